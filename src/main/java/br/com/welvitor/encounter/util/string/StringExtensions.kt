/*
 * Helpers that treat null and empty alike; whitespace-only strings still count as content.
 */
package br.com.welvitor.encounter.util.string

fun String?.isNotNullNorEmpty(): Boolean =
    this != null && isNotEmpty()

fun String.nullIfEmpty(): String? =
    if (isEmpty()) null else this
