/*
 * Contract that exposes the current activity only, without a finish method.
 */
package com.weltaria.common.act.v2.callback;

import android.app.Activity;

public interface ActivityProvider {
    Activity getAct();
}
