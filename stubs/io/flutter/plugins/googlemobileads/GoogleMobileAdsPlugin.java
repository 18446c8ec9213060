// Stand-in for the Google Mobile Ads Flutter plugin (io.flutter.plugins.googlemobileads), an ad
// service that is not served here. It keeps the native ad factories registered on an engine and
// takes the one step of the Dart side's native ad load: the factory with the given id makes the view.
package io.flutter.plugins.googlemobileads;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class GoogleMobileAdsPlugin {
    public interface NativeAdFactory {
        NativeAdView createNativeAd(NativeAd nativeAd, Map<String, Object> customOptions);
    }

    private final Map<String, NativeAdFactory> nativeAdFactories = new HashMap<>();

    /**
     * This replaces any factory already under the id, whereas the real plugin keeps the first one
     * and returns false.
     */
    public static void registerNativeAdFactory(FlutterEngine engine, String factoryId, NativeAdFactory factory) {
        engine.getPlugins().get(GoogleMobileAdsPlugin.class).nativeAdFactories.put(factoryId, factory);
    }

    public static void unregisterNativeAdFactory(FlutterEngine engine, String factoryId) {
        engine.getPlugins().get(GoogleMobileAdsPlugin.class).nativeAdFactories.remove(factoryId);
    }

    public NativeAdView loadNativeAd(String factoryId, NativeAd nativeAd, Map<String, Object> customOptions) {
        NativeAdFactory factory = nativeAdFactories.get(factoryId);
        if (factory == null) {
            throw new IllegalStateException("No NativeAdFactory registered with id " + factoryId);
        }
        return factory.createNativeAd(nativeAd, customOptions);
    }
}
