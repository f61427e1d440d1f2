// Stand-in for Google Mobile Ads, which no registry here serves: the key of AdMob's extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
