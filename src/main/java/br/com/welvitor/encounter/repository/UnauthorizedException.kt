/*
 * Unchecked exception that always carries the fixed message "unauthorized".
 */
package br.com.welvitor.encounter.repository

class UnauthorizedException : RuntimeException("unauthorized")
