package org.qtproject.qt5.android.bindings;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Qt for Android's activity. It loads the native stand-in library (stubs/native/qtstub.c), as Qt
 * loads the app's library; that library hands each native call of the activity to {@link #fromNative}, which
 * records and prints what reached the Qt side.
 */
public class QtActivity extends Activity
{
    /** What reached the Qt side, in order, e.g. "onAdsBannerHeightChanged 50". */
    public static final List<String> qtCalls = new ArrayList<>();

    static
    {
        System.loadLibrary("qtstub");
    }

    static void fromNative(String call)
    {
        qtCalls.add(call);
        System.out.println("Qt side: " + call);
    }
}
