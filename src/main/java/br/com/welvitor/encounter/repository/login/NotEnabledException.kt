/*
 * Thrown when a login error body matches the not-enabled key.
 */
package br.com.welvitor.encounter.repository.login

class NotEnabledException : IllegalArgumentException("not enabled")
