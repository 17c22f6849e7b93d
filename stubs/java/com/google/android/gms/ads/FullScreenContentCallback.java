// Stand-in for Google Mobile Ads' FullScreenContentCallback, written for this project: callers
// override the events they want; the stand-in shows no ads.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
