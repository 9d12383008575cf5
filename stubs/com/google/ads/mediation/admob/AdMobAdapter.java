// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: names AdMob's own network extras in an
// AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
