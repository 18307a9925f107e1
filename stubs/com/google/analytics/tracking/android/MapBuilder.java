package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics v3 hit builder: builds the fields of an app-view hit.
 */
public class MapBuilder {

    private final Map<String, String> hit = new HashMap<>();

    public static MapBuilder createAppView() {
        MapBuilder builder = new MapBuilder();
        builder.hit.put("&t", "appview");
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<>(hit);
    }
}
