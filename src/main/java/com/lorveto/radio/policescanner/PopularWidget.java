/*
 * Renders a second app widget with the same flow as the event widget, but over a JSON array string
 * stored under "popular_data". When the "premium" flag is set, onUpdate parses each element into a
 * Map and then an EventItem, and shows the description and listener count of the first one or two
 * entries. No title is shown. Non-premium users get only the premium prompt. Every widget id also
 * gets a tap target that opens MainActivity.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import preferences.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PopularWidget extends AppWidgetProvider {
    /**
     * Recursively replaces nested JSONArray values with Lists and nested JSONObject values with
     * Maps; scalars and JSONObject.NULL pass through unchanged.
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
     * Entries keep the key order of jsonObject.keys(), and nested containers are converted through
     * jsonArrayToList, so EventItem.fromMap receives only Java collections.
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

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        try {
            // Perform this loop procedure for each App Widget that belongs to this provider
            for (int appWidgetId : appWidgetIds) {
                SharedPreferences sharedPreferences = AppPreferences.instance.getPreferences(context);
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.popular_layout);

                if (sharedPreferences.getBoolean("premium", false)) {
                    // Visible by default, so a missing "popular_data" key, an empty array or a
                    // parse with no items leaves the empty-state message showing.
                    views.setViewVisibility(R.id.empty_data_popular, View.VISIBLE);
                    views.setViewVisibility(R.id.premium, View.GONE);

                    String dataString = sharedPreferences.getString("popular_data", null);

                    if (dataString != null) {
                        // Malformed JSON, or an element that is not an object, throws
                        // JSONException; it is rethrown from the catch below, so later widget ids
                        // go without an update in this pass.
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
                            // One item hides the second slot with INVISIBLE, which keeps its
                            // space; two or more fill both slots, and only indices 0 and 1 are
                            // ever read.
                            if (eventList.size() == 1) {
                                views.setViewVisibility(R.id.empty_data_popular, View.GONE);
                                views.setViewVisibility(R.id.list_data_popular, View.VISIBLE);
                                views.setViewVisibility(R.id.popular_2, View.INVISIBLE);
                                views.setTextViewText(R.id.desc_popular_1, eventList.get(0).getDescription());
                                // String.valueOf turns the listener value into text whatever its
                                // type, so setTextViewText always receives a CharSequence.
                                views.setTextViewText(R.id.listener_popular_1, String.valueOf(eventList.get(0).getListeners()));
                            } else {
                                views.setViewVisibility(R.id.empty_data_popular, View.GONE);
                                views.setViewVisibility(R.id.list_data_popular, View.VISIBLE);
                                views.setTextViewText(R.id.desc_popular_1, eventList.get(0).getDescription());
                                views.setTextViewText(R.id.listener_popular_1, String.valueOf(eventList.get(0).getListeners()));

                                views.setTextViewText(R.id.desc_popular_2, eventList.get(1).getDescription());
                                views.setTextViewText(R.id.listener_popular_2, String.valueOf(eventList.get(1).getListeners()));
                            }
                        } else {
                            views.setViewVisibility(R.id.list_data_popular, View.GONE);
                        }
                    } else {
                        views.setViewVisibility(R.id.list_data_popular, View.GONE);
                    }
                } else {
                    // Without premium both data views are removed from the layout, so only the
                    // prompt takes space.
                    views.setViewVisibility(R.id.empty_data_popular, View.GONE);
                    views.setViewVisibility(R.id.list_data_popular, View.GONE);
                    views.setViewVisibility(R.id.premium, View.VISIBLE);
                }

                Intent intent = new Intent(context, MainActivity.class);
                // FLAG_IMMUTABLE stops the launcher from changing the intent; with request code 0,
                // one shared PendingIntent serves all widget ids.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.view_all_popular, pendingIntent);

                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves onUpdate unwrapped.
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
        // Erasure removes the cast to T, so the original throwable is thrown unwrapped; the return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
