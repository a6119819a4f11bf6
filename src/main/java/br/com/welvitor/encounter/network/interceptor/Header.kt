/*
 * A header as a name and value pair, both non-null strings.
 */
package br.com.welvitor.encounter.network.interceptor

class Header(val name: String, val value: String)
