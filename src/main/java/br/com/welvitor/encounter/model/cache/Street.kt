/*
 * Holds a street name, compared by value and printed without the wrapper.
 */
package br.com.welvitor.encounter.model.cache

data class Street(val name: String) {
    override fun toString() = name
}
