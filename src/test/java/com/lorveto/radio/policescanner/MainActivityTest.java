/*
 * Checks under Robolectric that MainActivity registers both native ad factories on its Flutter
 * engine and removes them on destroy, and that each factory fills and registers the ad's assets.
 * Each test gets a fresh activity taken through creation to resumed by setup(). It reads the
 * GoogleMobileAdsPlugin from the engine's plugins and drives the factories through the plugin's
 * loadNativeAd with a hand-made NativeAd.
 */
package com.lorveto.radio.policescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] FACTORY_IDS = {"native_ad_media", "native_ad_card_horizontal"};

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * This runs after setup, because FlutterActivity makes the engine in onCreate; before that,
     * getFlutterEngine returns null.
     */
    private final GoogleMobileAdsPlugin plugin = controller.get().getFlutterEngine().getPlugins().get(GoogleMobileAdsPlugin.class);

    /**
     * The fake ad has a fixed headline and call to action, and no icon or media. Only the body
     * varies, so passing null exercises the hidden-view case.
     */
    private static NativeAd ad(String body) {
        return new NativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return body; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() { return null; }
            public MediaContent getMediaContent() { return null; }
        };
    }

    private static String text(View view) {
        return String.valueOf(((TextView) view).getText());
    }

    @Test
    public void startRegistersBothFactoriesAndDestroyUnregistersThem() {
        for (String factoryId : FACTORY_IDS) {
            // loadNativeAd throws when no factory has the id, so loading once per id before
            // destroy proves both were registered.
            plugin.loadNativeAd(factoryId, ad("Body"), Map.of());
        }
        controller.destroy();
        for (String factoryId : FACTORY_IDS) {
            // After destroy each id must be gone: the plugin's lookup finds no factory and throws
            // IllegalStateException.
            assertThrows(IllegalStateException.class, () -> plugin.loadNativeAd(factoryId, ad("Body"), Map.of()));
        }
    }

    @Test
    public void eachFactoryShowsAndRegistersTheAdsAssets() {
        for (String factoryId : FACTORY_IDS) {
            NativeAd nativeAd = ad("Body");
            NativeAdView adView = plugin.loadNativeAd(factoryId, nativeAd, Map.of());
            assertEquals(factoryId, "Headline", text(adView.getHeadlineView()));
            assertEquals(factoryId, "Body", text(adView.getBodyView()));
            assertEquals(factoryId, "Install", text(adView.getCallToActionView()));
            // The registered headline must be the very view inflated from the layout, not merely
            // one with the same text.
            assertSame(adView.findViewById(R.id.ad_headline), adView.getHeadlineView());
            assertSame(nativeAd, adView.getNativeAd());
        }
    }

    @Test
    public void missingAssetsLeaveTheirViewsGone() {
        NativeAdView adView = plugin.loadNativeAd("native_ad_card_horizontal", ad(null), Map.of());
        assertEquals(View.GONE, adView.getBodyView().getVisibility());
        // The icon view is looked up by id. The fake ad has no icon, so the view must be GONE.
        assertEquals(View.GONE, adView.findViewById(R.id.ad_app_icon).getVisibility());
        // The call to action still has text, which shows that only the absent assets are hidden.
        assertEquals(View.VISIBLE, adView.getCallToActionView().getVisibility());
    }
}
