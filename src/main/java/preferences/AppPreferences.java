/*
 * Opens the app's single private SharedPreferences file under a fixed name. The singleton keeps no
 * state, so any Context of the app reaches the same stored values, whoever wrote them.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, which the Dart side writes ("premium", "event_data",
 * "popular_data") and the widgets read.
 */
public final class AppPreferences {
    public static final AppPreferences instance = new AppPreferences();

    private static final String NAME = "app_preferences";

    private AppPreferences() {
    }

    public SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
