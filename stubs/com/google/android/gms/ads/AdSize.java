// Stand-in for Google Mobile Ads, which no registry here serves: a banner size.
package com.google.android.gms.ads;

public final class AdSize {
    /** A banner as wide as the screen, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    /**
     * The library's smart banner height varies with screen height; here it is always 50 dp.
     */
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
