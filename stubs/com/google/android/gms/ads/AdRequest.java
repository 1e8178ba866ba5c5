package com.google.android.gms.ads;

/** Google Mobile Ads stand-in: a plain ad request. */
public final class AdRequest
{
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest()
    {
    }

    public static final class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
