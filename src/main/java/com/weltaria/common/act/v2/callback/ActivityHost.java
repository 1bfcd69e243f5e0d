/*
 * Contract for an object that can hand out the current activity and finish it.
 */
package com.weltaria.common.act.v2.callback;

import android.app.Activity;

public interface ActivityHost {
    void finishAct();

    Activity getAct();
}
