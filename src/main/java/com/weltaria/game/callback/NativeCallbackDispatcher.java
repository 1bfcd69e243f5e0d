/*
 * Relays platform events such as login, payments, ads, video, redeem codes, rankings, location,
 * account cancellation and app lifecycle to the game through UserGameHelper. One lazily created
 * dispatcher is shared through getInstance. Most event methods take the current activity's game
 * GLSurfaceView and queue a Runnable on it, so the matching UserGameHelper call runs on the GL
 * rendering thread, not on the thread that delivered the event. A few query methods call
 * UserGameHelper directly on the caller's thread and return its result. The only shared state is
 * the singleton; each event carries its own arguments into its Runnable.
 */
package com.weltaria.game.callback;

import android.opengl.GLSurfaceView;

import com.weltaria.common.act.v2.ActivityStack;
import com.weltaria.game.MainGameAct;
import com.weltaria.game.UserGameHelper;

import java.util.List;
import java.util.Map;

/**
 * Each queuing override below uses the same steps: an optional log line, a cast of the top
 * activity to MainGameAct, a lookup of its GLSurfaceView, and a queued UserGameHelper call only
 * when that view exists. A change to these steps has to be repeated in every such method.
 */
public class NativeCallbackDispatcher extends NativeCallback {
    /**
     * Written once under the class lock and read without it. Because it is volatile, a thread that
     * sees a non-null reference also sees a fully constructed object, and the unlocked first check
     * in getInstance relies on that.
     */
    private static volatile NativeCallbackDispatcher instance;
    /**
     * Private, so getInstance is the only way to get a dispatcher and only one exists per class
     * loader.
     */
    private NativeCallbackDispatcher(){}

    /**
     * Returns the shared dispatcher and creates it on the first call, using double-checked
     * locking. The declared return type is the base NativeCallback, so callers reach only the
     * overridden hooks.
     */
    public static NativeCallback getInstance()
    {
        // Fast path: once the instance exists, later calls return it without taking the lock.
        if(instance == null)
        {
            synchronized (NativeCallbackDispatcher.class)
            {
                // Checked again inside the lock because two threads can both pass the outer check.
                // The first thread to enter creates the instance; the second finds it already set
                // and skips creation.
                if(instance == null)
                {
                    instance = new NativeCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Logs at once on the delivering thread, then hands the comment-finished event to the game on
     * the GL thread. The event has no payload.
     */
    @Override
    public void onAfterComment()
    {
        log( "afterComment" );
        // Precondition: the activity on top of ActivityStack must be a MainGameAct. The cast is
        // unchecked, so any other activity type throws ClassCastException here, and a null
        // activity fails on the next line before anything is queued.
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        // This may return null; the check below handles that case.
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        // With no view the event is dropped: it is not queued or retried, and nothing besides the
        // log line above records it.
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the GL thread, after any Runnables already queued on this view
                    // and in the order they were queued.
                    UserGameHelper.nativeAfterComment();
                }
            });
    }

    /**
     * Same path as onAfterComment, again with no payload; only the log tag and the UserGameHelper
     * target differ.
     */
    @Override
    public void onBackKeyBoard()
    {
        log( "backKeyBoard" );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeBackKeyBoard();
                }
            });
    }

    /**
     * platType is a final parameter so the anonymous Runnable can capture it and still read it
     * after this method has returned. The value is passed on unchanged.
     */
    @Override
    public void onAfterShareApp(final int platType)
    {
        log( "afterShareApp， platType：" + platType );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeAfterShareApp(platType);
                }
            });
    }



    @Override
    public void onGameOverBigAdsRequested(final int result)
    {
        // The log line runs before the null check, so seeing it does not prove the result reached
        // the game.
        log( "requestGameOverBigAdsCallback, result:" + result );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeRequestGameOverBigAdsCallback(result);
                }
            });

    }

    /**
     * Here the log call sits inside the Runnable after the UserGameHelper call. It is therefore
     * written from the GL thread, only after that call returns, and never when the view is null.
     */
    @Override
    public void onAfterVideo(final int videoFlag, final long config_free_ad_time )
    {
        MainGameAct activity = (MainGameAct)ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeAfterVideo(videoFlag);
                    // Logging after the call means a log line appears only for events the game
                    // side actually received.
                    log( "afterVideo, videoFlag:" + videoFlag );
                }
            });
    }

    /**
     * Follows the same log-after-call order as onAfterVideo. Only the failure entry point differs,
     * and videoFlag is forwarded unchanged.
     */
    @Override
    public void onAfterVideoFailed(final int videoFlag)
    {
        MainGameAct activity = (MainGameAct)ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeAfterVideoFailed(videoFlag);
                    log( "afterVideoFailed, videoFlag:" + videoFlag );
                }
            });
    }

    /**
     * Reports that a video started showing. Like the other video hooks it logs from the GL thread
     * after forwarding.
     */
    @Override
    public void onVideoShow(final int videoFlag)
    {
        MainGameAct activity = (MainGameAct)ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeVideoShow(videoFlag);
                    log( "video show, videoFlag:" + videoFlag );
                }
            });
    }

    /**
     * iStatus is forwarded as is; this class does not check its range, so its meaning is set by
     * the UserGameHelper side.
     */
    @Override
    public void onVideoButtonStatusSet(final int iStatus) {
        MainGameAct activity = (MainGameAct)ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeSetVideoButtonStatus(iStatus);
                    log( "nativeSetVideoButtonStatus, status:" + iStatus );
                }
            });
    }


    /**
     * The interstitial result code is passed through untouched. The log line repeats it from the
     * GL thread once the game side has it.
     */
    @Override
    public void onInterstitialResult(final int iResult)
    {
        MainGameAct activity = (MainGameAct)ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeInterstitialResultCallback(iResult);
                    log( "showInterstitialResultCallback, result:" + iResult );
                }
            });
    }

    /**
     * A close event with no payload, logged only after the game side has been called.
     */
    @Override
    public void onInterstitialClosed()
    {
        MainGameAct activity = (MainGameAct)ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeInterstitialCloseCallback();
                    log( "nativeInterstitialCloseCallback" );
                }
            });
    }


    /**
     * Three payment events share one game entry point, nativeStartNewOrderCallback, and are told
     * apart by the leading int. For example, onStartNewOrder("A1") sends (2, "A1", ""),
     * onPlatPaySucceed("A1", j) sends (3, "A1", j), and onPayFailed("A1", m) sends (4, "A1", m).
     */
    @Override
    public void onStartNewOrder(final String orderId )
    {
        log( "startNewOrderCallback, orderId:" + orderId );
        MainGameAct activity = (MainGameAct)ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // 2: a new order was started
                    UserGameHelper.nativeStartNewOrderCallback( 2, orderId, "" );
                }
            });
    }

    /**
     * The platform's json goes through untouched in the third slot. The log above prints it in
     * full on the delivering thread before queuing.
     */
    @Override
    public void onPlatPaySucceed(final String orderId, final String json )
    {
        log( "platSucceedCallback, orderId:" + orderId + ",json:"+ json );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // 3: the platform reported a successful payment
                    UserGameHelper.nativeStartNewOrderCallback( 3, orderId, json );
                }
            });
    }

    /**
     * The failure message reuses the third slot that holds json on success, so the game side has
     * to read that slot according to the leading code.
     */
    @Override
    public void onPayFailed(final String orderId, final String errorMsg)
    {
        log( "payFailedCallback, orderId:" + orderId + ",errorMsg:"+ errorMsg );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // 4: the payment failed
                    UserGameHelper.nativeStartNewOrderCallback( 4, orderId, errorMsg );
                }
            });
    }

    /**
     * Passes the result code and the user info json to the game's login handler in the same order
     * it receives them.
     */
    @Override
    public void onLogin( final int resCode, final String json )
    {
        log( "游戏登入回调, code:" + resCode + ",userInfo:" + json );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeLoginCallback(resCode,json);
                }
            });
    }

    /**
     * Synchronous: this runs on the caller's thread with no activity lookup or queueing, so it
     * works even when the game view is null. The value comes straight from UserGameHelper.
     */
    @Override
    public int getGameId()
    {
        return UserGameHelper.nativeGetGameID();
    }

    /**
     * Logs on arrival, then forwards the app-server login result with its user info json on the GL
     * thread.
     */
    @Override
    public void onLoginAppServer( final int code, final String userInfoJson )
    {
        log("loginAppServerCallback, code:" + code + ",userInfo:" + userInfoJson );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeLoginAppServerCallback( code, userInfoJson );
                }
            });
    }
    /**
     * Unlike the login hooks around it, this one writes no log line; it only forwards code and
     * json on the GL thread.
     */
    @Override
    public void onGameServiceUserInfo( final int code, final String userInfoJson )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeGameServiceGetUserInfoCallback( code, userInfoJson );
                }
            });
    }


    /**
     * The upload result is identified by key, and code and key keep their order when forwarded.
     */
    @Override
    public void onLoginUploadUserData(final int code, final String key )
    {
        log( "loginUploadUserDataCallback, code:" + code + ",key:"+key);
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeLoginUploadUserDataCallback( code, key );
                }
            });
    }

    /**
     * Three values are forwarded: the code, the data key and its info string, matching the order
     * in the log line.
     */
    @Override
    public void onLoginUserData(  final int code, final String key, final String info )
    {
        log( "loginGetUserDataCallback, code:" + code + ",key:"+key+",info:"+info );

        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeLoginGetUserDataCallback( code, key, info );
                }
            });
    }

    /**
     * Uses the same log tag as onLoginUserData; these messages can be told apart only by the
     * userId field in the log text.
     */
    @Override
    public void onLoginUserDataWithId(  final int code, final String userId, final String key, final String info )
    {
        // The userId is placed between code and key both here and in the forwarded call, so both
        // keep the parameter order.
        log( "loginGetUserDataCallback, code:" + code + ",userId:"+userId+",key:" + key+",info:"+info );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeLoginGetUserDataWithUserIdCallback( code, userId, key, info );
                }
            });
    }

    /**
     * Carries a single user-info string with no result code, unlike the other login hooks.
     */
    @Override
    public void onLoginUserInfo(final String userInfo)
    {
        log( "loginGetUserInfoCallback, userInfo:" + userInfo );

        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeLoginGetUserInfoCallback( userInfo );
                }
            });
    }

    /**
     * Forwards all six values in declaration order. finishDate stays a long, and the log labels
     * extraInfo as receipt.
     */
    @Override
    public void onTrackPlatPayResult( final String ordrID, final String ordrStatus, final String respMsg, final String platOrdrID, final long finishDate, final String extraInfo )
    {
        // The log is written in full before queuing, even when no view exists to receive the
        // event.
        log( "trackPlatPayResultToServer---ordrID:" + ordrID +
                ",orderStatus:" + ordrStatus + ",resMsg:" + respMsg +
                ",platOrderID:" + platOrdrID + ",finishDate:" + finishDate + ",receipt:" + extraInfo  );

        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeTrackPlatPayResultToServer( ordrID, ordrStatus, respMsg, platOrdrID, finishDate, extraInfo );
                }
            });
    }

    /**
     * A shorter form of onTrackPlatPayResult with no platform order id or extra info; the four
     * values keep their order.
     */
    @Override
    public void onTrackPayResult( final String ordrID, final String ordrStatus, final String msg, final long finishDate )
    {
        log( "trackPayResultToServer, ordrID:"+ordrID+",ordrStatus:"+ ordrStatus + ", msg:" + msg + ", finishDate:"+finishDate );

        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeTrackPayResultToServer( ordrID, ordrStatus, msg, finishDate );
                }
            });
    }


    @Override
    public void onPhotoCameraAuthorization( int joinAlbumAuthorized,  int getCameraAuthorized )
    {
        log( "showPhotoCameraAuthorizationCallback, 暂无需求，暂不实现" );
    }

    /**
     * Forwards the copy-to-gallery result code without logging it.
     */
    @Override
    public void onCopyToSystemDcim( final int result )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeCopy2SystemDCIMCallback( result );
                }
            });
    }

    /**
     * The log labels the value as a path, but the whole json string is what reaches
     * nativeImagePickCallback.
     */
    @Override
    public void onImagePicked( final String json )
    {
        log( "图片相册和拍照获取成功的回调, path:" + json );

        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeImagePickCallback( json );
                }
            });
    }

    /**
     * The boolean permission result is forwarded without conversion.
     */
    @Override
    public  void onCameraAlbumPermission( final boolean isAuthorized )
    {
        log( "图片相册和拍照获取成功的回调, permission:" + isAuthorized );

        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeCameraAlbumPermissionCallback( isAuthorized );
                }
            });
    }

    /**
     * Forwards the created QR code's path string to the game on the GL thread.
     */
    @Override
    public void onQrCodeCreated( final  String path )
    {
        log( "获取二维码的回调, path:" + path );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeCreateQRcodeCallback( path );
                }
            });
    }

    /**
     * This method makes no copy of the list. The Runnable keeps the caller's reference until it
     * runs on the GL thread, so anything that changes the list in between is what the game side
     * reads.
     */
    @Override
    public void onFailedOrdersByPlat(final List<Map<String, String>> failOrderList)
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeFailedOrdersByPlatCallback( failOrderList );
                }
            });
    }

    /**
     * Handles the list exactly as onFailedOrdersByPlat does: the caller's reference is captured
     * and handed over later, unlogged.
     */
    @Override
    public void onFixOrdersByPlat(final List<Map<String, String>> orderList )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeFixOrdersByPlatCallback( orderList );
                }
            });
    }

    /**
     * The certification check result arrives as an int flag and is forwarded unchanged.
     */
    @Override
    public void onCheckCertification(final int isCertificationed)
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeCheckCertificationedCallback( isCertificationed );
                }
            });
    }

    /**
     * Forwards the int flag that says whether certification is needed.
     */
    @Override
    public void onNeedCertification(final int needCertification)
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeNeedCertificationCallback( needCertification );
                }
            });
    }

    /**
     * Forwards the outcome of a certification attempt as an int.
     */
    @Override
    public void onCertification(final int success)
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeCertificationCallback( success );
                }
            });
    }


    /**
     * Synchronous: runs on the caller's thread and returns whatever the game side returns for this
     * gold change. It bypasses the GL queue, so this class does not order it against queued
     * events.
     */
    @Override
    public int changeUserGold(final int nGold)
    {
        return UserGameHelper.nativeChangeUserGold( nGold );
    }

    /**
     * Synchronous read of the gold total straight from UserGameHelper, with no view needed.
     */
    @Override
    public int getTotalUserGold()
    {
        return UserGameHelper.nativeGetTotalUserGold();
    }


    /**
     * Returns the game side's int result for launching the mini game with the given id and json.
     * Like the other query methods it bypasses the GL queue.
     */
    @Override
    public int launchMiniGame( final int nMinigameId, final String pJsonData)
    {

        return UserGameHelper.nativeLauncherMiniGameCallback( nMinigameId, pJsonData );
    }


    /**
     * The redeem and exchange hooks from here on pass a String code, not the int codes used
     * elsewhere, along with a json message. Each logs on arrival and forwards both strings
     * unchanged.
     */
    @Override
    public void onRedeemCodeVerified(final String code, final String json)
    {
        log( "redeemVerifyCodeCallback---code:"+code+",msg:"+json );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeRedeemVerifyCode( code, json );
                }
            });
    }

    /**
     * Forwards the all-info query result for redeem codes.
     */
    @Override
    public void onRedeemAllInfo(final String code, final String json)
    {
        log("redeemGetAllInfoCallback---code:"+code+",msg:"+json);
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeRedeemGetAllInfo( code, json );
                }
            });
    }

    /**
     * Forwards the result of fetching a redeem code.
     */
    @Override
    public void onRedeemCode(final String code, final String json)
    {
        log("redeemGetCodeCallback---code:"+code+",msg:"+json);
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeRedeemGetCode( code, json );
                }
            });
    }

    /**
     * Forwards the result of the redeem off-code request.
     */
    @Override
    public void onRedeemOffCode(final String code, final String json)
    {
        log("redeemOffCodeCallback---code:"+code+",msg:"+json);
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeRedeemOffCode( code, json );
                }
            });
    }

    /**
     * Exchange-code verification result; it follows the same logging and queuing pattern as the
     * redeem hooks.
     */
    @Override
    public void onExchangeCodeVerified(final String code, final String json)
    {
        log("exchangeCodeVerifyCallback---code:"+code+",msg:"+json);
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeExchangeCodeVerify( code, json );
                }
            });
    }

    /**
     * Exchange-code confirmation result, forwarded as the same pair of strings.
     */
    @Override
    public void onExchangeCodeConfirmed(final String code, final String json)
    {
        log("exchangeCodeConfirmCallback---code:"+code+",msg:"+json);
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeExchangeCodeConfirm( code, json );
                }
            });
    }

    /**
     * Forwards the result code, the dialog type and the json for the in-app GDPR dialog, with no
     * log line.
     */
    @Override
    public void onGdprInAppShown(final int iCode, final int dialogType, final String json )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeShowGDPRInAppCallback( iCode, dialogType, json );
                }
            });
    }

    /**
     * The checked word is the only payload and is forwarded unchanged.
     */
    @Override
    public void onSensitiveWordChecked(final String word)
    {
        log("checkSensitiveWordCallback---word:"+word);
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeCheckSensitiveWordCallback( word );
                }
            });
    }

    /**
     * The log labels the json as code, but the full json string is what reaches the game.
     */
    @Override
    public void onTestModeChecked(final String json)
    {
        log( "checkTestModeCallback---code:"+json );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeCheckTestModeCallback(json);
                }
            });
    }

    /**
     * Synchronous query whose boolean answer comes straight from UserGameHelper on the caller's
     * thread.
     */
    @Override
    public boolean isInstallVersion()
    {
        return UserGameHelper.nativeIsInstallVersion();
    }

    /**
     * Synchronous: passes the proto id, the json body and the short flag through, and returns the
     * game side's string reply to the caller without queueing.
     */
    @Override
    public String sendGameSocket(final String protoId, final String jsonData, final short postData)
    {
        return UserGameHelper.nativeGameSocket( protoId, jsonData, postData );
    }

    /**
     * The hongbao hooks from here on all take (int, String), write no log line, and forward both
     * values on the GL thread.
     */
    @Override
    public void onHongbaoLogin( final int iCode, final String strMessage )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeHongbaoLoginCallback( iCode, strMessage );
                }
            });
    }


    /**
     * Forwards the third-party user login result for hongbao.
     */
    @Override
    public void onHongbaoThirdUserLogin( final int iCode, final String strMessage )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeHongbaoThirdUserLoginCallback( iCode, strMessage );
                }
            });
    }



    /**
     * Forwards the result of a hongbao score exchange.
     */
    @Override
    public void onHongbaoScoreExchanged( final int iCode, final String strMessage )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeHongbaoExchangeScoreCallback( iCode, strMessage );
                }
            });
    }

    /**
     * Forwards the user's hongbao score result.
     */
    @Override
    public void onHongbaoUserScore( final int iCode, final String strMessage )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeHongbaoGetUserScoreCallback( iCode, strMessage );
                }
            });
    }

    /**
     * Forwards the hongbao user rule result.
     */
    @Override
    public void onHongbaoUserRule( final int iCode, final String strMessage )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();

        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {

                    UserGameHelper.nativeHongbaoGetUserRuleCallback( iCode, strMessage );
                }
            });
    }

    @Override
    public void onLocationByIp( final String countryCode, final String ip )
    {
        // The log labels the country code as code and the ip as msg; both reach the game in that
        // order.
        log( "locationByIpCallback---code:"+countryCode+",msg:"+ip );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeLocationByIpCallback( countryCode, ip );
                }
            });
    }

    /**
     * Forwards the json sent when the offer wall page closes.
     */
    @Override
    public void onOfferWallAdsPageClosed( final String json )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeClosedOfferWallAdsPageCallback(json);
                }
            });
    }

    /**
     * Forwards the network name and the reward amount as an int, unchanged.
     */
    @Override
    public void onOfferWallAdsReward( final String network, final int amount )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeOfferWallAdsRewardCallback( network, amount );
                }
            });
    }

    /**
     * Forwards the wallpaper result as a boolean.
     */
    @Override
    public void onSetWallpaperResult(final boolean isSuccess)
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeSetWallpaperForResult( isSuccess );
                }
            });
    }

    /**
     * Lifecycle changes go through the same queue, so the game hears about going to the background
     * only after the Runnables already queued on this view have run.
     */
    @Override
    public void onAppEnterBackground()
    {
        log("onAppEnterBackground");
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeOnAppEnterBackground();
                }
            });
    }

    /**
     * Queued in the same way as onAppEnterBackground, so a quick background-then-foreground pair
     * reaches the game in that order.
     */
    @Override
    public void onAppEnterForeground()
    {
        log("onAppEnterForeground");
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeOnAppEnterForeground();
                }
            });
    }

    /**
     * Forwards the new width and height to the game on the GL thread, as received.
     */
    @Override
    public void onGlViewSizeChanged(final int width, final int height)
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    UserGameHelper.nativeChangeGlViewSize(width, height);
                }
            });
    }

    /**
     * Seven location fields are forwarded in the order declared, with longitude and latitude kept
     * as doubles; no log line is written.
     */
    @Override
    public void onLocation( final int errorCode,
                            final String errorMsg,
                            final String country,
                            final String province,
                            final String city,
                            final double longitude,
                            final double latitude)
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable()
            {
                @Override
                public void run()
                {
                    UserGameHelper.nativeLocationCallback(errorCode, errorMsg, country, province, city, longitude, latitude);
                }
            });
    }


    /**
     * The ranking hooks from here on each take (int code, String json) and forward it, unlogged,
     * to their own ranklist entry point.
     */
    @Override
    public void onRankQueried( final  int code, final String json )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable()
            {
                @Override
                public void run()
                {
                    UserGameHelper.nativeRanklistQueryRankCallback(code, json);
                }
            });
    }


    /**
     * Forwards the ranking list for the user.
     */
    @Override
    public void onUserRankListQueried(final int code, final String json )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable()
            {
                @Override
                public void run()
                {
                    UserGameHelper.nativeRanklistQueryUserRankListCallback(code, json);
                }
            });
    }

    /**
     * Forwards a queried ranking list.
     */
    @Override
    public void onRankListQueried( final int code, final String json )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable()
            {
                @Override
                public void run()
                {
                    UserGameHelper.nativeRanklistQueryRankListCallback(code, json);
                }
            });
    }

    /**
     * Forwards the result of adding rank data.
     */
    @Override
    public void onRanklistAddRankData(final int code, final String json)
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable()
            {
                @Override
                public void run()
                {
                    UserGameHelper.nativeRanklistAddRankDataCallback(code, json);
                }
            });
    }


    /**
     * Logs the product id, the status and the expiry string, then forwards all three in that
     * order.
     */
    @Override
    public void onSubscriptionResult(final String pProductID,
                                     final int iStatus, final String expiresDate)
    {
        log( "getSubscriptionResultCallBack---pProductID:"+pProductID+",iStatue:"+iStatus+",expiresDate:"+expiresDate );
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable()
            {
                @Override
                public void run()
                {
                    UserGameHelper.nativeGetSubscriptionResultCallBack(pProductID, iStatus, expiresDate);
                }
            });
    }


    /**
     * Forwards the cancel-eligibility flag, the phone-verification flag and the phone number,
     * without logging them.
     */
    @Override
    public void onCancelAccount(final int canCancel, final int needVerifyPhone, final String phoneNumber  )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable()
            {
                @Override
                public void run()
                {
                    UserGameHelper.nativeCancelAccountCallback(canCancel, needVerifyPhone, phoneNumber);
                }
            });
    }

    /**
     * Forwards the cancel flag, the status code and its description in the order received.
     */
    @Override
    public void onCancelAccountStatus(final int canCancel, final int cancelStatus, final String cancelDesc )
    {
        MainGameAct activity = (MainGameAct) ActivityStack.getInstance().getCurrentActivity();
        final GLSurfaceView view = activity.getGameGLSurfaceView();
        if (view != null)
            view.queueEvent(new Runnable()
            {
                @Override
                public void run()
                {
                    UserGameHelper.nativeGetCancelAccountStatusCallback(canCancel, cancelStatus, cancelDesc);
                }
            });
    }


    /**
     * Reserved hooks: their bodies are empty, so these events are accepted and ignored, with
     * nothing logged or queued.
     */
    @Override
    public void onReservedA()
    {

    }

    @Override
    public void onReservedB(final String json)
    {

    }

    @Override
    public void onReservedC()
    {

    }

    @Override
    public void onReservedD(final List<Map<String,String> >listParam)
    {

    }

}
