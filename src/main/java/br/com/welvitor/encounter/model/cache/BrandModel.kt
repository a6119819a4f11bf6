/*
 * Wraps a single brand-model name; toString returns just that name.
 */
package br.com.welvitor.encounter.model.cache

data class BrandModel(val name: String) {
    override fun toString() = name
}
