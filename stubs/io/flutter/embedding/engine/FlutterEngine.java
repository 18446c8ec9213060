// Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine), which is not served
// here: it runs no Dart and only holds the plugins added to it.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final PluginRegistry plugins = new PluginRegistry();

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
