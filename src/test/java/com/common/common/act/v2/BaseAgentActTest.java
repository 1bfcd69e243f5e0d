/*
 * Tests the base activity behaviour that MainGameAct inherits: registration as the current
 * activity in ActivityStack, lifecycle log lines, the resumed-activity name kept by UserAppHelper
 * and saved across recreation, finishAct, and a font scale pinned to 1.
 */
package com.common.common.act.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;

import com.weltaria.common.UserApp;
import com.weltaria.common.UserAppHelper;
import com.weltaria.common.act.v2.ActivityStack;
import com.weltaria.common.config.ConfigValues;
import com.weltaria.game.MainGameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseAgentActTest {

    @Test
    public void gameStartsAsTheCurrentActivityOfTheApp() {
        MainGameAct activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
        // The application that Robolectric builds here must be a UserApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof UserApp);
        assertSame(activity, ActivityStack.getInstance().getCurrentActivity());
        assertTrue(activity.getGameGLSurfaceView().isAttachedToWindow());
        assertTrue(ConfigValues.getInstance().isInitialized());
    }

    @Test
    public void hooksRunTheDelegatesStepAndTheSuperCall() {
        ActivityController<MainGameAct> controller = Robolectric.buildActivity(MainGameAct.class).setup();
        MainGameAct activity = controller.get();
        // Clears earlier log lines so that only those from the pause and resume below are matched.
        ShadowLog.clear();
        controller.pause();
        // The expected line is onPause, a space and the activity's full class name, matched
        // exactly.
        assertTrue(logged("onPause " + MainGameAct.class.getName()));
        controller.resume();
        assertTrue(logged("onResume " + MainGameAct.class.getName()));
        assertEquals(MainGameAct.class.getName(), UserAppHelper.getInstance().getResumedActivity());

        // An unhandled key returns false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // After destroy, the stack no longer reports this activity as current.
        assertFalse(ActivityStack.getInstance().getCurrentActivity() == activity);
    }

    @Test
    public void appInfoIsSavedAndRestoredAcrossRecreation() {
        ActivityController<MainGameAct> controller = Robolectric.buildActivity(MainGameAct.class).setup();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // Records a different, plain Activity as resumed before the recreation.
        UserAppHelper.getInstance().onResume(new android.app.Activity());

        // Only created from the saved bundle and never resumed, so no onResume runs before the
        // check.
        Robolectric.buildActivity(MainGameAct.class).create(state);
        assertEquals(MainGameAct.class.getName(), UserAppHelper.getInstance().getResumedActivity());
    }

    @Test
    public void finishActFinishesTheCurrentActivity() {
        MainGameAct first = Robolectric.buildActivity(MainGameAct.class).setup().get();
        MainGameAct second = Robolectric.buildActivity(MainGameAct.class).setup().get();
        // finishAct acts on the current activity, the second one, not on the instance it is called
        // on.
        first.finishAct();
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void fontScaleIsPinnedToOne() {
        // Worked case: with a system font scale of 1.3 and density d, scaledDensity would be 1.3d;
        // once pinned, fontScale reads 1 and scaledDensity equals d.
        RuntimeEnvironment.setFontScale(1.3f);
        MainGameAct activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);
        assertEquals(activity.getResources().getDisplayMetrics().density,
                activity.getResources().getDisplayMetrics().scaledDensity, 0f);
    }

    /**
     * A linear scan for an exact match on the message text, ignoring tag and level.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
