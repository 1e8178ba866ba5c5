package com.valnodex.FutCardCreator;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;

/**
 * On a completed video, marks ads available if one is still fetched, reports the reward, then fetches the next one.
 */
class IncentiveResultListener implements HeyzapAds.OnIncentiveResultListener
{
    final Activity activity;
    IncentiveResultListener(Activity _activity)
    {
        activity = _activity;
    }

    @Override
    public void onComplete(String tag)
    {
        if (IncentivizedAd.isAvailable())
            Activity.notifyIncentivizedAvailable(true);
        Activity.notifyIncentivizedComplete();
        IncentivizedAd.fetch();
    }

    @Override
    public void onIncomplete(String tag)
    {

    }
}
