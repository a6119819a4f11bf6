/*
 * Fetches the cache from the API inside a cold flow, so nothing runs until collection, and each
 * collection emits one CacheUpdate.
 */
package br.com.welvitor.encounter.repository.cache

import br.com.welvitor.encounter.network.api.cache.CacheApi
import br.com.welvitor.lib.logger.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CacheRepository(
  private val cacheApi: CacheApi
) {
  companion object{
    private const val TAG = "CacheRepository"
  }

  suspend fun updateCache(): Flow<CacheUpdate> = flow {
    // Exceptions from the API call are logged and turned into a Failure emission.
    try {
      emit(CacheUpdate.Success(cacheApi.getCache()))
    }catch (e: Exception){
      Logger.e(TAG, "Failed to update cache", e)
      emit(CacheUpdate.Failure)
    }
  }
}
