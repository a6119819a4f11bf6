/*
 * Adapts a Retrofit Callback to a simpler success and failure interface: 2xx responses hand their
 * body to onSuccess. Network failures and non-2xx responses are first logged through Logger with
 * the filtered URL, then the caller is told. A non-2xx response goes to the optional
 * CallbackResponseNotOk with the server's error text when one was given, and otherwise to onFail
 * with the generic request-failure message.
 */
package br.com.welvitor.lib.retrofit;

import br.com.welvitor.lib.logger.Logger;
import br.com.welvitor.lib.utils.UrlUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class CallbackWithReturn<T> implements Callback<T> {
    public static final String TAG = "HTTP request failure";

    private final CallbackResponse<T> callback;
    private CallbackResponseNotOk callbackNotOk;
    /**
     * False unless set by the second constructor; while false, a successful response with no body
     * calls neither onSuccess nor onFail.
     */
    private boolean acceptNull;

    public CallbackWithReturn(CallbackResponse<T> callback) {
        this.callback = callback;
    }

    public CallbackWithReturn(CallbackResponse<T> callback, boolean acceptNull) {
        this.callback = callback;
        this.acceptNull = acceptNull;
    }

    public CallbackWithReturn(CallbackResponse<T> callback, CallbackResponseNotOk callbackNotOk) {
        this.callback = callback;
        this.callbackNotOk = callbackNotOk;
    }

    @EverythingIsNonNull
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();

            if (acceptNull) {
                this.callback.onSuccess(body);
            } else if (body != null) {
                this.callback.onSuccess(body);
            }

        } else {
            String errorMsg = "Url: " + UrlUtils.filterUrl(call.request().url()) + "\nResponse code: " + response.code();
            Logger.e(TAG, errorMsg);

            // When a not-ok listener is set, onFail is not called for this response. onNotOk gets
            // the raw error body text, or the internal-error message if there is no body or
            // reading it throws.
            if (callbackNotOk != null) {
                try {
                    ResponseBody responseBody = response.errorBody();

                    if(responseBody == null)
                    {
                        throw new Exception("response.errorBody() returned null");
                    }

                    // string() consumes the body, so it is read once and the same text is both
                    // logged and passed on.
                    String serverMsg = responseBody.string();
                    Logger.e(TAG, serverMsg);
                    callbackNotOk.onNotOk(serverMsg);

                } catch (Exception e) {
                    callbackNotOk.onNotOk(CallbackMessages.UNEXPECTED_INTERNAL_ERROR);
                    e.printStackTrace();
                }

            } else {
                // The error body is read only for logging here; the caller gets the fixed
                // request-failure message whatever the server sent.
                try {
                    if (response.errorBody() != null) {
                        Logger.e(TAG, "Response errorBody: " + response.errorBody().string());
                    } else {
                        Logger.e(TAG, "Null errorBody");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "Failed to read errorBody");
                }

                this.callback.onFail(CallbackMessages.REQUEST_FAIL_MESSAGE);
            }
        }
    }

    @EverythingIsNonNull
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Reached when the call produced no usable HTTP response, such as on a network error, so
        // the caller gets the connectivity message.
        String errorMsg = "Url: " + UrlUtils.filterUrl(call.request().url());
        Logger.e(TAG, errorMsg, t);
        callback.onFail(CallbackMessages.COMM_FAIL_MESSAGE);
    }

    /**
     * onFail always receives one of the CallbackMessages texts from this class.
     */
    public interface CallbackResponse<T> {
        void onSuccess(T body);
        void onFail(String errorMessage);
    }

    public interface CallbackResponseNotOk {
        void onNotOk(String errorMessage);
    }
}
