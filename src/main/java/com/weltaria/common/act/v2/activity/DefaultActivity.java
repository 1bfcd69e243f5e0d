/*
 * Adds empty hooks for before create, after restore and before resume, and takes on ActivityHost,
 * whose methods ActivityDelegate already supplies.
 */
package com.weltaria.common.act.v2.activity;

import android.os.Bundle;

import com.weltaria.common.act.v2.callback.ActivityHost;

public abstract class DefaultActivity extends ActivityDelegate implements ActivityHost {
    public void onPreCreate(Bundle b) {
    }

    public void onPostRestore(Bundle b) {
    }

    public void onPreResume() {
    }
}
