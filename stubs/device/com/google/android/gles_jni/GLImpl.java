// Stand-in for the device's GL under Robolectric, whose real class needs native code: it draws nothing.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Implements no GL calls, unlike the real class.
 */
public class GLImpl implements GL {
}
