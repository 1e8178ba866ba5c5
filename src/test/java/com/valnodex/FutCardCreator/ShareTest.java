/*
 * Tests the activity's badge sharing and the rating prompt that follows it. shareBadge starts a
 * chooser for result. Each share result that comes back counts toward a dialog shown on the third,
 * even across a new activity instance, and the dialog is shown only once. The dialog's buttons log
 * events through the analytics Tracker stub, read back from the log tag GAv4. They also start
 * store intents, which the shadow activity records instead of launching.
 */
package com.valnodex.FutCardCreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
    /**
     * Matches the Tracker stub's log line: fields print in insertion order, &t set by
     * EventBuilder, then category and action, and %s takes the action.
     */
    private static final String EVENT = "hit UA-00000000-0 {&t=event, &ec=rating, &ea=%s}";
    private Activity activity;

    @Before
    public void launch()
    {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void appDataDirIsExternalCacheDir()
    {
        // The app data directory is expected to be the absolute path of the external cache
        // directory.
        assertEquals(activity.getExternalCacheDir().getAbsolutePath(), activity.getAppDataDir());
    }

    @Test
    public void shareBadgeStartsChooserForPng()
    {
        activity.shareBadge("/sdcard/badge.png");
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // shareAndReturn's results come back with this code; a result with another code (7 below)
        // is expected not to count.
        assertEquals(101, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals("Share via", started.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("My custom FUT card", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("My custom FUT card created"));
        assertEquals(Uri.parse("file:///sdcard/badge.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void thirdReturnAcrossLaunchesShowsRatingDialogOnce()
    {
        // The first counted return.
        shareAndReturn();
        // A result for another request code is expected not to count toward the dialog.
        activity.onActivityResult(7, android.app.Activity.RESULT_OK, null);
        shareAndReturn();
        // Two counted returns so far, so no dialog yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A new activity instance, as on a later launch. The count is expected to carry over, so
        // the next return is the third.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shareAndReturn();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Support Us", shadowOf(dialog).getTitle());
        // Showing the dialog logs a show_dialog event.
        assertEquals(String.format(EVENT, "show_dialog"), lastHit());
        shareAndReturn();
        // A fourth return shows no new dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sureOpensMarketThenStorePage()
    {
        AlertDialog dialog = showRatingDialog();
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(String.format(EVENT, "positive"), lastHit());
        assertEquals(Uri.parse("market://details?id=com.valnodex.FutCardCreator"),
                shadowOf(activity).getNextStartedActivity().getData());

        Uri storePage = Uri.parse("https://play.google.com/store/apps/details?id=com.valnodex.FutCardCreator");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the https store page only, so the market intent still resolves
        // to nothing.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, storePage), browser);
        // With checkActivities on, startActivity throws ActivityNotFoundException for an intent
        // nothing resolves, so the second click is expected to fall back to the store page.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(storePage, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void noThanksOpensNothing()
    {
        // The neutral button is expected to close the dialog without starting any activity.
        click(showRatingDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private AlertDialog showRatingDialog()
    {
        // Three counted returns reach the dialog, as traced in the test above.
        for (int share = 0; share < 3; share++)
            shareAndReturn();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        // AlertDialog hands button clicks to its listener through a Handler message, so the looper
        // must run before the click takes effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shareAndReturn()
    {
        activity.shareBadge("/sdcard/badge.png");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // receiveResult looks up the request code this intent was started with (101) and calls
        // onActivityResult with it.
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, null);
    }

    private String lastHit()
    {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        // The newest hit under GAv4; it fails with an index error if nothing was logged.
        return hits.get(hits.size() - 1).msg;
    }
}
