/*
 * Signals a login rejected for bad credentials, as an IllegalArgumentException subtype.
 */
package br.com.welvitor.encounter.repository.login

class BadCredentialsException: IllegalArgumentException("bad credentials")
