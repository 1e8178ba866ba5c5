/*
 * Checks the launch wiring from the manifest and the forwarding of swipes. Starting the activity
 * must make the Tracker stub log a screen view named by the activity's class. A horizontal fling
 * is expected to reach the Qt side as onSwipeRight or onSwipeLeft, while short or mostly vertical
 * ones send nothing.
 */
package com.valnodex.FutCardCreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.bindings.QtActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartAndSwipeTest
{
    private Activity activity;

    @Before
    public void launch()
    {
        QtActivity.qtCalls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void launchFromManifestTracksScreenView()
    {
        assertTrue(activity.getApplication() instanceof CustomApplication);
        assertEquals(Activity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        // The first GAv4 log is the screen view that the Tracker stub's auto tracking sends when
        // the activity starts.
        assertEquals("hit UA-00000000-0 {&t=screenview, &cd=com.valnodex.FutCardCreator.Activity}",
                ShadowLog.getLogsForTag("GAv4").get(0).msg);
    }

    @Test
    public void horizontalFlingsReachQtSide()
    {
        // 150 px right with a 10 px drift is a right swipe, and the mirrored fling is a left one.
        fling(150, 10);
        fling(-150, -10);
        assertEquals(Arrays.asList("onSwipeRight", "onSwipeLeft"), QtActivity.qtCalls);
    }

    @Test
    public void shortOrVerticalFlingsSendNothing()
    {
        // 80 px is expected to be too short, and in the second fling 200 px down outweighs 120 px
        // right.
        fling(80, 0);
        fling(120, 200);
        assertEquals(Collections.emptyList(), QtActivity.qtCalls);
    }

    private void fling(float dx, float dy)
    {
        // One gesture sharing its down time: down at (200, 300), halfway at 20 ms, the full offset
        // at 40 ms, so for example 150 px over 40 ms.
        long start = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 200, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 300 + dy / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, 200 + dx, 300 + dy, 0));
    }
}
