package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in for android-all's native GL binding: a bare GL, so that EGL10's constants (the
 * EGL_NO_CONTEXT context holds one) can be built off a phone.
 */
public class GLImpl implements GL {
}
