/*
 * Plain stand-in for the ad network SDK's closeable ad layout, which is not served to this build.
 * It holds no views; it exists only so the app's CloseableLayoutRunnable compiles, and the static
 * helper that runnable calls does nothing, since the stand-in never shows an ad to close.
 */
package com.startapp.sdk.ads.banner.bannerstandard;

public class CloseableLayout {
    public static void access$6800(CloseableLayout layout) {
        // Nothing to close.
    }
}
