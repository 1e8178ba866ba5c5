/* Stand-in for the Qt program's native library: it implements the activity's natives and hands each call
 * to the QtActivity stand-in, which records and prints it. */
#include <jni.h>
#include <stdio.h>

static void toQt(JNIEnv *env, const char *call)
{
    jclass qt = (*env)->FindClass(env, "org/qtproject/qt5/android/bindings/QtActivity");
    jmethodID fromNative = (*env)->GetStaticMethodID(env, qt, "fromNative", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, qt, fromNative, (*env)->NewStringUTF(env, call));
}

JNIEXPORT void JNICALL Java_com_valnodex_FutCardCreator_Activity_onAdsBannerHeightChanged(JNIEnv *env, jclass c, jint height)
{
    char call[48];
    snprintf(call, sizeof call, "onAdsBannerHeightChanged %d", (int) height);
    toQt(env, call);
}

JNIEXPORT void JNICALL Java_com_valnodex_FutCardCreator_Activity_onAdsIncentivizedAvailable(JNIEnv *env, jclass c, jboolean available)
{
    toQt(env, available ? "onAdsIncentivizedAvailable true" : "onAdsIncentivizedAvailable false");
}

JNIEXPORT void JNICALL Java_com_valnodex_FutCardCreator_Activity_onAdsIncentivizedComplete(JNIEnv *env, jclass c)
{
    toQt(env, "onAdsIncentivizedComplete");
}

JNIEXPORT void JNICALL Java_com_valnodex_FutCardCreator_Activity_onSwipeLeft(JNIEnv *env, jclass c)
{
    toQt(env, "onSwipeLeft");
}

JNIEXPORT void JNICALL Java_com_valnodex_FutCardCreator_Activity_onSwipeRight(JNIEnv *env, jclass c)
{
    toQt(env, "onSwipeRight");
}
