package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

/** Google Analytics stand-in (its servers can't be had): makes trackers that send their hits to the Android log. */
public final class GoogleAnalytics
{
    private final Application _application;

    private GoogleAnalytics(Application application)
    {
        _application = application;
    }

    public static GoogleAnalytics getInstance(Context context)
    {
        // A new instance on every call, unlike Google Analytics, whose getInstance returns one
        // shared instance.
        return new GoogleAnalytics((Application) context.getApplicationContext());
    }

    public Tracker newTracker(String trackingId)
    {
        return new Tracker(_application, trackingId);
    }
}
