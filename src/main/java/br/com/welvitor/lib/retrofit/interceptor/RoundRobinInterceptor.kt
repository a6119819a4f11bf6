/*
 * Rewrites each outgoing request to the scheme and host at the shared HostAlternator's current
 * index, keeping the original path and query. It runs the subclass hooks before sending and after
 * a response arrives. On a socket timeout it asks HostAlternator to move to another host, then
 * rethrows.
 */
package br.com.welvitor.lib.retrofit.interceptor

import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class RoundRobinInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read once so that the rewritten host and any failover use the same index; selectNextHost
        // only advances when the current index still equals this one.
        val currentHostIndex = HostAlternator.getInstance().getCurrentHostIndex()
        val originalRequest = chain.request()
        val interceptedRequest = beforeIntercept(originalRequest)
        val newRequest = changeRequestHost(interceptedRequest, currentHostIndex)
        val response = proceedWithRoundRobin(chain, newRequest, currentHostIndex)
        afterIntercept(response)
        return response
    }

    abstract fun beforeIntercept(request: Request) : Request

    @Throws(IOException::class)
    abstract fun afterIntercept(response: Response)

    private fun changeRequestHost(request: Request, hostIndex: Int): Request {
        val originalUrl = request.url()
        val newUrl: HttpUrl = getUrlForHost(originalUrl, hostIndex)
        return request.newBuilder().url(newUrl).build()
    }

    private fun getUrlForHost(originalUrl: HttpUrl, hostIndex: Int): HttpUrl {
        val host = HostAlternator.getInstance().getHost(hostIndex)
        return originalUrl.newBuilder().host(host.host).scheme(host.scheme).build()
    }

    private fun proceedWithRoundRobin(chain: Interceptor.Chain, request: Request, requestHostIndex: Int): Response {
        return try {
            chain.proceed(request)
        } catch (ex: SocketTimeoutException) {
            HostAlternator.getInstance().selectNextHost(requestHostIndex)
            throw ex
        }
    }

}
