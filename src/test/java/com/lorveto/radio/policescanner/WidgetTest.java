/*
 * Tests the event and popular home-screen widgets under Robolectric. Each case writes the
 * preferences the Dart side would write, has the shadow AppWidgetManager create the widget, and
 * inspects the views it inflates. The flag decides between the premium view and the data, and the
 * JSON list decides between the placeholder and up to two filled rows.
 */
package com.lorveto.radio.policescanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * There are three entries but only two rows, so the third shows that extra entries are
     * dropped. "POLICE  dept" is expected as "Police  Dept": each word gets one capital and the
     * rest lower case, and the double space is kept.
     */
    private static final String THREE = "[{\"title\":\"POLICE  dept\",\"description\":\"Downtown\",\"listeners\":12},"
            + "{\"title\":\"fire\",\"description\":\"Harbour\",\"listeners\":3},"
            + "{\"title\":\"third\",\"description\":\"Never shown\",\"listeners\":1}]";

    private final Application context = RuntimeEnvironment.getApplication();

    // Puts the Dart side's preferences in place, then has the launcher add the widget.
    private View widget(Class<? extends AppWidgetProvider> provider, int layout, boolean premium, String key, String data) {
        // commit writes before it returns, so the provider's update that follows reads these
        // values. Each call sets the premium flag and one data key.
        AppPreferences.instance.getPreferences(context).edit().putBoolean("premium", premium).putString(key, data).commit();
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget runs the provider for a new widget id, and getViewFor returns the views
        // that update produced, ready for findViewById.
        return manager.getViewFor(manager.createWidget(provider, layout));
    }

    private View events(boolean premium, String data) {
        return widget(EventWidget.class, R.layout.active_events_layout, premium, "event_data", data);
    }

    private View popular(boolean premium, String data) {
        return widget(PopularWidget.class, R.layout.popular_layout, premium, "popular_data", data);
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static void assertVisibility(View root, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, root.findViewById(id).getVisibility());
        }
    }

    @Test
    public void premiumEventWidgetShowsTheFirstTwoEntries() {
        View view = events(true, THREE);
        assertVisibility(view, View.GONE, R.id.premium, R.id.empty_data_event);
        assertVisibility(view, View.VISIBLE, R.id.list_data_event, R.id.event_2);
        assertEquals("Police  Dept", text(view, R.id.event_title_1));
        assertEquals("Downtown", text(view, R.id.desc_event_1));
        // Listener counts appear as plain integers: 12 is shown as "12".
        assertEquals("12", text(view, R.id.listener_event_1));
        assertEquals("Fire", text(view, R.id.event_title_2));
        assertEquals("Harbour", text(view, R.id.desc_event_2));
        assertEquals("3", text(view, R.id.listener_event_2));
    }

    @Test
    public void premiumPopularWidgetShowsTheFirstTwoEntries() {
        View view = popular(true, THREE);
        assertVisibility(view, View.GONE, R.id.premium, R.id.empty_data_popular);
        assertVisibility(view, View.VISIBLE, R.id.list_data_popular, R.id.popular_2);
        // Popular rows are checked only for description and count; no title view is read for them.
        assertEquals("Downtown", text(view, R.id.desc_popular_1));
        assertEquals("12", text(view, R.id.listener_popular_1));
        assertEquals("Harbour", text(view, R.id.desc_popular_2));
        assertEquals("3", text(view, R.id.listener_popular_2));
    }

    @Test
    public void usersWhoAreNotPremiumSeeOnlyThePremiumView() {
        View view = events(false, THREE);
        assertVisibility(view, View.VISIBLE, R.id.premium);
        // Without premium, neither the list nor the placeholder shows, even though the data holds
        // three entries.
        assertVisibility(view, View.GONE, R.id.empty_data_event, R.id.list_data_event);
        view = popular(false, THREE);
        assertVisibility(view, View.VISIBLE, R.id.premium);
        assertVisibility(view, View.GONE, R.id.empty_data_popular, R.id.list_data_popular);
    }

    @Test
    public void oneEntryLeavesTheSecondRowInvisibleAndNoEntriesShowThePlaceholder() {
        View view = events(true, "[{\"title\":\"solo\",\"description\":\"Only one\",\"listeners\":7}]");
        // INVISIBLE rather than GONE, so the empty second row keeps its space in the layout.
        assertVisibility(view, View.INVISIBLE, R.id.event_2);
        assertEquals("Only one", text(view, R.id.desc_event_1));

        // An empty array swaps the list for the placeholder instead of showing empty rows.
        view = events(true, "[]");
        assertVisibility(view, View.VISIBLE, R.id.empty_data_event);
        assertVisibility(view, View.GONE, R.id.list_data_event);
    }

    @Test
    public void viewAllOpensMainActivity() {
        // Clicking view_all_event must start MainActivity; the check reads the next activity start
        // recorded for the application.
        events(true, THREE).findViewById(R.id.view_all_event).performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
