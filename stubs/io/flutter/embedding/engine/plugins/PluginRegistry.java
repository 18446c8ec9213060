// Stand-in for the Flutter engine's plugin registry (io.flutter.embedding.engine.plugins), which is
// not served here: it adds a plugin and gets it back by its class.
package io.flutter.embedding.engine.plugins;

import java.util.HashMap;
import java.util.Map;

public class PluginRegistry {
    private final Map<Class<?>, Object> plugins = new HashMap<>();

    /**
     * This only stores the plugin; the real registry also attaches it.
     */
    public void add(Object plugin) {
        plugins.put(plugin.getClass(), plugin);
    }

    public <T> T get(Class<T> pluginClass) {
        return pluginClass.cast(plugins.get(pluginClass));
    }
}
