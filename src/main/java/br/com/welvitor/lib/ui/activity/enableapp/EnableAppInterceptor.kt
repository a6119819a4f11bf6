package br.com.welvitor.lib.ui.activity.enableapp

import br.com.welvitor.lib.retrofit.interceptor.RoundRobinInterceptor

import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor that does not modify anything on request and response.
 */
class EnableAppInterceptor: RoundRobinInterceptor() {
  /**
   * Passes the request through unchanged, leaving only the base class behaviour.
   */
  override fun beforeIntercept(request: Request): Request = request

  /**
   * Nothing is read from the response.
   */
  override fun afterIntercept(response: Response) {}
}
