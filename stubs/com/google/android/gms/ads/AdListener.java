// Stand-in for the ads SDK's listener, never told by the stand-in AdView.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
