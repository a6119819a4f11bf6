/*
 * Result of reading the stored base URL: a URL string, or Invalid.
 */
package br.com.welvitor.encounter.repository.baseurl

sealed class BaseUrl {

  class Valid(val url: String) : BaseUrl()
  object Invalid : BaseUrl()
}
