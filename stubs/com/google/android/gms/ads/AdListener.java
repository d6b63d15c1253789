// Stand-in for the ads SDK's listener. The stand-in AdView never loads an ad, so it is never told.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
