/*
 * Loads one native ad and then drives the listener, the beacon tracking and the completion handler
 * from that ad's state changes and clicks. loadAd moves the loader's result onto the main
 * scheduler, schedules expiry and dispatches LOAD, then subscribes to the ad's states and to the
 * shared NativeAdSubject. A load failure is mapped to a NativeAdError instead. Every subscription
 * and each loaded view is kept in one Disposables, which onDestroy releases after stopping
 * viewability tracking. completionHandler.complete is called on a load failure, on LOADED, on
 * expiry after presentation, and when a click's link handling terminates.
 */
package com.smaato.sdk.nativead;

import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.ad.BeaconTracker;
import com.smaato.sdk.ad.ExpirationChecker;
import com.smaato.sdk.ad.LinkHandler;
import com.smaato.sdk.ad.SomaException;
import com.smaato.sdk.core.AndroidsInjector;
import com.smaato.sdk.core.analytics.Analytics;
import com.smaato.sdk.core.analytics.NativeViewabilityTracker;
import com.smaato.sdk.core.util.diinjection.Inject;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.inject.Provider;
import com.smaato.sdk.res.IntentLauncher;
import com.smaato.sdk.sys.Lifecycle;
import com.smaato.sdk.util.Disposables;
import com.smaato.sdk.util.Pair;
import com.smaato.sdk.util.Schedulers;

import java.util.HashMap;
import java.util.Map;

class NativeAdPresenter implements Lifecycle.Observer {

    /**
     * Shared by all presenters and filled lazily by ensureInjected, so it is null until the first
     * loadAd.
     */
    @Inject
    private static Analytics analytics;
    /**
     * SomaException types absent from this map, and errors that are not SomaException at all, fall
     * back to NO_AD_AVAILABLE in handleLoadError.
     */
    private static final Map<SomaException.Type, NativeAdError> errorMap;

    static {
        errorMap = new HashMap<>();
        errorMap.put(SomaException.Type.NO_CONTENT, NativeAdError.NO_AD_AVAILABLE);
        errorMap.put(SomaException.Type.BAD_REQUEST, NativeAdError.INVALID_REQUEST);
        errorMap.put(SomaException.Type.BAD_RESPONSE, NativeAdError.INTERNAL_ERROR);
        errorMap.put(SomaException.Type.NETWORK_ERROR, NativeAdError.NETWORK_ERROR);
    }

    private final NativeAdLoader adLoader;
    private final Schedulers schedulers;
    private final ExpirationChecker expirationChecker;
    private final BeaconTracker beaconTracker;
    private final IntentLauncher intentLauncher;
    @NonNull
    private final NativeAdSubject adSubject;
    private final Provider<? extends NativeAdView> viewProvider;
    /**
     * Holds every subscription this presenter makes, plus each NativeAdView handed out on LOADED,
     * so that onDestroy can dispose them together.
     */
    private final Disposables disposables = new Disposables();
    private final NativeAdCompletionHandler completionHandler;
    private final LinkHandler linkHandler;
    /**
     * Reassigned on each loadAd and null before the first one, which is why every use checks for
     * null.
     */
    private NativeViewabilityTracker viewabilityTracker;

    @javax.inject.Inject
    NativeAdPresenter(NativeAdLoader adLoader,
                      Schedulers schedulers,
                      ExpirationChecker expirationChecker,
                      BeaconTracker beaconTracker,
                      LinkHandler linkHandler,
                      IntentLauncher intentLauncher,
                      Provider<? extends NativeAdView> viewProvider,
                      NativeAdSubject adSubject,
                      NativeAdCompletionHandler completionHandler) {
        this.adLoader = adLoader;
        this.schedulers = schedulers;
        this.expirationChecker = expirationChecker;
        this.beaconTracker = beaconTracker;
        this.linkHandler = linkHandler;
        this.intentLauncher = intentLauncher;
        this.viewProvider = viewProvider;
        this.adSubject = adSubject;
        this.completionHandler = completionHandler;
    }

    @AnyThread
    final void loadAd(NativeAdRequest adRequest, @Nullable final NativeAd.Listener listener) {
        // Must run before analytics is read on the next line, otherwise the static field may still
        // be null.
        ensureInjected();
        viewabilityTracker = analytics.getNativeDisplayTracker();
        // doOnNext runs before the subscriber's onNext, so the expiry is scheduled and LOAD
        // dispatched before observeAd subscribes to the ad's states.
        adLoader.load(adRequest)
                .observeOn(schedulers.main())
                .doOnNext(this::scheduleExpiry)
                .subscribe(
                        ad -> observeAd(listener, ad),
                        error -> handleLoadError(listener, adRequest, error))
                .addTo(disposables);
    }

    /**
     * expirationChecker derives the expiry time from the response headers; when it fires, EXPIRE
     * is dispatched, and handleStateChange reacts only if the ad had been presented.
     */
    private void scheduleExpiry(final NativeAd ad) {
        expirationChecker.schedule(ad.response().getHeaders(), () -> ad.states().dispatch(NativeAd.Event.EXPIRE))
                .addTo(disposables);

        // The ad is marked as loaded only once its expiry has been scheduled.
        ad.states().dispatch(NativeAd.Event.LOAD);
    }

    private void observeAd(@Nullable final NativeAd.Listener listener, final NativeAd ad) throws Throwable {
        ad.states()
                .state()
                .observeOn(schedulers.main())
                .subscribe(stateChange -> handleStateChange(listener, ad, stateChange))
                .addTo(disposables);

        // The subject is a singleton shared by all presenters, so the identity check (==, not
        // equals) keeps other ads' emissions from being handled here as clicks on this ad.
        adSubject.subject
                .filter(adInSubject -> adInSubject == ad)
                .observeOn(schedulers.main())
                .subscribe(nativeAd -> handleClick(listener, nativeAd))
                .addTo(disposables);
    }

    /**
     * Example: a SomaException of type BAD_RESPONSE reaches the listener as INTERNAL_ERROR, and a
     * plain IOException reaches it as NO_AD_AVAILABLE. completionHandler.complete is called
     * whether or not a listener exists.
     */
    private void handleLoadError(@Nullable NativeAd.Listener listener, NativeAdRequest adRequest, Throwable error) throws Throwable {
        final NativeAd nativeAd = NativeAd.error(adRequest);
        if (viewabilityTracker != null) {
            viewabilityTracker.stopTracking();
        }
        NativeAdError nativeError = NativeAdError.NO_AD_AVAILABLE;
        if (error instanceof SomaException) {
            final NativeAdError mapped = errorMap.get(((SomaException) error).getType());
            if (mapped != null) {
                nativeError = mapped;
            }
        }
        if (listener != null) {
            listener.onAdFailedToLoad(nativeAd, nativeError);
        }
        completionHandler.complete();
    }

    @Override
    public void onDestroy(@NonNull Lifecycle lifecycle) {
        if (viewabilityTracker != null) {
            viewabilityTracker.stopTracking();
        }
        lifecycle.removeObserver(this);
        disposables.dispose();
    }

    /**
     * stateChange is the pair (previous state, new state); only the new state selects the case,
     * and the previous one matters only for EXPIRED.
     */
    private void handleStateChange(@Nullable final NativeAd.Listener listener, NativeAd ad, Pair<NativeAd.State, NativeAd.State> stateChange) throws Throwable {
        NativeAd.State previousState = stateChange.first();
        NativeAd.State state = stateChange.second();

        switch (state) {
            case LOADED:
                // Each LOADED gets a fresh view from the provider, bound to the ad before the
                // listener sees it.
                NativeAdView nativeAdView = viewProvider.get();
                nativeAdView.nativeAd = ad;
                if (listener != null) {
                    listener.onAdLoaded(ad, nativeAdView);
                }
                disposables.add(nativeAdView);
                completionHandler.complete();
                break;
            case IMPRESSED:
                // Only trackers of type IMPRESSION are fired; each URL is sent through
                // beaconTracker on the computation scheduler.
                Flow.fromIterable(ad.response().getTrackers())
                        .filter(nativeAdTracker -> NativeAdTracker.Type.IMPRESSION == nativeAdTracker.getType())
                        .map(NativeAdTracker::getUrl)
                        .flatMap(beaconTracker::track)
                        .subscribeOn(schedulers.comp())
                        .subscribe()
                        .addTo(disposables);
                if (listener != null) {
                    listener.onAdImpressed(ad);
                }
                break;
            case CLICKED:
                // Enum compareTo follows declaration order, so the click tracker fires only while
                // the ad's current state is CLICKED or a state declared after it.
                if (ad.states().currentState().compareTo(NativeAd.State.CLICKED) >= 0) {
                    beaconTracker.track(ad.response().getLink().getClickTracker())
                            .subscribe()
                            .addTo(disposables);
                }
                break;
            case EXPIRED:
                // An ad that expires before reaching PRESENTED produces no listener callback and
                // no completion.
                if (previousState.includes(NativeAd.State.PRESENTED)) {
                    if (listener != null) {
                        listener.onTtlExpired(ad);
                    }
                    completionHandler.complete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * completionHandler.complete runs on doOnTerminate, so it runs whether the launch succeeds,
     * returns false or fails; the last two cases are only logged.
     */
    private void handleClick(@Nullable NativeAd.Listener listener, NativeAd ad) throws Throwable {
        String url = ad.response().getLink().getUrl();
        linkHandler
                .handleUrl(url, intentLauncher)
                .doOnTerminate(completionHandler::complete)
                .subscribe(
                        clickLaunched -> {
                            if (!clickLaunched) {
                                Log.e("NativeAdPresenter", "Could not launch url: " + url);
                            }
                        },
                        throwable -> Log.e("NativeAdPresenter", "Could not launch url: " + url + throwable))
                .addTo(disposables);
        // The listener, if any, is notified as soon as the launch is subscribed, without waiting
        // for its result.
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    /**
     * Synchronized on the class so that concurrent loadAd calls from different threads do not
     * inject at the same time; later calls skip injection once analytics is set.
     */
    private static synchronized void ensureInjected() {
        if (analytics == null) {
            AndroidsInjector.injectStatic(NativeAdPresenter.class);
        }
    }
}
