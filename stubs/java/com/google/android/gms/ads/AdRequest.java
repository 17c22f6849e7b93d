// Stand-in for Google Mobile Ads' AdRequest, written for this project: it carries nothing,
// because the stand-in shows no ads.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
