package com.heyzap.sdk.ads;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdCallbacks;

/**
 * Heyzap stand-in (the ad service is not here): fetch() makes an ad available when the network is connected;
 * display() of an available one completes it and tells the result listener. Both answer later on the main
 * looper.
 */
public final class IncentivizedAd
{
    private static HeyzapAds.OnIncentiveResultListener _listener;
    private static boolean _available;

    private IncentivizedAd()
    {
    }

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener)
    {
        _listener = listener;
    }

    public static void fetch()
    {
        final boolean connected = AdCallbacks.networkConnected(ActivityThread.currentApplication());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                _available |= connected;
            }
        });
    }

    public static boolean isAvailable()
    {
        return _available;
    }

    public static void display(Activity activity)
    {
        if (!_available)
            return;
        _available = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                if (_listener != null)
                    _listener.onComplete("default");
            }
        });
    }
}
