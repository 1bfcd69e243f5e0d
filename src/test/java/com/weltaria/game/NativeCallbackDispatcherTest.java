/*
 * Robolectric tests of how NativeCallbackDispatcher reaches the engine, checked through the calls
 * recorded in UserGameHelper.calls, which is cleared before each test. Events are queued to the GL
 * thread of a created MainGameAct, queries run at once on the caller's thread, and events with no
 * GL view are dropped.
 */
package com.weltaria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltaria.common.act.v2.ActivityStack;
import com.weltaria.game.callback.NativeCallback;
import com.weltaria.game.callback.NativeCallbackDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeCallbackDispatcherTest {
    private final NativeCallback callback = NativeCallbackDispatcher.getInstance();

    @Before
    public void setUp() {
        UserGameHelper.calls.clear();
    }

    @Test
    public void queuedEventReachesTheEngineOnTheGlThread() throws InterruptedException {
        // setup runs the activity through create, which makes the GL view whose thread runs queued
        // events.
        Robolectric.buildActivity(MainGameAct.class).setup();
        callback.onAfterShareApp(3);
        callback.onStartNewOrder("order-1");
        // Waits up to 5 s for both queued calls to be recorded.
        for (int i = 0; i < 500 && UserGameHelper.calls.size() < 2; i++) {
            Thread.sleep(10);
        }
        UserGameHelper.Call share = UserGameHelper.calls.get(0);
        assertEquals("nativeAfterShareApp", share.method);
        assertEquals(Arrays.asList(3), share.args);
        assertTrue(share.thread, share.thread.startsWith("GLThread"));
        // onStartNewOrder("order-1") reaches the engine as the arguments 2, "order-1" and "".
        assertEquals(Arrays.asList(2, "order-1", ""), UserGameHelper.calls.get(1).args);
    }

    @Test
    public void directQueriesReturnTheEnginesAnswer() {
        assertEquals(UserGameHelper.GAME_ID, callback.getGameId());
        // The total is read first, so the check holds whatever gold the engine starts with. Adding
        // 5 is both returned and kept.
        int total = callback.getTotalUserGold();
        assertEquals(total + 5, callback.changeUserGold(5));
        assertEquals(total + 5, callback.getTotalUserGold());
        assertEquals(1, callback.launchMiniGame(7, "{}"));
        assertTrue(callback.isInstallVersion());
        // The request text appears in the answer as a nested object, and the short as a plain
        // number.
        assertEquals("{\"protoId\":\"login\",\"request\":{\"id\":1},\"postData\":1}",
                callback.sendGameSocket("login", "{\"id\":1}", (short) 1));
        // Direct queries run on the test's own thread, not the GL thread.
        assertEquals(Thread.currentThread().getName(), UserGameHelper.calls.get(0).thread);
    }

    @Test
    public void eventIsDroppedWithoutAGlView() throws InterruptedException {
        // A game activity that is current before its create has made the GL view.
        ActivityStack.getInstance().push(Robolectric.buildActivity(MainGameAct.class).get());
        // None of these four kinds of event reaches the engine. The 50 ms wait gives a queued call
        // time to show up if one had been posted.
        callback.onGameOverBigAdsRequested(1);
        callback.onLogin(0, "{}");
        callback.onAfterShareApp(1);
        callback.onAfterVideo(1, 0);
        Thread.sleep(50);
        assertTrue(UserGameHelper.calls.isEmpty());
    }
}
