package com.google.android.gms.ads;

/** Google Mobile Ads stand-in: a banner's load result. */
public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdFailedToLoad(int errorCode)
    {
    }
}
