/*
 * Builds the one-row native ad view. The shared inflate method in NativeAdMediaFactory fills and
 * registers the headline, body and call to action. This factory then adds the icon and binds the
 * ad last, once every asset view is registered on the NativeAdView.
 */
package nativeads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorveto.radio.policescanner.R;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.util.Map;

/**
 * Native ad "native_ad_card_horizontal": icon, headline, body and call to action in one row.
 */
public final class NativeAdCardFactory implements GoogleMobileAdsPlugin.NativeAdFactory {
    private final LayoutInflater layoutInflater;

    public NativeAdCardFactory(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    @Override
    public NativeAdView createNativeAd(NativeAd nativeAd, Map<String, Object> customOptions) {
        NativeAdView adView = NativeAdMediaFactory.inflate(layoutInflater, R.layout.native_ad_card_horizontal, nativeAd);

        // The layout must contain ad_app_icon; both branches below call it, so a missing id throws
        // NullPointerException.
        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        NativeAd.Image icon = nativeAd.getIcon();
        // An ad without an icon hides the view instead of leaving an empty image, and the hidden
        // view is still registered as the icon view below.
        if (icon == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageDrawable(icon.getDrawable());
        }
        adView.setIconView(iconView);

        adView.setNativeAd(nativeAd);
        return adView;
    }
}
