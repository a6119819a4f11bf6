/*
 * Wraps three calls to EnableAppApi and turns each HTTP outcome into a DataState. A successful
 * response becomes Success. For a failed response, the error body is read once as text and parsed
 * as a SentryResponse. A known message is mapped to a specific exception; anything else becomes a
 * RuntimeException carrying the status code and raw body. Anything thrown during the call is
 * returned as DataState.Error instead of propagating.
 */
package br.com.welvitor.lib.ui.activity.enableapp

import br.com.welvitor.lib.retrofit.service.EnableAppApi
import br.com.welvitor.lib.ui.activity.enableapp.exception.AuthCodeException
import br.com.welvitor.lib.ui.activity.enableapp.exception.DeviceNotFoundException
import br.com.welvitor.lib.ui.activity.enableapp.exception.DeviceUnauthorizedException
import br.com.welvitor.lib.ui.activity.enableapp.model.Device
import br.com.welvitor.lib.ui.activity.enableapp.model.KeeperResponse
import br.com.welvitor.lib.ui.activity.enableapp.model.SentryResponse
import br.com.welvitor.lib.util.DataState
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.ResponseBody

internal class EnableAppRepository {

    /**
     * Fallback error for unrecognised failures, e.g. code 500 with body "x" gives the message
     * "Result code 500. Body: x".
     */
    private fun getExceptionForResponse(code: Int, errorBody: String?) =
        RuntimeException("Result code $code. Body: $errorBody")

    suspend fun spiderValidate(api: EnableAppApi, appName: String, phone: String): DataState<Device> {
        return try {
            val response = api.spiderValidate(appName, phone)
            if (response.isSuccessful) {
                // A successful response with a null body throws here, and the catch below returns
                // that as an Error.
                DataState.Success(response.body()!!)
            } else {
                // The body text is read once and reused for both parsing and the fallback message,
                // because an OkHttp ResponseBody can be consumed only once.
                val errorBodyAsString = getErrorBodyAsString(response.errorBody())
                val errorBody = decodeErrorMessage(errorBodyAsString)
                // errorBody is null when there is no body or it is not valid JSON, so such
                // failures reach the generic fallback.
                val dataState = if (errorBody?.message == DeviceNotFoundException.MESSAGE) {
                    DataState.Error(DeviceNotFoundException())
                } else {
                    null
                }
                dataState
                    ?: DataState.Error(getExceptionForResponse(response.code(), errorBodyAsString))
            }
        } catch (e: Exception) {
            // Network failures and other errors raised during the call end up here as an Error
            // rather than being thrown.
            DataState.Error(e)
        }
    }

    suspend fun keeperValidate(api: EnableAppApi, device: Device): DataState<KeeperResponse> {
        return try {
            val response = api.keeperValidate(device)
            if (response.isSuccessful) {
                DataState.Success(response.body()!!)
            } else {
                val errorBodyAsString = getErrorBodyAsString(response.errorBody())
                val errorBody = decodeErrorMessage(errorBodyAsString)
                val dataState = if (errorBody?.message == DeviceUnauthorizedException.MESSAGE) {
                    DataState.Error(DeviceUnauthorizedException())
                } else {
                    null
                }
                dataState
                    ?: DataState.Error(getExceptionForResponse(response.code(), errorBodyAsString))
            }
        } catch (e: Exception) {
            DataState.Error(e)
        }
    }

    suspend fun enableApp(api: EnableAppApi, device: Device): DataState<Device> {
        return try {
            val response = api.keeperEnable(device)
            if (response.isSuccessful) {
                // Success carries the device that was sent, not anything from the response body.
                DataState.Success(device)
            } else {
                val errorBodyAsString = getErrorBodyAsString(response.errorBody())
                val errorBody = decodeErrorMessage(errorBodyAsString)
                // Only the expired and invalid auth-code messages get dedicated exceptions; any
                // other message gives null and falls through to the generic error.
                val dataState = errorBody?.run {
                    when (message) {
                        AuthCodeException.ExpiredException.MESSAGE -> DataState.Error(AuthCodeException.ExpiredException())
                        AuthCodeException.InvalidException.MESSAGE -> DataState.Error(AuthCodeException.InvalidException())
                        else -> null
                    }
                }
                dataState
                    ?: DataState.Error(getExceptionForResponse(response.code(), errorBodyAsString))
            }
        } catch (e: Exception) {
            DataState.Error(e)
        }
    }

    /**
     * string() reads the whole stream, so it must be called at most once per response.
     */
    private fun getErrorBodyAsString(errorBody: ResponseBody?) = errorBody?.string()

    /**
     * Only JSON syntax errors are swallowed, as null. Other exceptions reach the caller's catch
     * block.
     */
    private fun decodeErrorMessage(errorBody: String?) = try {
        errorBody?.let {
            Gson().fromJson(errorBody, SentryResponse::class.java)
        }
    } catch (e: JsonSyntaxException) {
        null
    }
}
