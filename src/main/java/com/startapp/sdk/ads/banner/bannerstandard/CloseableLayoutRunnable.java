/*
 * Wraps a CloseableLayout in a Runnable; when run, it passes that layout to CloseableLayout's
 * static access$6800 method.
 */
package com.startapp.sdk.ads.banner.bannerstandard;

public final class CloseableLayoutRunnable implements Runnable {
    public final CloseableLayout layout;

    public CloseableLayoutRunnable(CloseableLayout closeableLayout) {
        this.layout = closeableLayout;
    }

    @Override
    public final void run() {
        CloseableLayout.access$6800(this.layout);
    }
}
