package com.weltaria.common.managers;

import com.weltaria.common.PrefsHelper;

/**
 * The privacy consent of the V2 privacy flow: whether the user agreed, as the app's settings keep it.
 */
public class PrivacyV2Manager {
    public boolean isAgreePrivacy() {
        return PrefsHelper.getBoolean("AgreePrivacyV2", false);
    }
}
