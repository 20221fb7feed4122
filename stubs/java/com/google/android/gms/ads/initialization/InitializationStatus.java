// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the status handed to
// OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

/**
 * No methods here, unlike the SDK's status.
 */
public interface InitializationStatus {
}
