/*
 * Adapts a Retrofit Callback<Void> so that any 2xx response calls onSuccess without reading a
 * body. Failures are logged through Logger with the filtered URL and reported through onFail.
 * Unlike CallbackWithReturn, a non-2xx response passes the server's own error text to onFail
 * rather than a fixed message.
 */
package br.com.welvitor.lib.retrofit;

import br.com.welvitor.lib.logger.Logger;
import br.com.welvitor.lib.utils.UrlUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * Callback usado para respostas de sucesso sem corpo.
 */
public class CallbackWithoutReturn implements Callback<Void> {
    public static final String TAG = "HTTP request failure";

    private final CallbackResponse callback;

    public CallbackWithoutReturn(CallbackResponse callback) {
        this.callback = callback;
    }

    public interface CallbackResponse {
        void onSuccess();
        void onFail(String errorMessage);
    }

    @EverythingIsNonNull
    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        boolean isSuccessful = response.isSuccessful();

        // Each branch below returns, so onSuccess runs only for successful responses.
        if (!isSuccessful) {
            String errorMessage = "Url" + UrlUtils.filterUrl(call.request().url()) + "\nResponse code: " + response.code();
            Logger.e(TAG, errorMessage);

            // onFail gets the raw server text, null when there is no error body, or the generic
            // request-failure message when reading the body fails, so implementations must accept
            // a null message.
            try {
                if (response.errorBody() != null) {
                    String serverMessage = response.errorBody().string();
                    Logger.e(TAG, "Response errorBody: " + serverMessage);
                    callback.onFail(serverMessage);

                } else {
                    Logger.e(TAG, "Null errorBody");
                    callback.onFail(null);
                }
                return;

            } catch (IOException e) {
                Logger.e(TAG, "Failed to read errorBody", e);
                callback.onFail(CallbackMessages.REQUEST_FAIL_MESSAGE);
                return;
            }
        }

        callback.onSuccess();
    }

    @EverythingIsNonNull
    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Network-level failure: the throwable is logged with its stack trace and the caller gets
        // the connectivity message.
        String errorMsg = "Url: " + UrlUtils.filterUrl(call.request().url());
        Logger.e(TAG, errorMsg, t);
        callback.onFail(CallbackMessages.COMM_FAIL_MESSAGE);
    }
}
