// Stand-in for Google Mobile Ads' LoadAdError, written for this project: the error an
// interstitial load reports, since the stand-in shows no ads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
