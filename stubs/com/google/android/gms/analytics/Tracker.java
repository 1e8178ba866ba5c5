package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Google Analytics stand-in: sends each hit, its tracking id and fields, to the Android log under "GAv4". Auto
 * activity tracking sends a screen view, named by the activity's class, each time an activity starts.
 */
public class Tracker
{
    private final Application _application;
    private final String _trackingId;
    private Application.ActivityLifecycleCallbacks _autoActivityTracking;

    Tracker(Application application, String trackingId)
    {
        _application = application;
        _trackingId = trackingId;
    }

    public void send(Map<String, String> fields)
    {
        // Hits only go to the log here, unlike Google Analytics, which dispatches them to its
        // servers.
        Log.i("GAv4", "hit " + _trackingId + " " + fields);
    }

    public void enableAutoActivityTracking(boolean enabled)
    {
        // Passing false never unregisters the callbacks here, unlike Google Analytics, where false
        // turns auto activity tracking off.
        if (enabled && _autoActivityTracking == null)
        {
            _autoActivityTracking = new ScreenViews();
            _application.registerActivityLifecycleCallbacks(_autoActivityTracking);
        }
    }

    private final class ScreenViews implements Application.ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityStarted(Activity activity)
        {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("&t", "screenview");
            fields.put("&cd", activity.getClass().getName());
            send(fields);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
        }
    }
}
