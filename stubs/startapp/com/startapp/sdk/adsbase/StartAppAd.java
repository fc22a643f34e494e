/*
 * Plain stand-in for the ad network SDK's full-screen ad, which is not served to this build. It
 * shows nothing: each showAd call only records that an ad was asked for and reports the ad closed
 * at once. Only the members the app's AdManager calls are here.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    /** Told when the ad has gone away, so the caller can carry on. */
    public interface Listener {
        void onAdClosed();
    }

    private static int requests;

    /** The real ad would be shown over context for the app id from the ad config; here both go unused. */
    public StartAppAd(Context context, String appId) {
    }

    /** Records the request, then calls the listener straight away as if the ad had been closed. */
    public void showAd(Listener listener) {
        synchronized (StartAppAd.class) {
            requests++;
        }
        listener.onAdClosed();
    }

    /** How many ads were asked for in this process. */
    public static synchronized int requestCount() {
        return requests;
    }
}
