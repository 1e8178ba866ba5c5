package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Google Mobile Ads stand-in: a banner view that loads when the network is connected and shows no ad. */
public class AdView extends FrameLayout
{
    private final AdCallbacks _callbacks = new AdCallbacks();
    private AdListener _listener;
    private AdSize _adSize;

    public AdView(Context context)
    {
        super(context);
    }

    /**
     * The id is ignored here, and loadAd never checks it or the ad size, unlike Google Mobile Ads,
     * whose loadAd throws IllegalStateException when either was not set.
     */
    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdSize(AdSize adSize)
    {
        _adSize = adSize;
    }

    public AdSize getAdSize()
    {
        return _adSize;
    }

    public void setAdListener(AdListener listener)
    {
        _listener = listener;
    }

    public void loadAd(AdRequest request)
    {
        final boolean loaded = AdCallbacks.networkConnected(getContext());
        _callbacks.post(new Runnable() {
            @Override
            public void run()
            {
                if (_listener == null)
                    return;
                if (loaded)
                    _listener.onAdLoaded();
                else
                    _listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void pause()
    {
        _callbacks.pause();
    }

    public void resume()
    {
        _callbacks.resume();
    }

    public void destroy()
    {
        _listener = null;
    }
}
