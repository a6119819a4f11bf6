/*
 * Outcome of a cache refresh: Success carries the fetched CacheWrapper, Failure carries nothing.
 */
package br.com.welvitor.encounter.repository.cache

import br.com.welvitor.encounter.model.cache.CacheWrapper

sealed class CacheUpdate {

  class Success(val updatedCache: CacheWrapper) : CacheUpdate()

  object Failure : CacheUpdate()
}
