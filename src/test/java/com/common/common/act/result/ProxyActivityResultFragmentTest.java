/*
 * Tests a headless fragment that runs permission requests, with description and guide dialogs, and
 * activity-for-result launches on a BaseAct host. The two listeners write denied, result and
 * resultData, which start null in each test instance and are read by the assertions. System
 * permission answers are simulated by feeding the pending request intent back with name and grant
 * extras. The main looper is idled after each step so that queued fragment work runs.
 */
package com.common.common.act.result;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import callback.ActivityResultListener;
import com.common.common.permission.PermissionRequestListener;
import com.common.common.utils.SharedPreferencesUtil;
import com.weltaria.common.act.BaseAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityResultFragmentTest {
    /**
     * Full permission strings; name() shortens them for the expected dialog text.
     */
    private static final String CAMERA = Manifest.permission.CAMERA, AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * Extra under which the system's permission request intent lists the names asked for; answer
     * copies them into the result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private ActivityController<BaseAct> controller;
    private Activity activity;
    private ProxyActivityResultFragment fragment;
    private String[] denied;
    private String result;
    private Intent resultData;

    private final PermissionRequestListener permissionListener = new PermissionRequestListener() {
        @Override
        public String getDescriptionText(String permission) {
            return name(permission) + " needed";
        }

        @Override
        public String getGuideText(String permission) {
            return "Allow " + name(permission);
        }

        @Override
        public void onRequestResult(boolean allGranted, String[] deniedPermissions) {
            // Checks on every report that allGranted agrees with an empty denied array.
            assertEquals(deniedPermissions.length == 0, allGranted);
            denied = deniedPermissions;
        }
    };

    private final ActivityResultListener resultListener = new ActivityResultListener() {
        @Override
        public void onResultOk(Intent data) {
            result = "ok";
            resultData = data;
        }

        @Override
        public void onResultCanceled() {
            result = "canceled";
        }
    };

    /** The host is already resumed, as a running game is; the fragment is kept alive before it is added. */
    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(BaseAct.class).setup();
        activity = controller.get();
        fragment = add(true);
    }

    private ProxyActivityResultFragment add(boolean keepAlive) {
        ProxyActivityResultFragment f = new ProxyActivityResultFragment();
        f.setKeepAlive(keepAlive);
        // commitNow adds the fragment synchronously, with no container and no tag. The idle after
        // it lets queued work run, which is how a fragment without keep-alive gets removed on a
        // resumed host.
        activity.getFragmentManager().beginTransaction().add(f, null).commitNow();
        shadowOf(getMainLooper()).idle();
        return f;
    }

    private static String name(String permission) {
        // Keeps the text after the last dot; for example, android.permission.CAMERA becomes
        // CAMERA.
        return permission.substring(permission.lastIndexOf('.') + 1);
    }

    private void request(String... permissions) {
        fragment.requestPermissions(permissions, permissionListener);
        idle();
    }

    /** Lets the main thread go idle, which runs its idle handlers (Robolectric needs a message for it). */
    private static void idle() {
        new Handler(getMainLooper()).post(() -> { });
        shadowOf(getMainLooper()).idle();
    }

    /** Answers the pending permission request as the system would. */
    private void answer(int grant) {
        // Takes the latest pending for-result intent and answers it with a single grant value, so
        // each call answers exactly one permission.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(NAMES, request.intent.getStringArrayExtra(NAMES))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant}));
        idle();
    }

    private static ShadowAlertDialog dialog() {
        // Assumes that the fragment's newest dialog is an AlertDialog.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void permissionFlowShowsDescriptionThenGuideAndReportsDenied() {
        // The zh-rCN locale set above is what makes the fragment show dialogs; the default-locale
        // test sees none.
        request(CAMERA, AUDIO);
        assertEquals("CAMERA", dialog().getTitle());
        answer(PERMISSION_GRANTED);
        // After CAMERA is granted, the next permission's dialog opens: the listener text is
        // RECORD_AUDIO needed, shown as the title RECORD_AUDIO and the message needed.
        assertEquals("needed", dialog().getMessage());
        assertEquals("RECORD_AUDIO", dialog().getTitle());
        answer(PERMISSION_DENIED);
        // A denial brings up the guide text as the dialog message.
        assertEquals("Allow RECORD_AUDIO", dialog().getMessage());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
        // No result is reported while the settings screen is open.
        assertNull(denied);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // Returning from settings still denied reports only AUDIO, since CAMERA was granted
        // earlier.
        assertArrayEquals(new String[]{AUDIO}, denied);
    }

    @Test
    public void activityForResultDeliversOkOrCancel() {
        Intent data = new Intent();
        fragment.startActivityForResultWithCode(new Intent("test.PICK"), resultListener);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        assertEquals("ok", result);
        // The very Intent passed to receiveResult reaches onResultOk.
        assertSame(data, resultData);
        fragment.startActivityForResultWithCode(null, resultListener);
        // A null intent starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        fragment.startActivityForResultWithCode(new Intent("test.PICK"), resultListener);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("canceled", result);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void descriptionFirstTimeThenOnlyOnRationaleCountedPerPermission() {
        // CAMERA is listed twice, and each copy gets its own system request.
        request(CAMERA, CAMERA, AUDIO);
        assertEquals("CAMERA", dialog().getTitle());
        answer(PERMISSION_GRANTED);
        // No dialog is showing for the repeated CAMERA request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        answer(PERMISSION_GRANTED);
        assertEquals("RECORD_AUDIO", dialog().getTitle());
        answer(PERMISSION_GRANTED);
        assertEquals(0, denied.length);
        // The per-permission count in shared preferences rises once per CAMERA request, reaching
        // 2, while AUDIO reaches 1.
        assertEquals(2, SharedPreferencesUtil.getInstance().getInt("showNum_" + CAMERA, 0));
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("showNum_" + AUDIO, 0));
    }

    @Test
    public void resultWithAnotherRequestCodeIsIgnored() {
        fragment.startActivityForResultWithCode(new Intent("test.PICK"), resultListener);
        int code = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // A request code one off from the real one is not delivered to the listener and does not
        // make the kept-alive fragment remove itself.
        fragment.onActivityResult(code + 1, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertNull(result);
        assertTrue(fragment.isAdded());
    }

    @Test
    public void withoutKeepAliveRemovesItselfOnResumeAndAfterResult() {
        // Added to the already resumed host without keep-alive, the fragment is gone once the
        // looper idles.
        assertFalse(add(false).isAdded());

        // A host that is only created, not resumed, keeps the fragment until the result arrives,
        // and then the fragment removes itself.
        controller = Robolectric.buildActivity(BaseAct.class).create();
        activity = controller.get();
        fragment = add(false);
        fragment.startActivityForResultWithCode(new Intent("test.PICK"), resultListener);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertEquals("ok", result);
        assertFalse(fragment.isAdded());
    }

    @Test
    public void outsideChinaDenialGoesStraightOn() {
        // Under the default locale, denials bring no dialogs, and both are reported together in
        // request order.
        request(CAMERA, AUDIO);
        answer(PERMISSION_DENIED);
        answer(PERMISSION_DENIED);
        assertNull(ShadowDialog.getLatestDialog());
        assertArrayEquals(new String[]{CAMERA, AUDIO}, denied);
    }
}
