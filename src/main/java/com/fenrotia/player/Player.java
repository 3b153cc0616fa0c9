package com.fenrotia.player;

import com.badlogic.gdx.graphics.Texture;

/**
 * A player's id on the board (1 or 2) and the mark it draws.
 */
public abstract class Player {
    protected int id;
    private Texture texture;

    /**
     * Player keeps the texture but never disposes it; its owner must.
     */
    public Player(int id, Texture texture) {
        this.id = id;
        this.texture = texture;
    }

    public int getId() {
        return id;
    }

    public Texture getTexture() {
        return texture;
    }
}
