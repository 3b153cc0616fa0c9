package com.fenrotia;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts AndroidLauncher as Android does and plays the GL thread on the test's thread: a frame
 * at a time, with touches given in the game's 480 by 800 camera space. The game draws through a
 * batch that notes the file of each texture it draws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES20.class)
public abstract class GameTest {
    /** The middle of the menu's and the game's buttons. */
    protected static final int[] SINGLE = {200, 536}, MULTI = {200, 386}, SETTINGS = {200, 236}, SHARE = {200, 86},
            MAIN_MENU = {200, 136}, RESTART = {200, 41};
    protected AndroidLauncher launcher;
    /** The files of the textures drawn in the last frame. */
    protected final List<String> drawn = new ArrayList<>();
    /**
     * glGetString answers "OpenGL ES 2.0" so libGDX's version check passes. Every other call
     * returns null, which throws NullPointerException for any method with a primitive return type.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    @Before
    public void launch() {
        // adCount is static and outlives each test, so it is reset here. Every test then starts
        // before the first game's interstitial.
        Main.adCount = 1;
        // Robolectric's media player needs info for each source. Here every source is 1000 ms long
        // with no preparation delay, so music.wav opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // No GL thread runs, so the surface is created and sized by hand. At 480 by 800, screen
        // pixels match the camera's units.
        graphics().onSurfaceCreated(gl, null);
        graphics().onSurfaceChanged(gl, 480, 800);
        set(Gdx.app.getApplicationListener(), "batch", new SpriteBatch() {
            @Override
            public void draw(Texture texture, float x, float y, float width, float height) {
                drawn.add(file(texture));
                super.draw(texture, x, y, width, height);
            }
        });
        // One frame is drawn so that drawn holds the first screen.
        frame();
    }

    protected static AndroidGraphics graphics() {
        return (AndroidGraphics) Gdx.graphics;
    }

    protected void frame() {
        // Cleared first, so drawn holds only this frame's textures.
        drawn.clear();
        graphics().onDrawFrame(gl);
    }

    protected void touch(int x, int y) {
        View view = graphics().getView();
        long now = SystemClock.uptimeMillis();
        // Android's y grows downward, so y is flipped: 536 becomes 264. Down and up go in before
        // one frame, which then handles the tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 800 - y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 800 - y, 0));
        frame();
    }

    protected void tap(int[] at) {
        touch(at[0], at[1]);
    }

    /** Taps the middle of cell (x, y) of the game's board. */
    protected void tapCell(int x, int y) {
        // Cell (0, 0) is tapped at (96, 243) and cell (2, 2) at (374, 523).
        touch(96 + x * 139, 243 + y * 140);
    }

    /** Taps the cells in turn, each given as x * 3 + y. */
    protected void play(int... cells) {
        for (int cell : cells) {
            // For example, cell 5 is tapped as (1, 2).
            tapCell(cell / 3, cell % 3);
        }
    }

    /** The game's stack of states. */
    protected static Stack<?> states() {
        // These are private fields read by reflection, so renaming gsm or states breaks every test
        // that uses this.
        return (Stack<?>) field(field(Gdx.app.getApplicationListener(), "gsm"), "states");
    }

    protected static Object top() {
        return states().peek();
    }

    /** The screen or result that a menu or game state is in. */
    protected static String screen(Object state) {
        return field(state, "state").toString();
    }

    protected static String file(Texture texture) {
        // Only textures loaded from a file carry FileTextureData; any other texture throws
        // ClassCastException here.
        return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
    }

    protected static Object field(Object object, String name) {
        try {
            return find(object, name).get(object);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    protected static void set(Object object, String name, Object value) {
        try {
            find(object, name).set(object, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field find(Object object, String name) {
        // Walks up the superclasses, so fields a subclass inherits are found too.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        // Neither the class nor any superclass declares the name.
        throw new AssertionError(name);
    }
}
