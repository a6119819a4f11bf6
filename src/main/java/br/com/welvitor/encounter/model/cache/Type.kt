/*
 * Wraps a type name; as a data class, equality follows the name.
 */
package br.com.welvitor.encounter.model.cache

data class Type(val name: String) {
    override fun toString() = name
}
