/*
 * Sends string parameters to an endpoint and passes the response content to onSuccess or an error
 * message to onFailure.
 */
package com.telrabex.doconfig.request;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

public interface HttpRequester extends Serializable {
    void send(@NonNull String endpoint, @NonNull Map<String, String> params, @NonNull ResponseListener listener);

    interface ResponseListener {
        void onSuccess(String content);
        void onFailure(String error);
    }
}
