/*
 * Builds one analytics tracker with automatic activity tracking at application start; the
 * synchronized lazy getter returns that same instance to Activity, even when called concurrently.
 */
package com.valnodex.FutCardCreator;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.qtproject.qt5.android.bindings.QtApplication;

public class CustomApplication extends QtApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        getDefaultTracker();
    }

    private Tracker _tracker;

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker()
    {
        if (_tracker == null)
        {
            _tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
            _tracker.enableAutoActivityTracking(true);
        }

        return _tracker;
    }
}
