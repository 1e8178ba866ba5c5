/*
 * Collects an event hit's fields in insertion order; setters skip null values, and build returns a
 * copy of the map.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Google Analytics stand-in: builds a hit's fields. */
public final class HitBuilders
{
    private HitBuilders()
    {
    }

    public static class EventBuilder
    {
        private final Map<String, String> _fields = new LinkedHashMap<>();

        public EventBuilder()
        {
            _fields.put("&t", "event");
        }

        public EventBuilder setCategory(String category)
        {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action)
        {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label)
        {
            return set("&el", label);
        }

        private EventBuilder set(String field, String value)
        {
            if (value != null)
                _fields.put(field, value);
            return this;
        }

        public Map<String, String> build()
        {
            return new LinkedHashMap<>(_fields);
        }
    }
}
