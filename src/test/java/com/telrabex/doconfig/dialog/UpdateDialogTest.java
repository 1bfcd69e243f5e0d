/*
 * Robolectric tests that drive UpdateDialog inside a BaseAct, from a ConfigBean made of a title,
 * the description "a\nb\nc", version 12 and a constraint value. The helpers show the dialog, click
 * views and idle the main looper after each, so work posted by the dialog has run before anything
 * is asserted. The tests check that log messages under the "DBT-DoConfig" tag hold the expected
 * "event: ..." strings. They cover the shown content and the market intent, and compare constraint
 * 0 with constraint 1. They also check that back and outside touches cancel the dialog only when
 * the config is null.
 */
package com.telrabex.doconfig.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrabex.doconfig.R;
import com.telrabex.doconfig.data.ConfigBean;
import com.weltaria.common.act.BaseAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private BaseAct act;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(BaseAct.class).setup().get();
    }

    /**
     * The version 12 is expected on screen as "V12", and each line of the description as its own
     * row. Idling before getLatestDialog lets the dialog's posted setup run, so its views are
     * filled when the test reads them.
     */
    private Dialog show(String title, int constraint) {
        ConfigBean config = new ConfigBean(new ConfigBean.Info(title, "a\nb\nc", 12), constraint);
        new UpdateDialog(act, config).show();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Copies the message text of each log item under the dialog's tag into a new list, so tests
     * can look for strings such as "event: show" with contains.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DBT-DoConfig")) events.add(item.msg);
        return events;
    }

    @Test
    public void showsTheConfigAndUpdateOpensTheTargetMarket() {
        // The stored "UpdateTarget" value is expected back as the package of the market intent.
        // The constraint-zero test stores nothing, and its intent has no package.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("UpdateTarget", "com.android.vending").commit();
        Dialog dialog = show("New things", 1);
        assertTrue(dialog.isShowing());
        assertEquals("New things", text(dialog, R.id.tv_dialog_title));
        assertEquals("V12", text(dialog, R.id.tv_version_name));
        assertEquals("V12", text(dialog, R.id.tv_version_name1));
        RecyclerView rows = dialog.findViewById(R.id.tv_dialog_rv);
        // Three rows, one per description line. Only the first row's dot is checked, and it is
        // expected to be selected.
        assertEquals(3, rows.getChildCount());
        assertEquals("b", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item_content)).getText().toString());
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_item_dot).isSelected());

        click(dialog, R.id.bt_right);
        Intent market = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.weltaria.game", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        assertFalse(dialog.isShowing());
        assertTrue(events().contains("event: show"));
    }

    @Test
    public void constraintZeroStaysOnUpdateAndExitsTheGame() throws Exception {
        Dialog dialog = show("", 0);
        assertEquals(act.getString(R.string.ask_to_update_new_version), text(dialog, R.id.tv_dialog_title));
        assertEquals(act.getString(R.string.exit_game), text(dialog, R.id.bt_left));

        // With constraint 0 the right button still starts an intent, but the dialog stays open.
        // The left button is labelled with the exit string instead of a skip.
        click(dialog, R.id.bt_right);
        assertNull(shadowOf(act).getNextStartedActivity().getPackage());
        assertTrue(dialog.isShowing());
        // A click within 400 ms of the last one is dropped.
        click(dialog, R.id.bt_left);
        assertFalse(act.isFinishing());
        assertTrue(dialog.isShowing());

        // 410 ms is just past the 400 ms window. This left click is accepted, so it finishes the
        // activity and dismisses the dialog.
        Thread.sleep(410);
        click(dialog, R.id.bt_left);
        assertTrue(act.isFinishing());
        assertFalse(dialog.isShowing());
        assertTrue(events().contains("event: dismiss"));
    }

    @Test
    public void leftButtonSkipsWithAConstraint() {
        Dialog dialog = show("t", 1);
        click(dialog, R.id.bt_left);
        assertFalse(act.isFinishing());
        assertFalse(dialog.isShowing());
        assertTrue(events().contains("event: skip"));
    }

    @Test
    public void backAndOutsideTouchesCancelOnlyWithoutAConfig() {
        Dialog dialog = show("t", 1);
        // With a config, neither an outside touch nor back cancels the dialog. The null config
        // below turns both on.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        new UpdateDialog(act, null).show();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
