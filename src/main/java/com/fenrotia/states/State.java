/*
 * Base of every screen: each keeps the shared GameStateManager, through which it pushes or
 * replaces screens, and its own camera; subclasses supply update, render and dispose.
 */
package com.fenrotia.states;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * One screen of the game, kept on the GameStateManager's stack.
 */
public abstract class State {
    protected OrthographicCamera cam;
    protected GameStateManager gsm;

    protected State(GameStateManager gsm) {
        this.gsm = gsm;
        cam = new OrthographicCamera();
    }

    public abstract void update(float delta);

    public abstract void render(SpriteBatch sb);

    public abstract void dispose();
}
