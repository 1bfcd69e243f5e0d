/*
 * Decides whether the privacy policy and terms screens should be shown, tracks whether user data
 * may be collected, and opens the policy and terms pages. The show checks need a matching pair of
 * bundled HTML assets (generic, per-language, or Google variants) and a remote switch set to 1.
 * The goto methods take one of three routes: the external browser, the feedback activity in
 * always-online mode, or the feedback activity given an online URL plus a local asset URL from the
 * get*Url helpers. Consent is cached in a static flag, and VersionUtils.isV2() picks the V2 or V1
 * manager and activity throughout.
 */
package com.weltaria.common.privacy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.weltaria.common.AppType;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.PrefsHelper;
import com.weltaria.common.R;
import com.weltaria.common.UserAppHelper;
import com.weltaria.common.config.ConfigValues;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.PrivacyManager;
import com.weltaria.common.managers.PrivacyV2Manager;
import com.weltaria.common.utils.AssetUtils;
import com.weltaria.common.utils.ConfigParser;
import com.weltaria.common.utils.LocaleUtils;
import com.weltaria.common.utils.LogUtils;
import com.weltaria.common.utils.RegionChecker;
import com.weltaria.common.utils.RegionUtils;
import com.weltaria.common.utils.ToastHelper;
import com.weltaria.common.utils.VersionUtils;
import com.safedk.android.utils.Logger;
import com.wedobest.feedback.FeedBackAct;
import com.wedobest.feedback.v2.FeedBackActNew;

import java.util.Locale;

public class PrivacyHelper {
	/**
	 * Starts true, so isPrivacyRestricted returns false until setPrivacyBlocked(true) is called.
	 */
	private static boolean privacyBlocked = true;

    /**
     * Cached consent; canCollectUserInfo returns it at once when true and only asks a manager
     * while it is false.
     */
    private static boolean privacyAgreed;

    /**
     * Needs both a terms asset and a privacy asset, plus ShowPolicy set to 1. Foreign apps
     * (AppLocation pref 1) accept the generic pair or a per-language pair. Other apps only count
     * when the locale type is 1 and the OS language contains "cn". In every other case the result
     * is false.
     */
    public static boolean shouldShowPrivacyPolicy(Context cxt) {
        String curLanguage = RegionUtils.getOsLanguageIso(cxt);
        int appLocation = PrefsHelper.getInt("AppLocation", 0);
        boolean isForeign = appLocation == 1;
        LogUtils.d("DBT-PrivacyHelper", "osLanguageISO:" + curLanguage + ",isForeign:" + isForeign);
        boolean isCn = LocaleUtils.getInstance().getLocaleType(cxt) == 1;
        boolean hasPolicyFiles = false;
        // 国外版 判断是否有CN版的 xieyi.html=协议 privacy.html=隐私政策网页
        if (isForeign) {
            boolean hasIsoXieyiFile = AssetUtils.assetExists(cxt, "xieyi.html");
            boolean hasIsoPrivacyFile = AssetUtils.assetExists(cxt, "privacy.html");
            hasPolicyFiles = hasIsoXieyiFile && hasIsoPrivacyFile;
            // 没有CN版的本地协议，再看看有没有当前语言版本的
            if (!hasPolicyFiles) {
                // For OS language "EN" this looks for privacy_en.html and xieyi_en.html; both must
                // exist.
                String region_low = curLanguage.toLowerCase(Locale.ENGLISH);
                boolean hasLocalPrivacyUrl = AssetUtils.assetExists(cxt, "privacy_" + region_low + ".html");
                boolean hasLocalTermsUrl = AssetUtils.assetExists(cxt, "xieyi_" + region_low + ".html");
                hasPolicyFiles = hasLocalPrivacyUrl && hasLocalTermsUrl;
            }
        } else if (isCn && curLanguage.toLowerCase(Locale.ENGLISH).contains("cn")) {
            boolean hasChineseFile = AssetUtils.assetExists(cxt, "xieyi.html");
            boolean hasIsoPrivacyFile = AssetUtils.assetExists(cxt, "privacy.html");
            hasPolicyFiles = hasChineseFile && hasIsoPrivacyFile;
        }
        // ShowPolicy is parsed with fallback 1, so only an explicit other value turns the screen
        // off when the files are present.
        int showPolicyByCfg = ConfigParser.parseInt(BaseActivityHelper.getOnlineConfigParams("ShowPolicy"), 1);
        return showPolicyByCfg == 1 && hasPolicyFiles;
    }

    /**
     * Sets the cache directly, without asking a manager; after this canCollectUserInfo is always
     * true.
     */
    public static void markPrivacyAgreed() {
        privacyAgreed = true;
    }

    /**
     * 是否可以调用隐私类接口
     */
    public static boolean checkPrivacyAllowed() {
        // When collection is not allowed, two caller frames are logged so the code path that read
        // private data early can be found; the result is returned either way.
        boolean allowed = canCollectUserInfo();
        if (!allowed) {
            UserAppHelper.LogE("注意，国内应用隐私同意前，禁止调用隐私类信息，请检查是否调用ID等信息，联系开发人员，堆栈信息如下" + getCallerTrace());
        }
        return allowed;
    }

    /**
     * Uses fixed stack depths 4 and 5, which assume this is reached only through
     * checkPrivacyAllowed. Called from anywhere else, different frames are reported, and a
     * shallower stack would throw ArrayIndexOutOfBoundsException.
     */
    private static String getCallerTrace(){
        StringBuffer traceBf = new StringBuffer();
        StackTraceElement current = Thread.currentThread().getStackTrace()[4];
        StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
        traceBf.append("\n");
        traceBf.append(current.getClassName());
        traceBf.append(".");
        traceBf.append(current.getMethodName());
        traceBf.append("() line ");
        traceBf.append(current.getLineNumber());
        traceBf.append(": ");
        traceBf.append("\n");
        traceBf.append(caller.getClassName());
        traceBf.append(".");
        traceBf.append(caller.getMethodName());
        traceBf.append("() line ");
        traceBf.append(caller.getLineNumber());
        traceBf.append(": ");
        return traceBf.toString();
    }

    /**
     * Checks in order: the cached flag, then the foreign location pref, then a manager query. The
     * first two return true without any manager call.
     */
    public static boolean canCollectUserInfo() {
    	if (privacyAgreed) {
    		return true;
		}
		// Foreign apps count as agreed, and that answer is cached so later calls skip this pref
		// read.
		if (PrefsHelper.getInt("AppLocation", 0) == 1) {
			privacyAgreed = true;
			UserAppHelper.LogD("allowCollectUserInfo", "App_location == 1");
			return true;
		}
		return queryPrivacyAgreed();
    }

    /**
     * Stores whatever the manager returns, true or false. A false answer leaves the cache unset,
     * so the next call asks again.
     */
    private static boolean queryPrivacyAgreed() {
        if (VersionUtils.isV2()) {
            privacyAgreed = DBTClient.getManager(PrivacyV2Manager.class).isAgreePrivacy();
        } else {
            privacyAgreed = DBTClient.getManager(PrivacyManager.class).isAgreePrivacy();
        }
        return privacyAgreed;
    }

    /**
     * Route 1 opens an external link. Route 3 runs for online-policy regions unless the app type
     * is SDK. Route 2 opens the feedback activity with a remote URL and a local asset URL.
     */
    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic(Activity act) {
        // 是否打开外网地址
        boolean needOpenOutWebUrl = PrefsHelper.getBoolean("NeedOpenOutWebUrl", false);
        if (needOpenOutWebUrl) {
            // 1. 打开外网地址
            String tmpOutAddr = BaseActivityHelper.getOnlineConfigParams("PrivacyPolicyUrl");
            if (TextUtils.isEmpty(tmpOutAddr)) {
                tmpOutAddr = PrefsHelper.getString("OnlinePrivacyPolicyUrl", "");
            }
            openUrl(tmpOutAddr);
        } else if (RegionChecker.isOnlinePolicyRegion() && !AppType.SDK.equals(UserAppHelper.getAppType())) {
            // 3. 在内置浏览器打开在线隐私页面
            if (!ConfigValues.getInstance().isInitialized()) {
                // ConfigValues is set up here before the feedback activity opens in online mode,
                // if nothing has set it up yet.
                ConfigValues.getInstance().init();
            }
            String privacyTitle = act.getResources().getString(R.string.privacy_title);
            openPrivacyInFeedback(act, privacyTitle, true);
        } else {
            // 2. 打开内置浏览器
            String onlineUrl = BaseActivityHelper.getOnlineConfigParams("PrivacyPolicyUrl");
            String privacyTitle = act.getResources().getString(R.string.privacy_title);
            String isoCode = RegionUtils.getOsLanguageIso(act);
            // May be an empty string when no suitable asset exists, so the activity then has only
            // the online URL.
            String privacyUrl = getPrivacyUrl(act, isoCode);
            openWebPageActivity(act, privacyTitle, onlineUrl, privacyUrl);
        }
    }

    /**
     * Uses the Google-specific config key and assets and skips the region and external-link
     * checks.
     */
    @JavascriptInterface
    public static void gotoPrivacyForeignStatic(Activity act) {
        String onlineUrl = BaseActivityHelper.getOnlineConfigParams("PrivacyPolicyUrl_google");
        String privacyTitle = act.getResources().getString(R.string.privacy_title);
        String isoCode = RegionUtils.getOsLanguageIso(act);
        String privacyUrl = getGooglePrivacyUrl(act, isoCode);
        openWebPageActivity(act, privacyTitle, onlineUrl, privacyUrl);
    }

    /**
     * Same three routes as gotoPrivacyPolicyStatic, but with the terms keys, the
     * OnlineTermsServiceUrl pref, the xieyi title and isPrivacyPage false.
     */
    @JavascriptInterface
    public static void gotoTermsServiceStatic(Activity act) {
        // 是否打开外网地址
        boolean needOpenOutWebUrl = PrefsHelper.getBoolean("NeedOpenOutWebUrl", false);
        if (needOpenOutWebUrl) {
            // 1. 打开外网地址
            String tmpOutAddr = BaseActivityHelper.getOnlineConfigParams("TermsServiceUrl");
            if (TextUtils.isEmpty(tmpOutAddr)) {
                tmpOutAddr = PrefsHelper.getString("OnlineTermsServiceUrl", "");
            }
            openUrl(tmpOutAddr);
        } else if (RegionChecker.isOnlinePolicyRegion() && !AppType.SDK.equals(UserAppHelper.getAppType())) {
            // 3. 在内置浏览器打开在线协议页面
            if (!ConfigValues.getInstance().isInitialized()) {
                ConfigValues.getInstance().init();
            }
            String xieyiTitle = act.getResources().getString(R.string.xieyi_title);
            openPrivacyInFeedback(act, xieyiTitle, false);
        } else {
            // 2. 打开内置浏览器
            String onlineUrl = BaseActivityHelper.getOnlineConfigParams("TermsServiceUrl");
            String xieyiTitle = act.getResources().getString(R.string.xieyi_title);
            String isoCode = RegionUtils.getOsLanguageIso(act);
            String termsUrl = getTermsUrl(act, isoCode);
            openWebPageActivity(act, xieyiTitle, onlineUrl, termsUrl);
        }
    }

    @JavascriptInterface
    public static void gotoTermsServiceForeignStatic(Activity act) {
        String onlineUrl = BaseActivityHelper.getOnlineConfigParams("TermsServiceUrl_google");
        String xieyiTitle = act.getResources().getString(R.string.xieyi_title);
        String isoCode = RegionUtils.getOsLanguageIso(act);
        String termsUrl = getGoogleTermsUrl(act, isoCode);
        openWebPageActivity(act, xieyiTitle, onlineUrl, termsUrl);
    }

    /**
     * Unlike shouldShowPrivacyPolicy, it asks RegionChecker rather than the AppLocation pref
     * whether the app is foreign, and it has no domestic branch. It needs the Google asset pair
     * (generic or per-language) and ShowPolicy_google set to 1 (fallback 1).
     */
    public static boolean shouldShowForeignPolicy(Context cxt) {
        String curLanguage = RegionUtils.getOsLanguageIso(cxt);
        boolean isForeign = RegionChecker.isForeign();
        LogUtils.d("DBT-PrivacyHelper","osLanguageISO:" + curLanguage + ",isForeign:" + isForeign);
        if (isForeign) {
            boolean hasGoogleIsoXieyiFile = AssetUtils.assetExists(cxt, "xieyi_google.html");
            boolean hasGoogleIsoPrivacyFile = AssetUtils.assetExists(cxt, "privacy_google.html");
            boolean hasPolicyFiles = hasGoogleIsoXieyiFile && hasGoogleIsoPrivacyFile;
            // 没有google版的本地协议，再看看有没有当前语言版本的
            if (!hasPolicyFiles) {
                String region_low = curLanguage.toLowerCase(Locale.ENGLISH);
                boolean hasLocalPrivacyUrl = AssetUtils.assetExists(cxt, "privacy_google_" + region_low + ".html");
                boolean hasLocalTermsUrl = AssetUtils.assetExists(cxt, "xieyi_google_" + region_low + ".html");
                hasPolicyFiles = hasLocalPrivacyUrl && hasLocalTermsUrl;
            }
            int showPolicyByCfg = ConfigParser.parseInt(BaseActivityHelper.getOnlineConfigParams("ShowPolicy_google"), 1);
            return showPolicyByCfg == 1 && hasPolicyFiles;
        }
        return false;
    }
    /**
     * Foreign apps are never restricted. Otherwise this returns the value last passed to
     * setPrivacyBlocked, because that setter stores the negation and this method negates it again;
     * before any call it is false.
     */
    public static boolean isPrivacyRestricted() {
        //true表示国外，则没有隐私保护
        if(RegionChecker.isForeign())
        {
            return false;
        }
        return !privacyBlocked;
    }

    public static void setPrivacyBlocked(boolean blocked) {
        // Stores the inverse of the argument, e.g. setPrivacyBlocked(true) leaves privacyBlocked
        // false and makes isPrivacyRestricted return true.
        privacyBlocked =!blocked;
    }

    /**
     * Domestic apps only get xieyi.html when the language is exactly "cn", ignoring case. Foreign
     * apps try the per-language file first, e.g. "EN" gives xieyi_en.html, then xieyi.html. An
     * empty string means no local page.
     */
    private static String getTermsUrl(Context context, String curLanguage) {
        int appLocation = PrefsHelper.getInt("AppLocation", 0);
        boolean isForeign = appLocation== 1;
        if (!isForeign) {
            if ("cn".equalsIgnoreCase(curLanguage)) {
                boolean hasXieyiFile = AssetUtils.assetExists(context, "xieyi.html");
                if (hasXieyiFile) {
                    return "file:///android_asset/xieyi.html";
                }
            }
        } else {
            String region_low = curLanguage.toLowerCase(Locale.ENGLISH);
            if (AssetUtils.assetExists(context, "xieyi_" + region_low + ".html")) {
                return "file:///android_asset/xieyi_" + region_low + ".html";
            } else if (AssetUtils.assetExists(context, "xieyi.html")) {
                return "file:///android_asset/xieyi.html";
            }
        }
        return "";
    }

    /**
     * Tries xieyi_google_<lang>.html, then xieyi_google.html, else returns an empty string; unlike
     * getTermsUrl it does not check whether the app is foreign.
     */
    private static String getGoogleTermsUrl(Context context, String curLanguage) {
        String region_low = curLanguage.toLowerCase(Locale.ENGLISH);
        if (AssetUtils.assetExists(context, "xieyi_google_"+ region_low + ".html")) {
            return "file:///android_asset/xieyi_google_" + region_low + ".html";
        } else if (AssetUtils.assetExists(context, "xieyi_google.html")) {
            return "file:///android_asset/xieyi_google.html";
        }
        return "";
    }

    /**
     * Sends empty online and offline URLs with alwaysOnlineMode set, leaving the feedback activity
     * to choose the page from isPrivacyPage. Nothing happens if the activity is null or finishing.
     */
    public static void openPrivacyInFeedback(Activity act, String title, boolean isPrivacyPage) {
        if (act == null || act.isFinishing()) {
            return;
        }
        Intent intent;
        if (VersionUtils.isV2()) {
            intent = new Intent(act, FeedBackActNew.class);
        } else {
            intent = new Intent(act, FeedBackAct.class);
        }
        intent.putExtra("onlineUrl", "");
        intent.putExtra("offlineUrl", "");
        intent.putExtra("title", title);
        intent.putExtra("alwaysOnlineMode", true);
        intent.putExtra("isPrivacyPage", isPrivacyPage);
        startActivityFromActivity(act, intent);
    }

    /**
     * Starts from the Application context, which is why FLAG_ACTIVITY_NEW_TASK is set: Android
     * needs it to start an activity from outside an Activity.
     */
    private static void openUrl(String urlAddr) {
        LogUtils.d("DBT-PrivacyHelper","opUrl..>" + urlAddr);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(urlAddr));
        // If no app can handle the URI, a toast is shown instead, so startActivity never sees an
        // unresolvable intent.
        if (intent.resolveActivity(UserAppHelper.curApp().getPackageManager()) != null) {
            startActivityFromApplication(UserAppHelper.curApp(), intent);
        } else {
            ToastHelper.getInstance().showToast(UserAppHelper.curApp(), "当前设备无法打开链接地址", false);
        }
    }

    /**
     * Returns at once for a null or finishing activity, so no intent is sent to a closing screen.
     */
    public static void openWebPageActivity(Activity act, String title, String onlineUrl, String offlineUrl) {
        if (act == null || act.isFinishing()) {
            return;
        }
        Intent intent;
        if (VersionUtils.isV2()) {
            intent = new Intent(act, FeedBackActNew.class);
        } else {
            intent = new Intent(act, FeedBackAct.class);
        }
        intent.putExtra("onlineUrl", onlineUrl);
        intent.putExtra("offlineUrl", offlineUrl);
        intent.putExtra("title", title);
        startActivityFromActivity(act, intent);
    }

    /**
     * Same rules as getTermsUrl but for privacy files: domestic apps need the exact language "cn",
     * and foreign apps try privacy_<lang>.html and then privacy.html.
     */
    private static String getPrivacyUrl(Context context, String curLanguage) {
        int appLocation = PrefsHelper.getInt("AppLocation", 0);
        boolean isForeign = appLocation == 1;
        if (!isForeign) {
            if ("cn".equalsIgnoreCase(curLanguage)) {
                boolean hasPrivacyFile = AssetUtils.assetExists(context, "privacy.html");
                if (hasPrivacyFile) {
                    return "file:///android_asset/privacy.html";
                }
            }
        } else {
            String region_low = curLanguage.toLowerCase(Locale.ENGLISH);
            if (AssetUtils.assetExists(context, "privacy_" + region_low + ".html")) {
                return "file:///android_asset/privacy_" + region_low + ".html";
            } else if (AssetUtils.assetExists(context, "privacy.html")) {
                return "file:///android_asset/privacy.html";
            }
        }
        return "";
    }

    /**
     * Tries privacy_google_<lang>.html, then privacy_google.html; an empty result means no local
     * Google privacy page.
     */
    private static String getGooglePrivacyUrl(Context context, String curLanguage) {
        String region_low = curLanguage.toLowerCase(Locale.ENGLISH);
        if (AssetUtils.assetExists(context, "privacy_google_"+region_low + ".html")) {
            return "file:///android_asset/privacy_google_" + region_low + ".html";
        } else if (AssetUtils.assetExists(context, "privacy_google.html")) {
            return "file:///android_asset/privacy_google.html";
        }
        return "";
    }

    /**
     * The log line is written before the null check, so it also appears when no activity is
     * started.
     */
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Needs an intent that can start from a non-Activity context, as openUrl builds with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivityFromApplication(Application application, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        application.startActivity(intent);
    }

}
