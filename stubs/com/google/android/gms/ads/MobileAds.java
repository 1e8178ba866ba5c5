package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Google Mobile Ads stand-in: hands out rewarded videos. */
public final class MobileAds
{
    private MobileAds()
    {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context)
    {
        // A new video on each call, unlike Google Mobile Ads, which returns one shared instance.
        return new RewardedVideoAd(context);
    }
}
