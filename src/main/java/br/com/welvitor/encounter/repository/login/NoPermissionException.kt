/*
 * Thrown when a login error body matches the no-permission key.
 */
package br.com.welvitor.encounter.repository.login

class NoPermissionException : IllegalArgumentException("no permission")
