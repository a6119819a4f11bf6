package br.com.welvitor.lib.util

/**
 * Result of a repository call: Loading while it runs, then Success with its data or Error with the
 * exception that ended it.
 */
sealed class DataState<out T> {
    /**
     * With Nothing and the out variance, Loading and Error are subtypes of DataState<T> for every
     * T.
     */
    object Loading : DataState<Nothing>()
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val exception: Exception) : DataState<Nothing>()
}
