/*
 * Resolves the launcher activity for the app's own package and builds it with the launch intent
 * through setup. It then sends the engine one queued event and one direct query, and prints what
 * the engine recorded.
 */
package com.weltaria.game;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.weltaria.game.callback.NativeCallback;
import com.weltaria.game.callback.NativeCallbackDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start under Robolectric as its host (README: Start): launches the manifest's
 * launcher activity, sends one queued event and one direct query to the engine, and prints them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // asSubclass throws if the resolved class is not an Activity.
        Class<?> activityClass = Class.forName(launcher.activityInfo.name);
        Robolectric.buildActivity(activityClass.asSubclass(android.app.Activity.class), launch).setup();
        System.out.println("Started " + activityClass.getName());

        NativeCallback game = NativeCallbackDispatcher.getInstance();
        game.onAfterVideo(1, 0L);
        System.out.println("getGameId() returned " + game.getGameId());
        // The queued call reaches the engine later on another thread. The loop waits up to 5 s for
        // two recorded calls, then prints whatever is there either way.
        for (int i = 0; i < 500 && UserGameHelper.calls.size() < 2; i++) {
            Thread.sleep(10);
        }
        for (UserGameHelper.Call call : UserGameHelper.calls) {
            System.out.println("Engine received " + call);
        }
    }
}
