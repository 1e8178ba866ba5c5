package com.google.android.gms.ads.reward;

/** Google Mobile Ads stand-in: the reward of a watched video. */
public interface RewardItem
{
}
