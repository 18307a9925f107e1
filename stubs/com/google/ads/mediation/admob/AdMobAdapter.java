package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter of play-services-ads (see
 * com.google.android.gms.ads.AdView): only its class names the network extras of a request.
 */
public class AdMobAdapter {
}
