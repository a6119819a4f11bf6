/*
 * An IllegalArgumentException whose message stays readable through errorMessage.
 */
package br.com.welvitor.encounter.repository.login

class ErrorMessageException(val errorMessage: String): IllegalArgumentException(errorMessage)
