// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): told when an ad is
// closed.
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; the SDK's listener has more callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
