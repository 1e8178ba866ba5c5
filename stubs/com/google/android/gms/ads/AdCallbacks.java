package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Google Mobile Ads stand-in (the ad service is not here): an ad loads when the device reports a
 * connected network. Its callbacks come later on the main looper, are held while the ad is paused and go on
 * when it resumes.
 */
public final class AdCallbacks
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> held = new ArrayList<>();
    private boolean paused;

    public static boolean networkConnected(Context context)
    {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void post(final Runnable callback)
    {
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                if (paused)
                    held.add(callback);
                else
                    callback.run();
            }
        });
    }

    public void pause()
    {
        paused = true;
    }

    public void resume()
    {
        paused = false;
        for (Runnable callback : held)
            post(callback);
        held.clear();
    }
}
