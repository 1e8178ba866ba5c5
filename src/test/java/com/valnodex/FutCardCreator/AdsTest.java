/*
 * Drives the activity's ad entry points by reflection, as the Qt side would, and checks the
 * strings the activity reports to the Qt side, which the QtActivity stub collects in its static
 * qtCalls list. The ad stubs answer loads and shows only through tasks posted to the main looper,
 * so idle() must run before the delayed reports appear; anything asserted before it is what the
 * activity reported at once. Network state is switched through the shadow of the active
 * NetworkInfo, which each stub load reads when it is requested.
 */
package com.valnodex.FutCardCreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.heyzap.sdk.ads.IncentivizedAd;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.bindings.QtActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    /**
     * The report expected once a rewarded video has loaded; COMPLETE is the report expected for a
     * reward.
     */
    private static final String LOADED = "onAdsIncentivizedAvailable true";
    private static final String COMPLETE = "onAdsIncentivizedComplete";
    /**
     * Kept so a test can drive the activity through pause, resume, stop and destroy after setup.
     */
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void launch()
    {
        // qtCalls is static and outlives each activity, so it is emptied before setup to keep
        // earlier tests' reports out.
        QtActivity.qtCalls.clear();
        // setup() runs create, start, post-create and resume and makes the activity visible, so
        // lifecycle-driven work has happened before any test step.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @Test
    public void adsInitShowsBannerAndLoadsVideoOnce() throws Exception
    {
        call("adsInit");
        idle();
        // Robolectric's default screen is 470 dp tall at density 1, and the AdSize stub's smart
        // banner is 50 dp there, as 470 is over 400 but not over 720, so 50 px.
        assertEquals(Arrays.asList("onAdsBannerHeightChanged 50", LOADED), QtActivity.qtCalls);
        // A second adsInit is expected to add no report and no second banner.
        call("adsInit");
        idle();
        assertEquals(2, QtActivity.qtCalls.size());
        assertEquals(1, banners());
    }

    @Test
    public void adsInitWithoutNetworkReportsFailures() throws Exception
    {
        // Offline, both stub loads fail, so the banner is expected to report height 0 and the
        // video as unavailable.
        setNetworkConnected(false);
        call("adsInit");
        idle();
        assertEquals(Arrays.asList("onAdsBannerHeightChanged 0", "onAdsIncentivizedAvailable false"), QtActivity.qtCalls);

        setNetworkConnected(true);
        QtActivity.qtCalls.clear();
        // With no video loaded, showing one is expected to start a load first, whose success is
        // the first report once the looper runs.
        call("adsShowIncentivizedVideo");
        idle();
        assertEquals(LOADED, QtActivity.qtCalls.get(0));
    }

    @Test
    public void loadedVideoShowsRewardsAndPreloads() throws Exception
    {
        call("adsInit");
        idle();
        QtActivity.qtCalls.clear();
        call("adsShowIncentivizedVideo");
        // Before idle only the synchronous report is there, because the show uses up the loaded
        // video.
        assertEquals(Collections.singletonList("onAdsIncentivizedAvailable false"), QtActivity.qtCalls);
        idle();
        // Idle delivers the stub's reward callbacks, reported as COMPLETE, and then a new load,
        // reported as LOADED.
        assertEquals(Arrays.asList("onAdsIncentivizedAvailable false", COMPLETE, LOADED),
                QtActivity.qtCalls);
    }

    @Test
    public void heyzapAdShowsWhenNoVideoIsLoaded() throws Exception
    {
        call("adsInit");
        idle();
        // This show uses the loaded video, so the next one finds none loaded.
        call("adsShowIncentivizedVideo");
        QtActivity.qtCalls.clear();
        call("adsShowIncentivizedVideo");
        // The Heyzap stub's availability only changes inside posted tasks, so nothing has become
        // available before idle.
        assertFalse(IncentivizedAd.isAvailable());
        idle();
        // The started video's reward, the second request's load, the Heyzap ad's reward, then the preload.
        assertEquals(Arrays.asList(COMPLETE, LOADED, COMPLETE, LOADED), QtActivity.qtCalls);
        // Once the looper drains, a Heyzap ad is expected to be available again.
        assertTrue(IncentivizedAd.isAvailable());

        QtActivity.qtCalls.clear();
        // An incomplete Heyzap ad is expected to report nothing to the Qt side.
        new IncentiveResultListener(activity).onIncomplete("default");
        assertEquals(Collections.emptyList(), QtActivity.qtCalls);

        // Offline, the last Heyzap ad completes with nothing left to show.
        setNetworkConnected(false);
        call("adsShowIncentivizedVideo");
        idle();
        // Cleared so only the second offline show's reports are checked.
        QtActivity.qtCalls.clear();
        call("adsShowIncentivizedVideo");
        idle();
        assertEquals(Arrays.asList("onAdsIncentivizedAvailable false", COMPLETE), QtActivity.qtCalls);
    }

    @Test
    public void adsFollowPauseResumeAndDestroy() throws Exception
    {
        call("adsInit");
        // Paused before idle: the ad stubs hold their callbacks while paused, so no report reaches
        // the Qt side.
        controller.pause();
        idle();
        assertEquals(Collections.emptyList(), QtActivity.qtCalls);
        // Resume reposts the held callbacks, so the banner and video reports both arrive.
        controller.resume();
        idle();
        assertEquals(2, QtActivity.qtCalls.size());

        // After destroy, adsInit on the same activity is expected to add a second banner and two
        // more reports, 4 in all.
        controller.pause().stop().destroy();
        call("adsInit");
        idle();
        assertEquals(4, QtActivity.qtCalls.size());
        assertEquals(2, banners());
    }

    private void call(String method) throws Exception
    {
        // getDeclaredMethod finds only methods declared on Activity itself, of any access, and
        // setAccessible lets the test call them from outside.
        Method qtCalled = Activity.class.getDeclaredMethod(method);
        qtCalled.setAccessible(true);
        qtCalled.invoke(activity);
    }

    private static void idle()
    {
        // Runs every task queued on the main looper, which is where the ad stubs deliver loads,
        // shows and rewards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setNetworkConnected(boolean connected)
    {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Changes what AdCallbacks.networkConnected and the Heyzap stub read. A load already
        // requested keeps the state it read when it was asked for.
        shadowOf(connectivity.getActiveNetworkInfo()).setConnectionStatus(connected);
    }

    private int banners()
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int banners = 0;
        // Counts only direct children of the content view that are AdView banners.
        for (int child = 0; child < content.getChildCount(); child++)
            if (content.getChildAt(child) instanceof AdView)
                banners++;
        return banners;
    }
}
