package br.com.welvitor.encounter.network.api

/**
 * Error body of the server, e.g. {"message": "encounter.already.finalized"}.
 */
data class ErrorDto(val message: String?)
