// Stand-in for Google Mobile Ads, which no registry here serves: the ad events, ignored by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
