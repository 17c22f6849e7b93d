// Stand-in for Google Mobile Ads' InitializationStatus, written for this project: it carries
// nothing, because the stand-in shows no ads.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
