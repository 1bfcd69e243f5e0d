/*
 * Puts a guard in front of finishing: doFinish calls the base finish only while finishBlocked is
 * false.
 */
package com.weltaria.common.act.v2.activity;

import com.weltaria.common.act.v2.callback.ActivityProvider;

public abstract class FinishGuardActivity extends ActivityDelegate implements ActivityProvider {
    private boolean finishBlocked = false;

    @Override // com.weltaria.common.act.v2.activity.ActivityDelegate
    public void doFinish() {
        if (!this.finishBlocked) {
            super.doFinish();
        }
    }
}
