/*
 * Shared ad subject; the presenter treats each emission of its own ad as a click.
 */
package com.smaato.sdk.nativead;

import com.smaato.sdk.flow.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class NativeAdSubject {

    final Subject<NativeAd> subject = Subject.replay(1);

    @Inject
    NativeAdSubject() {
    }
}
