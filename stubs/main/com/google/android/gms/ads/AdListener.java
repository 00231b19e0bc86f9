/*
 * Stand-in for the ad service's listener (play-services-ads is not served). No ad is ever served,
 * so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
