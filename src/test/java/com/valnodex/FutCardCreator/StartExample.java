/*
 * Prints rather than asserts, so it fails only if start-up or adsInit throws.
 */
package com.valnodex.FutCardCreator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as the host would: the application and launcher activity from the manifest,
 * then adsInit as the Qt side calls it at start-up. Prints what reached the Qt side and the analytics hits.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    @Test
    public void start() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("Started " + activity.getApplication().getClass().getName() + " and " + activity.getClass().getName());
        // adsInit is reached by reflection as in AdsTest, since it is called from outside the
        // class.
        Method adsInit = Activity.class.getDeclaredMethod("adsInit");
        adsInit.setAccessible(true);
        adsInit.invoke(activity);
        // Drains the main looper so the ad stubs' delayed answers reach the Qt side before the
        // hits are printed.
        shadowOf(Looper.getMainLooper()).idle();
        // The hits include the screen view the Tracker stub logged when the activity started.
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("GAv4"))
            System.out.println("Analytics: " + hit.msg);
    }
}
