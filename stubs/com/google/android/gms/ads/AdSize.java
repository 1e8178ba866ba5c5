package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/** Google Mobile Ads stand-in: the smart banner, as tall as the screen allows. */
public final class AdSize
{
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize()
    {
    }

    /** 32 dp on screens up to 400 dp tall, 50 dp up to 720 dp, else 90 dp. */
    public int getHeightInPixels(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenHeight = metrics.heightPixels / metrics.density;
        int height = screenHeight <= 400 ? 32 : screenHeight <= 720 ? 50 : 90;
        return Math.round(height * metrics.density);
    }
}
