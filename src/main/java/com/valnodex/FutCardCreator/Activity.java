/*
 * Connects the Qt-based activity to Android services: it shares a saved card image, turns
 * horizontal flings into native swipe callbacks, asks for a rating, and drives banner and rewarded
 * ads. Every touch passes through a gesture detector before normal dispatch, and qualifying flings
 * call onSwipeLeft or onSwipeRight. A share opens a chooser, and its result bumps a persisted
 * counter that triggers a rating dialog, which logs events through the tracker held by
 * CustomApplication. Ad setup and display run on the UI thread and report banner height, reward
 * availability and reward completion through native callbacks. Lifecycle overrides pause, resume
 * and release the ad objects.
 */
package com.valnodex.FutCardCreator;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.heyzap.sdk.ads.IncentivizedAd;

import java.io.File;

import org.qtproject.qt5.android.bindings.QtActivity;

public class Activity extends QtActivity
{
    /**
     * Ties the chooser's result back to onActivityResult; results with other request codes skip
     * share counting.
     */
    private static final int SHARE_REQUEST_CODE = 101;
    private GestureDetector _gestureDetector;
    /**
     * Classifies a fling as a left or right swipe and forwards it to native code; vertical or
     * short flings are ignored.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Reports the down event as consumed; this value only feeds
            // GestureDetector.onTouchEvent's return, which dispatchTouchEvent ignores.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            boolean result = false;
            try
            {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Only a mostly horizontal move counts: dx=150, dy=40 qualifies, but dx=150,
                // dy=160 is treated as vertical and dropped.
                if (Math.abs(diffX) > Math.abs(diffY))
                {
                    // Distance must exceed 100 pixels and speed 100 pixels per second; a 90-pixel
                    // fling does nothing, however fast it is.
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)
                    {
                        // A positive dx means the finger moved toward the right edge.
                        if (diffX > 0)
                            onSwipeRight();
                        else
                            onSwipeLeft();
                    }
                }
                // True is returned for every fling that does not throw, even one below the
                // thresholds.
                result = true;
            }
            catch (Exception exception)
            {
                // Any exception is printed, and the fling is reported as unhandled by returning
                // false.
                exception.printStackTrace();
            }
            return result;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Gestures initialization
        _gestureDetector = new GestureDetector(this, new GestureListener());
    }

    public String getAppDataDir()
    {
        // The external cache dir is null when shared storage is unavailable, and callers then
        // receive an empty string instead of a path.
        File externalDir = getExternalCacheDir();
        return externalDir != null ? externalDir.getAbsolutePath() : "";
    }

    public void shareBadge(String filePath)
    {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "My custom FUT card");
        intent.putExtra(Intent.EXTRA_TEXT, "My custom FUT card created using \"FUT Card Creator\" #FUT #CARDCREATORFUT https://play.google.com/store/apps/details?id=com.valnodex.FutCardCreator");
        Uri uri = Uri.parse("file://" + filePath);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        intent.setType("image/png");

        String title = "Share via";
        // Create intent to show chooser
        Intent chooser = Intent.createChooser(intent, title);

        // A result is requested only so onActivityResult can count shares.
        startActivityForResult(chooser, SHARE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // resultCode is not inspected, so a cancelled chooser counts the same as a completed
        // share.
        if (requestCode == SHARE_REQUEST_CODE)
        {
            // Count shares and ask for a rating on the third one
            SharedPreferences prefs = getSharedPreferences("fut_card_creator", Context.MODE_PRIVATE);
            // Starts from 0 when nothing is stored yet; the count lives in this app-private
            // preferences file.
            int shareCount = prefs.getInt("share_count", 0);
            shareCount++;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("share_count", shareCount);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            // Equality makes the dialog appear exactly once: counts 4, 5 and above never reach it
            // again.
            if (shareCount == 3)
                showRatingDialog();
        }
        // Every result, counted or not, still reaches QtActivity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs that the dialog was shown; only the positive choice logs a second event.
     */
    private void showRatingDialog()
    {
        analyticsSendEvent("rating", "show_dialog", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Support Us")
                .setMessage("If you enjoy using Fut Card Creator, would you mind taking a moment to rate it?\n\nIt won't take more than a minute. Thanks for your support!");

        // Add action buttons
        builder.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                analyticsSendEvent("rating", "positive", null);
                final String appPackageName = getPackageName();
                try {
                    // Opens the store app first; if no app handles that scheme,
                    // ActivityNotFoundException falls back to the store web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        // Only dismisses the dialog; nothing is logged, and because the counter has already passed
        // 3, the dialog does not come back.
        builder.setNeutralButton("No thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        // The detector sees every touch before the Qt view does, and its result is ignored, so
        // swipes never block normal touch handling.
        _gestureDetector.onTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    // ADS

    private AdView _adBannerView;
    /**
     * Both stay null until adsInit runs and are set to null again in onDestroy; the lifecycle null
     * checks rely on this.
     */
    private RewardedVideoAd _adRewardedVideo;

    /**
     * Implemented outside Java; the Java code only calls them to report ad and gesture events.
     */
    private static native void onAdsBannerHeightChanged(int height);
    private static native void onAdsIncentivizedAvailable(boolean available);
    private static native void onAdsIncentivizedComplete();
    private static native void onSwipeLeft();
    private static native void onSwipeRight();

    // Entry points for ad listeners outside this class
    static void notifyIncentivizedAvailable(boolean available)
    {
        onAdsIncentivizedAvailable(available);
    }

    static void notifyIncentivizedComplete()
    {
        onAdsIncentivizedComplete();
    }

    /**
     * Views must be built on the UI thread, so the work is posted there; the null checks mean
     * repeated calls create nothing new.
     */
    private void adsInit()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                if (_adBannerView == null)
                {
                    // Banner ads
                    _adBannerView = new AdView(Activity.this);
                    _adBannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    // A smart banner's height varies by device, so the height is reported only
                    // after an ad loads.
                    _adBannerView.setAdSize(AdSize.SMART_BANNER);
                    _adBannerView.setBackgroundColor(Color.TRANSPARENT);

                    FrameLayout.LayoutParams adParamsTop = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
                            | Gravity.CENTER);
                    // Overlays the banner on the Qt content without replacing it.
                    Activity.this.addContentView(_adBannerView, adParamsTop);

                    // request ad
                    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
                            | Gravity.CENTER);
                    // These params replace the top-gravity ones used at insertion, so the banner
                    // ends up anchored at the bottom.
                    _adBannerView.setLayoutParams(adParams);
                    _adBannerView.loadAd(createBannerAdRequest().build());
                    _adBannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded()
                        {
                            // Passes the loaded banner's pixel height to native code; a failed
                            // load sends 0, so no space is reserved.
                            int height = _adBannerView.getAdSize().getHeightInPixels(Activity.this);
                            onAdsBannerHeightChanged(height);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode)
                        {
                            onAdsBannerHeightChanged(0);
                        }
                    });
                }

                if (_adRewardedVideo == null)
                {
                    // Rewarded ads
                    _adRewardedVideo = MobileAds.getRewardedVideoAdInstance(Activity.this);
                    _adRewardedVideo.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            // Availability becomes true here and false when a video is shown or a
                            // load fails.
                            onAdsIncentivizedAvailable(true);
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {

                        }

                        @Override
                        public void onRewardedVideoStarted() {
                            // Preload another
                            _adRewardedVideo.loadAd("ca-app-pub-0000000000000000/1111111111", createRewardedAdRequest().build());
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem)
                        {
                            // The reward goes to native code as soon as the SDK grants it.
                            onAdsIncentivizedComplete();
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {

                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode)
                        {
                            onAdsIncentivizedAvailable(false);
                        }
                    });
                    // Starts the first rewarded load and a Heyzap fetch; the fetched Heyzap ad is
                    // the fallback used when no rewarded video is ready.
                    _adRewardedVideo.loadAd("ca-app-pub-0000000000000000/1111111111", createRewardedAdRequest().build());

                    // Heyzap incentivized ads
                    IncentivizedAd.setOnIncentiveResultListener(new IncentiveResultListener(Activity.this));
                    IncentivizedAd.fetch();
                }
            }
        });
    }

    private AdRequest.Builder createRewardedAdRequest()
    {
        return new AdRequest.Builder();
    }

    private AdRequest.Builder createBannerAdRequest()
    {
        return new AdRequest.Builder();
    }

    /**
     * Does nothing before adsInit, because the rewarded field is still null.
     */
    private void adsShowIncentivizedVideo()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                if (_adRewardedVideo != null)
                {
                    if (_adRewardedVideo.isLoaded())
                    {
                        // Availability is cleared before show so native code cannot request the
                        // same video twice.
                        onAdsIncentivizedAvailable(false);
                        _adRewardedVideo.show();
                    }
                    else
                    {
                        _adRewardedVideo.loadAd("ca-app-pub-0000000000000000/1111111111", createRewardedAdRequest().build());
                        // Meanwhile a fetched Heyzap ad shows, if there is one.
                        runOnUiThread(new DisplayIncentivizedAdRunnable(Activity.this));
                    }
                }
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The ad SDK objects follow the activity lifecycle; each may still be null if adsInit
        // never ran.
        if (_adBannerView != null)
            _adBannerView.pause();

        if (_adRewardedVideo != null)
            _adRewardedVideo.pause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (_adBannerView != null)
            _adBannerView.resume();

        if (_adRewardedVideo != null)
            _adRewardedVideo.resume(this);
    }

    @Override
    public void onDestroy()
    {
        // Releases both ad objects and clears the fields, so later lifecycle calls skip them and
        // adsInit could build new ones.
        super.onDestroy();

        if (_adBannerView != null)
        {
            _adBannerView.destroy();
            _adBannerView = null;
        }

        if (_adRewardedVideo != null)
        {
            _adRewardedVideo.destroy(this);
            _adRewardedVideo = null;
        }
    }

    // ANALYTICS

    private void analyticsSendEvent(String category, String action, String label)
    {
        // Get tracker.
        Tracker tracker =
                ((CustomApplication) getApplication()).getDefaultTracker();

        // Build and send an Event.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
