/*
 * A neighborhood name, equal when names match, printed as the name alone.
 */
package br.com.welvitor.encounter.model.cache

data class Neighborhood(val name: String) {
    override fun toString() = name
}
