package com.lorveto.radio.policescanner;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import nativeads.NativeAdMediaFactory;
import nativeads.NativeAdCardFactory;

public final class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The plugin is added to this engine before the factories are registered, because
        // registration looks the plugin up on the engine.
        flutterEngine.getPlugins().add(new GoogleMobileAdsPlugin());
        super.configureFlutterEngine(flutterEngine);

        // Register the NativeAdFactory instances.
        // These factory id strings are the names the Dart side uses to request a layout.
        // cleanUpFlutterEngine must unregister exactly the same strings.
        GoogleMobileAdsPlugin.registerNativeAdFactory(flutterEngine, "native_ad_media", new NativeAdMediaFactory(getLayoutInflater()));
        GoogleMobileAdsPlugin.registerNativeAdFactory(flutterEngine, "native_ad_card_horizontal", new NativeAdCardFactory(getLayoutInflater()));
    }

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
        // Unregister the NativeAdFactory instances.
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "native_ad_media");
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "native_ad_card_horizontal");
    }
}
