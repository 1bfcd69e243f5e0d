/*
 * Wraps a VideoAdControl as a rewarded-video ad. The constructor builds the control for one ad
 * unit and hands it an internal VideoAdListener, and load and showAd drive that control. The
 * listener's callbacks are logged and relayed to a NetRewardVideoAdListener set through
 * setMNRewardVideoAdListener. Callbacks read the listener field at the moment they fire, so a
 * listener set after load still receives later events. The expected order is load, then wait for
 * onRewardedVideoAdLoaded or check isReady, then showAd; showing before the ad is ready reports a
 * play failure instead.
 */
package com.net.api;

import ads.core.control.DebugLog;
import ads.core.control.ErrorLog;
import ads.core.control.StringBuilders;
import ads.core.control.VideoAdControl;
import ads.core.control.VideoAdListener;

import android.app.Activity;
import android.content.Context;

public class NetRewardVideoAd {


    /**
     * Final and assigned once in the constructor, so it is never null after construction; the null
     * checks below only matter for a callback fired while VideoAdControl's own constructor runs,
     * before this field is set.
     */
    private final VideoAdControl mVideoAdControl;
    /**
     * May stay null; every relay checks it first, so with no listener all events, failures
     * included, are dropped silently.
     */
    private NetRewardVideoAdListener mNMRewardVideoAdListener;

    /**
     * Reads the ecpm from the control's adInfo at call time, giving 0 when the control or its
     * adInfo is null.
     */
    public double getEcpm() {
        double ecpm = 0;
        if (mVideoAdControl != null && mVideoAdControl.adInfo != null) {
            ecpm = mVideoAdControl.adInfo.ecpm;
        }
        return ecpm;
    }

    /**
     * The load result comes back through onVideoAdLoaded or onVideoAdLoaderError in the listener
     * below, not as a return value; the else branch reports code 1010 through the same load-failed
     * callback.
     */
    public void load() {
        if (mVideoAdControl != null) {
            DebugLog.log(StringBuilders.create("rewardVideo loading, id = "), mVideoAdControl.adUnitId);
            mVideoAdControl.load();
        } else {
            if (mNMRewardVideoAdListener != null) {
                mNMRewardVideoAdListener.onRewardedVideoAdFailed(new NetAdError(1010, "control is null"));
            }
        }
    }



    public void destroy() {
    }

    public boolean isReady() {
        if (mVideoAdControl != null && mVideoAdControl.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * Shows only when the control reports ready; otherwise the failure goes to the play-failed
     * callback with code 1010 rather than the load-failed one, and nothing happens if no listener
     * is set.
     */
    public void showAd(Activity activity) {
        if (mVideoAdControl != null) {
            if (mVideoAdControl.isReady()) {
                // 准备播放视频
                DebugLog.log(StringBuilders.create("rewardVideo showing, id = "), mVideoAdControl.adUnitId);
                mVideoAdControl.show(activity);
                return;
            } else {
                if (null == mNMRewardVideoAdListener) {
                    return;
                }
                mNMRewardVideoAdListener.onRewardedVideoAdPlayFailed(new NetAdError(1010, "ad is not ready"));
            }
        } else {
            if (null == mNMRewardVideoAdListener) {
                return;
            }
            mNMRewardVideoAdListener.onRewardedVideoAdPlayFailed(new NetAdError(1010, "control is null"));
        }
    }

    /**
     * Same checks and failure reporting as the Activity overload, passing a plain Context to the
     * control's show.
     */
    public void showAd(Context context) {
        if (mVideoAdControl != null) {
            if (mVideoAdControl.isReady()) {
                // 准备播放视频
                DebugLog.log(StringBuilders.create("rewardVideo showing, id = "), mVideoAdControl.adUnitId);
                mVideoAdControl.show(context);
                return;
            } else {
                if (null == mNMRewardVideoAdListener) {
                    return;
                }
                mNMRewardVideoAdListener.onRewardedVideoAdPlayFailed(new NetAdError(1010, "ad is not ready"));
            }
        } else {
            if (null == mNMRewardVideoAdListener) {
                return;
            }
            mNMRewardVideoAdListener.onRewardedVideoAdPlayFailed(new NetAdError(1010, "control is null"));
        }
    }

    /**
     * getVideoListener runs before the field assignment completes, so the listener it returns
     * reads mVideoAdControl only when a callback fires.
     */
    public NetRewardVideoAd(Context context, String adUnitID) {
        mVideoAdControl = new VideoAdControl(context, adUnitID,
                getVideoListener(), true);
    }

    /**
     * Each handler logs with the ad unit id when the control is available, then forwards to the
     * public listener if one is set.
     */
    private VideoAdListener getVideoListener() {
        return new VideoAdListener() {
            @Override
            public void onVideoAdLoaded(String id) {
                if (mVideoAdControl != null)
                    DebugLog.log(StringBuilders.create("rewardVideo loaded, id = "), mVideoAdControl.adUnitId);
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onVideoAdLoaderError(int code, String msg) {
                if (mVideoAdControl != null)
                    ErrorLog.log(StringBuilders.create("rewardVideo error, id = ").append(mVideoAdControl.adUnitId)
                            .append(", error = ").append(msg).toString());
                // The control's code and message are passed through unchanged.
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdFailed(new NetAdError(code, msg));
                }
            }

            @Override
            public void onVideoAdPlayFailed(int code, String msg) {
                if (mVideoAdControl != null)
                    ErrorLog.log(StringBuilders.create("rewardVideo play failure, id = ").append(mVideoAdControl.adUnitId)
                            .append(", error = ").append(msg).toString());
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdPlayFailed(new NetAdError(code, msg));
                }
            }

            // Play-start, progress, quarter, stop and offset events are not forwarded; the public
            // play-start callback is raised from onVideoAdPlayShow instead.
            @Override
            public void onVideoAdPlayStart() {
            }

            @Override
            public void onVideoAdPlayProgress(int progress) {
            }

            // Play end counts as the earned reward: the listener gets onRewardedVideoAdPlayEnd and
            // then onReward, in that order, each time this fires.
            @Override
            public void onVideoAdPlayEnd() {
                if (mVideoAdControl != null)
                    DebugLog.log(StringBuilders.create("rewardVideo play end, id = "), mVideoAdControl.adUnitId);
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdPlayEnd();
                    mNMRewardVideoAdListener.onReward();
                }
            }

            @Override
            public void onVideoAdPlayStop() {
            }

            @Override
            public void onVideoAdPlayOneQuarter() {
            }

            @Override
            public void onVideoAdPlayMiddlePoint() {
            }

            @Override
            public void onVideoAdPlayThreeQuarter() {
            }

            @Override
            public void onVideoAdPlayClicked() {
                if (mVideoAdControl != null)
                    DebugLog.log(StringBuilders.create("rewardVideo click, id = "), mVideoAdControl.adUnitId);
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onVideoAdPlayShow() {
                if (mVideoAdControl != null)
                    DebugLog.log(StringBuilders.create("rewardVideo show, id = "), mVideoAdControl.adUnitId);
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onVideoAdClosed() {
                if (mVideoAdControl != null)
                    DebugLog.log(StringBuilders.create("rewardVideo close, id = "), mVideoAdControl.adUnitId);
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onVideoAdPlayOffset(int offset) {
            }
        };
    }

    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public void setMNRewardVideoAdListener(NetRewardVideoAdListener mNMRewardVideoAdListener) {
        this.mNMRewardVideoAdListener = mNMRewardVideoAdListener;
    }

}
