// Stand-in for the Google Mobile Ads SDK's MediaContent, an ad service that is not served here.
package com.google.android.gms.ads;

public interface MediaContent {
}
