package com.heyzap.sdk.ads;

/** Heyzap stand-in (the ad service is not here): the incentivized ad's result listener. */
public final class HeyzapAds
{
    private HeyzapAds()
    {
    }

    public interface OnIncentiveResultListener
    {
        void onComplete(String tag);

        void onIncomplete(String tag);
    }
}
