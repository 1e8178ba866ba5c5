/*
 * Shows a fetched Heyzap incentivized ad over the given activity, or does nothing when none is
 * ready.
 */
package com.valnodex.FutCardCreator;

import com.heyzap.sdk.ads.IncentivizedAd;

class DisplayIncentivizedAdRunnable implements Runnable
{
    final Activity activity;
    DisplayIncentivizedAdRunnable(Activity _activity)
    {
        activity = _activity;
    }
    @Override
    public void run()
    {
        if (IncentivizedAd.isAvailable())
        {
            IncentivizedAd.display(activity);
        }
    }
}
