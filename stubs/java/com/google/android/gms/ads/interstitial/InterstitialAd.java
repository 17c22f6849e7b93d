// Stand-in for Google Mobile Ads' InterstitialAd, written for this project: it shows no ads.
// load always reports to its callback, at once, that no ad was filled.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    /** Error code for "no ad was available". */
    private static final int ERROR_CODE_NO_FILL = 3;
    private static final String DOMAIN = "com.google.android.gms.ads";

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.", DOMAIN));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** There is no content to show, so this reports a failure to show. */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null)
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    new AdError(ERROR_CODE_NO_FILL, "No ad to show.", DOMAIN));
    }
}
