package com.weltaria.common.managers;

import com.weltaria.common.PrefsHelper;

/**
 * The privacy consent of the first privacy flow: whether the user agreed, as the app's settings keep it.
 */
public class PrivacyManager {
    public boolean isAgreePrivacy() {
        return PrefsHelper.getBoolean("AgreePrivacy", false);
    }
}
