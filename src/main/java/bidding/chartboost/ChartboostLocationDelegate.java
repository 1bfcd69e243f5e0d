package bidding.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import bidding.controller.AdListener2;

/**
 * Chartboost reports the interstitials and rewarded videos of every location to one delegate. This
 * one hands each event to the listener of the controller that last cached an ad for its location.
 */
class ChartboostLocationDelegate extends ChartboostDelegate {

    private static final ChartboostLocationDelegate INSTANCE = new ChartboostLocationDelegate();

    private final Map<String, Supplier<AdListener2>> listeners = new ConcurrentHashMap<>();

    /**
     * Call before caching for the location. The listener is asked for at each event, so one set
     * after the load is told too.
     */
    static void register(String location, Supplier<AdListener2> listener) {
        INSTANCE.listeners.put(location, listener);
        Chartboost.setDelegate(INSTANCE);
    }

    private void report(String location, Consumer<AdListener2> event) {
        Supplier<AdListener2> supplier = listeners.get(location);
        AdListener2 listener = null != supplier ? supplier.get() : null;
        if (null != listener) {
            event.accept(listener);
        }
    }

    @Override
    public void didCacheInterstitial(String location) {
        report(location, AdListener2::onAdLoaded);
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        report(location, AdListener2::onAdLoadFailed);
    }

    @Override
    public void didDisplayInterstitial(String location) {
        report(location, AdListener2::onAdShow);
    }

    @Override
    public void didClickInterstitial(String location) {
        report(location, AdListener2::onAdClick);
    }

    @Override
    public void didCloseInterstitial(String location) {
        report(location, AdListener2::onAdClosed);
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        report(location, AdListener2::onAdLoaded);
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        report(location, AdListener2::onAdLoadFailed);
    }

    @Override
    public void didDisplayRewardedVideo(String location) {
        report(location, AdListener2::onAdShow);
    }

    @Override
    public void didClickRewardedVideo(String location) {
        report(location, AdListener2::onAdClick);
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        report(location, AdListener2::onAdCompleted);
    }

    @Override
    public void didCloseRewardedVideo(String location) {
        report(location, AdListener2::onAdClosed);
    }
}
