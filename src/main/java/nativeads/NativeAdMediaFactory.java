/*
 * Builds the media-style native ad view and holds the inflate step that both factories share.
 * createNativeAd calls inflate, which inflates the layout and passes the three text assets through
 * showText. It then gives the ad's media content to the ad_media view and binds the ad. The card
 * factory relies on inflate to register the text views before it adds its icon and calls
 * setNativeAd.
 */
package nativeads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorveto.radio.policescanner.R;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.util.Map;

/**
 * Native ad "native_ad_media": headline, body, media and call to action.
 */
public final class NativeAdMediaFactory implements GoogleMobileAdsPlugin.NativeAdFactory {
    private final LayoutInflater layoutInflater;

    public NativeAdMediaFactory(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    @Override
    public NativeAdView createNativeAd(NativeAd nativeAd, Map<String, Object> customOptions) {
        NativeAdView adView = inflate(layoutInflater, R.layout.native_ad_media, nativeAd);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media content is passed on as the ad gives it, with no null check, unlike the card
        // factory's icon.
        mediaView.setMediaContent(nativeAd.getMediaContent());
        adView.setMediaView(mediaView);

        adView.setNativeAd(nativeAd);
        return adView;
    }

    /**
     * Inflates a layout with a NativeAdView at its root and fills in and registers the text assets
     * that both factories show: headline, body and call to action.
     */
    static NativeAdView inflate(LayoutInflater layoutInflater, int layout, NativeAd nativeAd) {
        // With a null parent, the root's layout parameters are not applied. The cast throws
        // ClassCastException unless the layout's root element is a NativeAdView.
        NativeAdView adView = (NativeAdView) layoutInflater.inflate(layout, null);
        // Each id must name a TextView in the layout, because showText calls setText on it, and a
        // missing id throws NullPointerException there.
        adView.setHeadlineView(showText(adView.findViewById(R.id.ad_headline), nativeAd.getHeadline()));
        adView.setBodyView(showText(adView.findViewById(R.id.ad_body), nativeAd.getBody()));
        adView.setCallToActionView(showText(adView.findViewById(R.id.ad_call_to_action), nativeAd.getCallToAction()));
        return adView;
    }

    // An asset that the ad lacks leaves its view GONE.
    private static TextView showText(TextView view, String text) {
        // TextView shows null as empty text, so setting it before hiding is harmless. An empty
        // string counts as present: a body of "" stays VISIBLE with no text.
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
