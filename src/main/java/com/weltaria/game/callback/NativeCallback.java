/*
 * Declares the callbacks that an engine-side subclass must implement, covering ads, payments,
 * login, redeem codes, rankings, location, certification and app lifecycle events, among others.
 * Only log has a body, so every concrete subclass has to implement each abstract method, and any
 * method added here breaks each such subclass until it does. Most methods return void and only
 * deliver their arguments. Six return a value, and for those the caller gets the subclass's answer
 * directly.
 */
package com.weltaria.game.callback;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * The callbacks that the platform side raises toward the native game; NativeCallbackDispatcher
 * hands each to the engine.
 */
public abstract class NativeCallback {
    /**
     * One fixed tag for every line written through log, so those lines can be filtered together.
     */
    private static final String TAG = "NativeCallback";

    /**
     * Writes the message at debug level through android.util.Log under that tag; subclasses
     * inherit it as it is unless they override it.
     */
    public void log(String msg) {
        Log.d(TAG, msg);
    }

    public abstract void onAfterComment();

    public abstract void onBackKeyBoard();

    public abstract void onAfterShareApp(int platType);

    public abstract void onGameOverBigAdsRequested(int result);

    public abstract void onAfterVideo(int videoFlag, long config_free_ad_time);

    public abstract void onAfterVideoFailed(int videoFlag);

    public abstract void onVideoShow(int videoFlag);

    public abstract void onVideoButtonStatusSet(int iStatus);

    public abstract void onInterstitialResult(int iResult);

    public abstract void onInterstitialClosed();

    public abstract void onStartNewOrder(String orderId);

    public abstract void onPlatPaySucceed(String orderId, String json);

    public abstract void onPayFailed(String orderId, String errorMsg);

    public abstract void onLogin(int resCode, String json);

    /**
     * First of the six value-returning members: the int goes straight back to the caller, so the
     * subclass must have it ready when asked rather than supplying it through a later callback.
     */
    public abstract int getGameId();

    public abstract void onLoginAppServer(int code, String userInfoJson);

    public abstract void onGameServiceUserInfo(int code, String userInfoJson);

    public abstract void onLoginUploadUserData(int code, String key);

    public abstract void onLoginUserData(int code, String key, String info);

    public abstract void onLoginUserDataWithId(int code, String userId, String key, String info);

    public abstract void onLoginUserInfo(String userInfo);

    /**
     * Carries two more fields than onTrackPayResult, a platform order id and extra info; both
     * methods take the finish date as a long.
     */
    public abstract void onTrackPlatPayResult(String ordrID, String ordrStatus, String respMsg, String platOrdrID, long finishDate, String extraInfo);

    public abstract void onTrackPayResult(String ordrID, String ordrStatus, String msg, long finishDate);

    public abstract void onPhotoCameraAuthorization(int joinAlbumAuthorized, int getCameraAuthorized);

    public abstract void onCopyToSystemDcim(int result);

    public abstract void onImagePicked(String json);

    public abstract void onCameraAlbumPermission(boolean isAuthorized);

    public abstract void onQrCodeCreated(String path);

    /**
     * Each list entry is a map from String to String, so the caller and the subclass must agree on
     * the key names, which this class does not define.
     */
    public abstract void onFailedOrdersByPlat(List<Map<String, String>> failOrderList);

    public abstract void onFixOrdersByPlat(List<Map<String, String>> orderList);

    public abstract void onCheckCertification(int isCertificationed);

    public abstract void onNeedCertification(int needCertification);

    public abstract void onCertification(int success);

    /**
     * Returns an int, so unlike the void on-prefixed callbacks it also answers the caller.
     */
    public abstract int changeUserGold(int nGold);

    public abstract int getTotalUserGold();

    public abstract int launchMiniGame(int nMinigameId, String pJsonData);

    public abstract void onRedeemCodeVerified(String code, String json);

    public abstract void onRedeemAllInfo(String code, String json);

    public abstract void onRedeemCode(String code, String json);

    public abstract void onRedeemOffCode(String code, String json);

    public abstract void onExchangeCodeVerified(String code, String json);

    public abstract void onExchangeCodeConfirmed(String code, String json);

    public abstract void onGdprInAppShown(int iCode, int dialogType, String json);

    public abstract void onSensitiveWordChecked(String word);

    public abstract void onTestModeChecked(String json);

    public abstract boolean isInstallVersion();

    /**
     * The only member returning a String; the caller receives the subclass's reply directly, and
     * the third argument is a short.
     */
    public abstract String sendGameSocket(String protoId, String jsonData, short postData);

    public abstract void onHongbaoLogin(int iCode, String strMessage);

    public abstract void onHongbaoThirdUserLogin(int iCode, String strMessage);

    public abstract void onHongbaoScoreExchanged(int iCode, String strMessage);

    public abstract void onHongbaoUserScore(int iCode, String strMessage);

    public abstract void onHongbaoUserRule(int iCode, String strMessage);

    public abstract void onLocationByIp(String countryCode, String ip);

    public abstract void onOfferWallAdsPageClosed(String json);

    public abstract void onOfferWallAdsReward(String network, int amount);

    public abstract void onSetWallpaperResult(boolean isSuccess);

    public abstract void onAppEnterBackground();

    public abstract void onAppEnterForeground();

    public abstract void onGlViewSizeChanged(int width, int height);

    public abstract void onLocation(int errorCode, String errorMsg, String country, String province, String city, double longitude, double latitude);

    public abstract void onRankQueried(int code, String json);

    public abstract void onUserRankListQueried(int code, String json);

    public abstract void onRankListQueried(int code, String json);

    public abstract void onRanklistAddRankData(int code, String json);

    public abstract void onSubscriptionResult(String pProductID, int iStatus, String expiresDate);

    public abstract void onCancelAccount(int canCancel, int needVerifyPhone, String phoneNumber);

    public abstract void onCancelAccountStatus(int canCancel, int cancelStatus, String cancelDesc);

    /**
     * Four reserved hooks that differ only in their arguments: none, a String, none, and a list of
     * String-to-String maps.
     */
    public abstract void onReservedA();

    public abstract void onReservedB(String json);

    public abstract void onReservedC();

    public abstract void onReservedD(List<Map<String, String>> listParam);
}
