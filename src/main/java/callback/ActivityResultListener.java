package callback;

import android.content.Intent;

/**
 * The caller's receiver for the result of an activity started through ProxyActivityResultFragment.
 */
public interface ActivityResultListener {
    void onResultOk(Intent data);

    void onResultCanceled();
}
