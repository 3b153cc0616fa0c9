// Stand-in for Google Mobile Ads, which no registry here serves: a banner's height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /** The full width of the screen. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
