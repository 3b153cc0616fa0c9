package com.fenrotia;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fenrotia.states.GameStateManager;
import com.fenrotia.states.MenuState;
import com.fenrotia.utils.ActionResolver;

/**
 * The game: opens the saved settings and the music, starts on the menu and runs the top state
 * each frame. The static members are shared by all the states.
 */
public class Main extends ApplicationAdapter {
    public static Preferences prefs;
    public static Music music;
    public static ActionResolver actionResolver;
    /**
     * Counts finished games for the interstitial; PlayState.handleInterAd cycles it from 1.
     */
    public static int adCount = 1;

    private SpriteBatch batch;
    private GameStateManager gsm;

    public Main(ActionResolver actionResolver) {
        Main.actionResolver = actionResolver;
    }

    @Override
    public void create() {
        // Opened before the music check below reads it. A missing "music" key reads as false, so
        // the music starts off until the setting is saved.
        prefs = Gdx.app.getPreferences("settings");
        music = Gdx.audio.newMusic(Gdx.files.internal("music.wav"));
        if (prefs.getBoolean("music")) {
            music.setLooping(true);
            music.play();
        }
        batch = new SpriteBatch();
        gsm = new GameStateManager();
        // The menu is the bottom of the stack. GameStateManager.set pops the top before pushing,
        // so the stack must never be empty.
        gsm.push(new MenuState(gsm));
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Updating before drawing makes each frame show the state as it stands after this frame's
        // changes.
        gsm.update(Gdx.graphics.getDeltaTime());
        gsm.render(batch);
    }
}
