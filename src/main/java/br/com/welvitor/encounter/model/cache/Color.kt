/*
 * Holds a color name; toString gives the bare name, and equality compares names.
 */
package br.com.welvitor.encounter.model.cache

data class Color(val name: String) {
    override fun toString() = name
}
