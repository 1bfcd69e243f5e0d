/*
 * Robolectric tests of PrivacyHelper's decisions, which depend on the locale set with
 * setQualifiers, the default SharedPreferences, and the online values that ConfigValues loads from
 * its own preferences file. Before each test, two private static flags are set by reflection and
 * ConfigValues is reloaded. The policy, consent and restriction tests read decisions directly. The
 * page tests check the screen and extras of the started intent through next, and the URL a built
 * screen loads through loadedUrl.
 */
package com.weltaria.common.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.weltaria.common.config.ConfigValues;
import com.wedobest.feedback.FeedBackAct;
import com.wedobest.feedback.v2.FeedBackActNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PrivacyHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetState() throws Exception {
        setStatic("privacyAgreed", false);
        setStatic("privacyBlocked", true);
        ConfigValues.getInstance().init();
    }

    @Test
    public void showPolicyForChineseAndForeignSettings() {
        // zh-rCN shows the policy and not the foreign one, and en-rUS does the reverse. Setting
        // AppLocation to 1 makes the policy show again under en-rUS.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertTrue(PrivacyHelper.shouldShowPrivacyPolicy(app));
        assertFalse(PrivacyHelper.shouldShowForeignPolicy(app));
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertFalse(PrivacyHelper.shouldShowPrivacyPolicy(app));
        assertTrue(PrivacyHelper.shouldShowForeignPolicy(app));
        settings("AppLocation", 1);
        assertTrue(PrivacyHelper.shouldShowPrivacyPolicy(app));
    }

    @Test
    public void showPolicyZeroHidesThePolicy() {
        settings("AppLocation", 1);
        // ShowPolicy and ShowPolicy_google both "0" hide both policies, even with AppLocation 1.
        online("ShowPolicy", "0", "ShowPolicy_google", "0");
        assertFalse(PrivacyHelper.shouldShowPrivacyPolicy(app));
        assertFalse(PrivacyHelper.shouldShowForeignPolicy(app));
    }

    @Test
    public void consentGateAsksTheManagerUntilAgreedAndForeignBuildsCountAsAgreed() throws Exception {
        // With IsV2 and only AgreePrivacy set, the check fails and logs one line under
        // "UserAppHelper". Once AgreePrivacyV2 has been seen as true, clearing it no longer blocks
        // the check, until the static privacyAgreed flag is cleared. AppLocation 1 allows
        // collection without that flag.
        settings("IsV2", true, "AgreePrivacy", true);
        assertFalse(PrivacyHelper.checkPrivacyAllowed());
        assertEquals(1, ShadowLog.getLogsForTag("UserAppHelper").size());
        settings("AgreePrivacyV2", true);
        assertTrue(PrivacyHelper.canCollectUserInfo());
        settings("AgreePrivacyV2", false);
        assertTrue(PrivacyHelper.checkPrivacyAllowed());

        setStatic("privacyAgreed", false);
        assertFalse(PrivacyHelper.canCollectUserInfo());
        PrivacyHelper.markPrivacyAgreed();
        assertTrue(PrivacyHelper.canCollectUserInfo());

        setStatic("privacyAgreed", false);
        settings("AppLocation", 1);
        assertTrue(PrivacyHelper.canCollectUserInfo());
    }

    @Test
    public void blockedFlagIsStoredInvertedAndForeignIsNeverRestricted() {
        // privacyBlocked starts true yet is reported as not restricted, and
        // setPrivacyBlocked(true) makes it restricted. So the field and the answer are opposites.
        // Under en-rUS the answer is false.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertFalse(PrivacyHelper.isPrivacyRestricted());
        PrivacyHelper.setPrivacyBlocked(true);
        assertTrue(PrivacyHelper.isPrivacyRestricted());
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertFalse(PrivacyHelper.isPrivacyRestricted());
    }

    @Test
    public void gotoPagesOpenTheFeedbackScreens() {
        online("PrivacyPolicyUrl", "https://example.com/p", "TermsServiceUrl", "https://example.com/t",
                "PrivacyPolicyUrl_google", "https://example.com/pg", "TermsServiceUrl_google", "https://example.com/tg");
        RuntimeEnvironment.setQualifiers("zh-rCN");
        // With AppType "SDK" the pages open FeedBackAct. Under zh-rCN it gets the plain online URL
        // with an asset page, and the foreign calls get the _google URL and page. The built screen
        // loads the asset page, not the online URL.
        settings("AppType", "SDK");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();

        PrivacyHelper.gotoPrivacyPolicyStatic(act);
        Intent intent = next(act, FeedBackAct.class, "Privacy Policy", "https://example.com/p", "privacy.html");
        FeedBackAct screen = Robolectric.buildActivity(FeedBackAct.class, intent).setup().get();
        assertEquals("Privacy Policy", screen.getTitle());
        assertEquals("file:///android_asset/privacy.html", loadedUrl(screen));

        PrivacyHelper.gotoPrivacyForeignStatic(act);
        next(act, FeedBackAct.class, "Privacy Policy", "https://example.com/pg", "privacy_google.html");
        PrivacyHelper.gotoTermsServiceForeignStatic(act);
        next(act, FeedBackAct.class, "User Agreement", "https://example.com/tg", "xieyi_google.html");

        // With AppType empty and IsV2 on, FeedBackActNew opens with no asset page and online mode
        // always on, and it loads the online URL.
        settings("AppType", "", "IsV2", true);
        PrivacyHelper.gotoTermsServiceStatic(act);
        intent = next(act, FeedBackActNew.class, "User Agreement", "", "");
        assertTrue(intent.getBooleanExtra("alwaysOnlineMode", false));
        assertFalse(intent.getBooleanExtra("isPrivacyPage", true));
        assertEquals("https://example.com/t", loadedUrl(Robolectric.buildActivity(FeedBackActNew.class, intent).setup().get()));
    }

    @Test
    public void outsideLinksOpenInTheBrowserElseAToast() {
        // NeedOpenOutWebUrl sends links to an outside browser. Terms take OnlineTermsServiceUrl
        // from the settings, while privacy takes the online PrivacyPolicyUrl. Starts are looked
        // for on the application, not the activity.
        settings("NeedOpenOutWebUrl", true, "OnlineTermsServiceUrl", "https://example.com/t");
        online("PrivacyPolicyUrl", "https://example.com/p");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyHelper.gotoPrivacyPolicyStatic(act);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("当前设备无法打开链接地址", ShadowToast.getTextOfLatestToast());

        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // Registering an activity with an https VIEW filter gives the link somewhere to resolve,
        // so the intent is started instead of the toast being shown.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        PrivacyHelper.gotoPrivacyPolicyStatic(act);
        assertEquals("https://example.com/p", shadowOf(app).getNextStartedActivity().getDataString());
        PrivacyHelper.gotoTermsServiceStatic(act);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.com/t", started.getDataString());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }

    @Test
    public void languagePageComesBeforeTheDefaultPageAndOnlinePageIsTheFallback() {
        online("TermsServiceUrl", "https://example.com/t", "PrivacyPolicyUrl", "https://example.com/p");
        // Under the default locale with AppLocation 1 the terms page is xieyi_en.html. Under
        // fr-rFR it falls back to xieyi.html.
        settings("AppLocation", 1);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyHelper.gotoTermsServiceStatic(act);
        next(act, FeedBackAct.class, "User Agreement", "https://example.com/t", "xieyi_en.html");
        RuntimeEnvironment.setQualifiers("fr-rFR");
        act = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyHelper.gotoTermsServiceStatic(act);
        next(act, FeedBackAct.class, "User Agreement", "https://example.com/t", "xieyi.html");

        // With AppLocation 0 there is no asset page, so the screen loads the online URL.
        settings("AppLocation", 0);
        PrivacyHelper.gotoPrivacyPolicyStatic(act);
        Intent intent = next(act, FeedBackAct.class, "Privacy Policy", "https://example.com/p", "");
        assertEquals("https://example.com/p", loadedUrl(Robolectric.buildActivity(FeedBackAct.class, intent).setup().get()));
    }

    private Intent next(Activity act, Class<?> screen, String title, String onlineUrl, String page) {
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(onlineUrl, intent.getStringExtra("onlineUrl"));
        assertEquals(page.isEmpty() ? "" : "file:///android_asset/" + page, intent.getStringExtra("offlineUrl"));
        return intent;
    }

    private static String loadedUrl(Activity screen) {
        // Assumes the screen's WebView is the first child of its content view.
        ViewGroup content = screen.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private void settings(Object... pairs) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        put(editor, pairs);
    }

    /**
     * ConfigValues is reloaded so the values just written are used by the next decision.
     */
    private void online(Object... pairs) {
        put(app.getSharedPreferences(ConfigValues.PREFS_NAME, Context.MODE_PRIVATE).edit(), pairs);
        ConfigValues.getInstance().init();
    }

    /**
     * Reads pairs as alternating key and value. Integer and Boolean values use their own put, and
     * any other value is cast to String. commit writes at once, so the next read sees the values.
     */
    private static void put(SharedPreferences.Editor editor, Object[] pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, (String) value);
            }
        }
        editor.commit();
    }

    private static void setStatic(String name, boolean value) throws Exception {
        Field field = PrivacyHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setBoolean(null, value);
    }
}
