package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdCallbacks;
import com.google.android.gms.ads.AdRequest;

/**
 * Google Mobile Ads stand-in: a rewarded video that loads when the network is connected; showing a loaded one
 * delivers opened, started, rewarded and closed.
 */
public class RewardedVideoAd
{
    private final Context _context;
    private final AdCallbacks _callbacks = new AdCallbacks();
    private RewardedVideoAdListener _listener;
    private boolean _loaded;

    public RewardedVideoAd(Context context)
    {
        _context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener)
    {
        _listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request)
    {
        final boolean loaded = AdCallbacks.networkConnected(_context);
        _callbacks.post(new Runnable() {
            @Override
            public void run()
            {
                if (_listener == null)
                    return;
                _loaded = loaded;
                if (loaded)
                    _listener.onRewardedVideoAdLoaded();
                else
                    _listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded()
    {
        return _loaded;
    }

    public void show()
    {
        if (!_loaded)
            return;
        _loaded = false;
        _callbacks.post(new Runnable() {
            @Override
            public void run()
            {
                if (_listener == null)
                    return;
                _listener.onRewardedVideoAdOpened();
                _listener.onRewardedVideoStarted();
                // The reward has no type or amount here, unlike Google Mobile Ads, whose
                // RewardItem gives getType and getAmount.
                _listener.onRewarded(new RewardItem() {});
                _listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void pause(Context context)
    {
        _callbacks.pause();
    }

    public void resume(Context context)
    {
        _callbacks.resume();
    }

    public void destroy(Context context)
    {
        _listener = null;
    }
}
