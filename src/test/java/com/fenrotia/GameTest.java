package com.fenrotia;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts AndroidLauncher as Android does and plays the GL thread on the test's thread: a frame
 * at a time, with touches given in the game's 480 by 800 camera space.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES20.class)
public abstract class GameTest {
    protected AndroidLauncher launcher;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    @Before
    public void launch() {
        Main.adCount = 1;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics().onSurfaceCreated(gl, null);
        graphics().onSurfaceChanged(gl, 480, 800);
        frame();
    }

    protected static AndroidGraphics graphics() {
        return (AndroidGraphics) Gdx.graphics;
    }

    protected void frame() {
        graphics().onDrawFrame(gl);
    }

    protected void touch(int x, int y) {
        View view = graphics().getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 800 - y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 800 - y, 0));
        frame();
    }

    /** The state on top of the game's stack. */
    protected static Object top() {
        return ((Stack<?>) field(field(Gdx.app.getApplicationListener(), "gsm"), "states")).peek();
    }

    protected static Object field(Object object, String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (ReflectiveOperationException e) {
                // declared higher up
            }
        }
        throw new AssertionError(name);
    }
}
