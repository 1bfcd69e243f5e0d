/*
 * Turns every call it receives into a Call that holds the method name, its arguments as a list and
 * the name of the calling thread, and appends it to the shared synchronized calls list, where
 * callers can read back what arrived and on which thread. Most methods only record. A few also
 * return a value: nativeGetGameID gives GAME_ID, nativeIsInstallVersion gives true,
 * nativeChangeUserGold adds its amount to a static running total that nativeGetTotalUserGold
 * returns, nativeLauncherMiniGameCallback gives 1 for a positive id and 0 otherwise, and
 * nativeGameSocket echoes its three arguments back inside one JSON-shaped string.
 */
package com.weltaria.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game engine's native side (its JNI library is not part of this SDK): records
 * each call it receives, with its arguments and the thread it ran on, and answers the direct
 * queries from its own state.
 */
public class UserGameHelper {
    public static final int GAME_ID = 1001;

    /** One call the engine received. */
    public static final class Call {
        public final String method;
        public final List<Object> args;
        public final String thread;

        Call(String method, Object[] args) {
            this.method = method;
            this.args = Arrays.asList(args);
            this.thread = Thread.currentThread().getName();
        }

        @Override
        public String toString() {
            return method + args + " on " + thread;
        }
    }

    public static final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private static int totalGold;

    private static void record(String method, Object... args) {
        calls.add(new Call(method, args));
    }

    public static void nativeAfterComment() {
        record("nativeAfterComment");
    }

    public static void nativeAfterShareApp(int platType) {
        record("nativeAfterShareApp", platType);
    }

    public static void nativeAfterVideo(int videoFlag) {
        record("nativeAfterVideo", videoFlag);
    }

    public static void nativeAfterVideoFailed(int videoFlag) {
        record("nativeAfterVideoFailed", videoFlag);
    }

    public static void nativeBackKeyBoard() {
        record("nativeBackKeyBoard");
    }

    public static void nativeCameraAlbumPermissionCallback(boolean isAuthorized) {
        record("nativeCameraAlbumPermissionCallback", isAuthorized);
    }

    public static void nativeCancelAccountCallback(int canCancel, int needVerifyPhone, String phoneNumber) {
        record("nativeCancelAccountCallback", canCancel, needVerifyPhone, phoneNumber);
    }

    public static void nativeCertificationCallback(int success) {
        record("nativeCertificationCallback", success);
    }

    public static void nativeChangeGlViewSize(int width, int height) {
        record("nativeChangeGlViewSize", width, height);
    }

    public static int nativeChangeUserGold(int nGold) {
        record("nativeChangeUserGold", nGold);
        totalGold += nGold;
        return totalGold;
    }

    public static void nativeCheckCertificationedCallback(int isCertificationed) {
        record("nativeCheckCertificationedCallback", isCertificationed);
    }

    public static void nativeCheckSensitiveWordCallback(String word) {
        record("nativeCheckSensitiveWordCallback", word);
    }

    public static void nativeCheckTestModeCallback(String json) {
        record("nativeCheckTestModeCallback", json);
    }

    public static void nativeClosedOfferWallAdsPageCallback(String json) {
        record("nativeClosedOfferWallAdsPageCallback", json);
    }

    public static void nativeCopy2SystemDCIMCallback(int result) {
        record("nativeCopy2SystemDCIMCallback", result);
    }

    public static void nativeCreateQRcodeCallback(String path) {
        record("nativeCreateQRcodeCallback", path);
    }

    public static void nativeExchangeCodeConfirm(String code, String json) {
        record("nativeExchangeCodeConfirm", code, json);
    }

    public static void nativeExchangeCodeVerify(String code, String json) {
        record("nativeExchangeCodeVerify", code, json);
    }

    public static void nativeFailedOrdersByPlatCallback(List<Map<String, String>> failOrderList) {
        record("nativeFailedOrdersByPlatCallback", failOrderList);
    }

    public static void nativeFixOrdersByPlatCallback(List<Map<String, String>> orderList) {
        record("nativeFixOrdersByPlatCallback", orderList);
    }

    public static void nativeGameServiceGetUserInfoCallback(int code, String userInfoJson) {
        record("nativeGameServiceGetUserInfoCallback", code, userInfoJson);
    }

    public static String nativeGameSocket(String protoId, String jsonData, short postData) {
        record("nativeGameSocket", protoId, jsonData, postData);
        return "{\"protoId\":\"" + protoId + "\",\"request\":" + jsonData + ",\"postData\":" + postData + "}";
    }

    public static void nativeGetCancelAccountStatusCallback(int canCancel, int cancelStatus, String cancelDesc) {
        record("nativeGetCancelAccountStatusCallback", canCancel, cancelStatus, cancelDesc);
    }

    public static int nativeGetGameID() {
        record("nativeGetGameID");
        return GAME_ID;
    }

    public static void nativeGetSubscriptionResultCallBack(String pProductID, int iStatus, String expiresDate) {
        record("nativeGetSubscriptionResultCallBack", pProductID, iStatus, expiresDate);
    }

    public static int nativeGetTotalUserGold() {
        record("nativeGetTotalUserGold");
        return totalGold;
    }

    public static void nativeHongbaoExchangeScoreCallback(int iCode, String strMessage) {
        record("nativeHongbaoExchangeScoreCallback", iCode, strMessage);
    }

    public static void nativeHongbaoGetUserRuleCallback(int iCode, String strMessage) {
        record("nativeHongbaoGetUserRuleCallback", iCode, strMessage);
    }

    public static void nativeHongbaoGetUserScoreCallback(int iCode, String strMessage) {
        record("nativeHongbaoGetUserScoreCallback", iCode, strMessage);
    }

    public static void nativeHongbaoLoginCallback(int iCode, String strMessage) {
        record("nativeHongbaoLoginCallback", iCode, strMessage);
    }

    public static void nativeHongbaoThirdUserLoginCallback(int iCode, String strMessage) {
        record("nativeHongbaoThirdUserLoginCallback", iCode, strMessage);
    }

    public static void nativeImagePickCallback(String json) {
        record("nativeImagePickCallback", json);
    }

    public static void nativeInterstitialCloseCallback() {
        record("nativeInterstitialCloseCallback");
    }

    public static void nativeInterstitialResultCallback(int iResult) {
        record("nativeInterstitialResultCallback", iResult);
    }

    public static boolean nativeIsInstallVersion() {
        record("nativeIsInstallVersion");
        return true;
    }

    public static int nativeLauncherMiniGameCallback(int nMinigameId, String pJsonData) {
        record("nativeLauncherMiniGameCallback", nMinigameId, pJsonData);
        return nMinigameId > 0 ? 1 : 0;
    }

    public static void nativeLocationByIpCallback(String countryCode, String ip) {
        record("nativeLocationByIpCallback", countryCode, ip);
    }

    public static void nativeLocationCallback(int errorCode, String errorMsg, String country, String province, String city, double longitude, double latitude) {
        record("nativeLocationCallback", errorCode, errorMsg, country, province, city, longitude, latitude);
    }

    public static void nativeLoginAppServerCallback(int code, String userInfoJson) {
        record("nativeLoginAppServerCallback", code, userInfoJson);
    }

    public static void nativeLoginCallback(int resCode, String json) {
        record("nativeLoginCallback", resCode, json);
    }

    public static void nativeLoginGetUserDataCallback(int code, String key, String info) {
        record("nativeLoginGetUserDataCallback", code, key, info);
    }

    public static void nativeLoginGetUserDataWithUserIdCallback(int code, String userId, String key, String info) {
        record("nativeLoginGetUserDataWithUserIdCallback", code, userId, key, info);
    }

    public static void nativeLoginGetUserInfoCallback(String userInfo) {
        record("nativeLoginGetUserInfoCallback", userInfo);
    }

    public static void nativeLoginUploadUserDataCallback(int code, String key) {
        record("nativeLoginUploadUserDataCallback", code, key);
    }

    public static void nativeNeedCertificationCallback(int needCertification) {
        record("nativeNeedCertificationCallback", needCertification);
    }

    public static void nativeOfferWallAdsRewardCallback(String network, int amount) {
        record("nativeOfferWallAdsRewardCallback", network, amount);
    }

    public static void nativeOnAppEnterBackground() {
        record("nativeOnAppEnterBackground");
    }

    public static void nativeOnAppEnterForeground() {
        record("nativeOnAppEnterForeground");
    }

    public static void nativeRanklistAddRankDataCallback(int code, String json) {
        record("nativeRanklistAddRankDataCallback", code, json);
    }

    public static void nativeRanklistQueryRankCallback(int code, String json) {
        record("nativeRanklistQueryRankCallback", code, json);
    }

    public static void nativeRanklistQueryRankListCallback(int code, String json) {
        record("nativeRanklistQueryRankListCallback", code, json);
    }

    public static void nativeRanklistQueryUserRankListCallback(int code, String json) {
        record("nativeRanklistQueryUserRankListCallback", code, json);
    }

    public static void nativeRedeemGetAllInfo(String code, String json) {
        record("nativeRedeemGetAllInfo", code, json);
    }

    public static void nativeRedeemGetCode(String code, String json) {
        record("nativeRedeemGetCode", code, json);
    }

    public static void nativeRedeemOffCode(String code, String json) {
        record("nativeRedeemOffCode", code, json);
    }

    public static void nativeRedeemVerifyCode(String code, String json) {
        record("nativeRedeemVerifyCode", code, json);
    }

    public static void nativeRequestGameOverBigAdsCallback(int result) {
        record("nativeRequestGameOverBigAdsCallback", result);
    }

    public static void nativeSetVideoButtonStatus(int iStatus) {
        record("nativeSetVideoButtonStatus", iStatus);
    }

    public static void nativeSetWallpaperForResult(boolean isSuccess) {
        record("nativeSetWallpaperForResult", isSuccess);
    }

    public static void nativeShowGDPRInAppCallback(int iCode, int dialogType, String json) {
        record("nativeShowGDPRInAppCallback", iCode, dialogType, json);
    }

    public static void nativeStartNewOrderCallback(int stage, String orderId, String payload) {
        record("nativeStartNewOrderCallback", stage, orderId, payload);
    }

    public static void nativeTrackPayResultToServer(String ordrID, String ordrStatus, String msg, long finishDate) {
        record("nativeTrackPayResultToServer", ordrID, ordrStatus, msg, finishDate);
    }

    public static void nativeTrackPlatPayResultToServer(String ordrID, String ordrStatus, String respMsg, String platOrdrID, long finishDate, String extraInfo) {
        record("nativeTrackPlatPayResultToServer", ordrID, ordrStatus, respMsg, platOrdrID, finishDate, extraInfo);
    }

    public static void nativeVideoShow(int videoFlag) {
        record("nativeVideoShow", videoFlag);
    }
}
