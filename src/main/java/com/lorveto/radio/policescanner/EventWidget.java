/*
 * Renders an app widget that lists up to two items stored as a JSON array string under
 * "event_data" in shared preferences. onUpdate reads the "premium" flag first. When it is set,
 * onUpdate turns each array element into a Map through jsonObjectToMap and then into an EventItem,
 * and fills one or two slots. When it is not set, only the premium prompt is shown.
 * capitalizeWords and TitleCapitalizer format the titles, and parse errors escape through
 * sneakyThrow.
 */
package com.lorveto.radio.policescanner;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import preferences.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventWidget extends AppWidgetProvider {
    /**
     * Works recursively, so nested arrays become Lists and nested objects become Maps, and no
     * org.json container types remain; other values, including JSONObject.NULL, are kept as get
     * returned them.
     */
    private final List<Object> jsonArrayToList(JSONArray jsonArray) throws JSONException {
        List<Object> list = new ArrayList<>();

        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }
            list.add(value);
        }

        return list;
    }

    /**
     * LinkedHashMap keeps entries in the order jsonObject.keys() yields them; the result is the
     * plain-Java form of one array element, passed to EventItem.fromMap.
     */
    private final Map<String, Object> jsonObjectToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }

            map.put(key, value);
        }

        return map;
    }

    /**
     * An empty string returns at once; a null one throws on length().
     */
    public final String capitalizeWords(String str) {
        if (str.length() == 0) {
            return str;
        }

        // Lowercasing first leaves only each word's first letter capitalized; Locale.ROOT keeps
        // the result the same in every device language.
        String lowerCase = str.toLowerCase(Locale.ROOT);

        // Splits on single spaces and rejoins with no limit, so runs of spaces give empty tokens
        // that TitleCapitalizer returns as they are: "HOUSE  FIRE" becomes ["house", "", "fire"]
        // and then "House  Fire".
        return CollectionsKt.joinToString(StringsKt.split(lowerCase, new String[] {" "}, false, 0), " ", "", "", -1, "...", TitleCapitalizer.INSTANCE);
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        try {
            // Perform this loop procedure for each App Widget that belongs to this provider
            for (int appWidgetId : appWidgetIds) {
                SharedPreferences sharedPreferences = AppPreferences.instance.getPreferences(context);
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.active_events_layout);

                if (sharedPreferences.getBoolean("premium", false)) {
                    views.setViewVisibility(R.id.premium, View.GONE);
                    // The empty-state view is shown first and hidden only once a list is built, so
                    // a missing key or an empty array leaves it visible.
                    views.setViewVisibility(R.id.empty_data_event, View.VISIBLE);

                    String dataString = sharedPreferences.getString("event_data", null);

                    if (dataString != null) {
                        // A string that is not a JSON array, or an element that is not an object,
                        // throws JSONException here or in getJSONObject; the catch below rethrows
                        // it, and widget ids later in the array are not updated.
                        JSONArray jsonArray = new JSONArray(dataString);
                        List<EventItem> eventList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            Map<String, Object> map = jsonObjectToMap(jsonObject);
                            // Convert Map to EventItem
                            EventItem eventItem = EventItem.fromMap(map);
                            eventList.add(eventItem);
                        }

                        if (!eventList.isEmpty()) {
                            // With one item the second slot is INVISIBLE rather than GONE, so it
                            // keeps its layout space; beyond two, items are parsed but never
                            // displayed.
                            if (eventList.size() == 1) {
                                views.setViewVisibility(R.id.empty_data_event, View.GONE);
                                views.setViewVisibility(R.id.list_data_event, View.VISIBLE);
                                views.setViewVisibility(R.id.event_2, View.INVISIBLE);
                                views.setTextViewText(R.id.desc_event_1, eventList.get(0).getDescription());
                                views.setTextViewText(R.id.listener_event_1, String.valueOf(eventList.get(0).getListeners()));
                                views.setTextViewText(R.id.event_title_1, capitalizeWords(String.valueOf(eventList.get(0).getTitle())));
                            } else {
                                views.setViewVisibility(R.id.empty_data_event, View.GONE);
                                views.setViewVisibility(R.id.list_data_event, View.VISIBLE);
                                views.setTextViewText(R.id.desc_event_1, eventList.get(0).getDescription());
                                views.setTextViewText(R.id.event_title_1, capitalizeWords(String.valueOf(eventList.get(0).getTitle())));
                                views.setTextViewText(R.id.listener_event_1, String.valueOf(eventList.get(0).getListeners()));

                                views.setTextViewText(R.id.desc_event_2, eventList.get(1).getDescription());
                                views.setTextViewText(R.id.listener_event_2, String.valueOf(eventList.get(1).getListeners()));
                                views.setTextViewText(R.id.event_title_2, capitalizeWords(String.valueOf(eventList.get(1).getTitle())));
                            }
                        } else {
                            views.setViewVisibility(R.id.list_data_event, View.GONE);
                        }
                    } else {
                        views.setViewVisibility(R.id.list_data_event, View.GONE);
                    }

                } else {
                    views.setViewVisibility(R.id.empty_data_event, View.GONE);
                    views.setViewVisibility(R.id.list_data_event, View.GONE);
                    views.setViewVisibility(R.id.premium, View.VISIBLE);
                }

                Intent intent = new Intent(context, MainActivity.class);
                // Request code 0 and an intent without extras yield an equivalent PendingIntent
                // for every widget id.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.view_all_event, pendingIntent);

                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } catch (Throwable throwable) {
            // Lets checked exceptions such as JSONException leave an override that cannot declare
            // them.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    // Rethrows checked exceptions such as JSONException unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type is never returned; it lets callers write throw
        // sneakyThrow(...) so the compiler sees the path end, and the erased cast checks nothing
        // at run time.
        throw (T) thrown;
    }
}
