/*
 * Player subtype adding nothing beyond its id and texture constructor.
 */
package com.fenrotia.player;

import com.badlogic.gdx.graphics.Texture;

public class HumanPlayer extends Player{

    public HumanPlayer(int id, Texture texture) {
        super(id, texture);
    }
}
