/*
 * Wraps one parsed JSON entry as an immutable value. fromMap casts the map's three values and
 * hands them to the private constructor, so fromMap is the only way to build one, and the getters
 * just return what it stored.
 */
package com.lorveto.radio.policescanner;

import java.util.Map;

/**
 * One entry of the widgets' JSON data: a title, a description and a listener count.
 */
public final class EventItem {
    private final String title;
    private final String description;
    private final int listeners;

    private EventItem(String title, String description, int listeners) {
        this.title = title;
        this.description = description;
        this.listeners = listeners;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getListeners() {
        return listeners;
    }

    // "listeners" is a JSON number, which org.json gives as an Integer, a Long or a Double.
    public static EventItem fromMap(Map<String, Object> map) {
        // A missing title or description gives null, while a missing listeners key throws
        // NullPointerException and a non-number throws ClassCastException. intValue truncates, so
        // a Double 12.9 becomes 12, and a Long beyond the int range wraps.
        return new EventItem((String) map.get("title"), (String) map.get("description"), ((Number) map.get("listeners")).intValue());
    }
}
