package org.qtproject.qt5.android.bindings;

import android.app.Application;

/** Stand-in for Qt for Android's application class: the host program is not here, so it adds nothing. */
public class QtApplication extends Application
{
}
