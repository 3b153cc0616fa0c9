/*
 * Rectangular touch target at a fixed position. Its hit area is either a texture's pixel size or
 * an explicit width and height. When a texture is present, callers draw it and dispose releases
 * it.
 */
package com.fenrotia.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class Button {
    private Vector2 position;
    private Texture texture;
    private int width;
    private int height;
    private boolean hasTexture;


    public Button(int x, int y, Texture texture) {
        position = new Vector2(x, y);
        this.texture = texture;
        // Width and height are read once here; a later setTexture leaves the hit area unchanged.
        this.width = this.texture.getWidth();
        this.height = this.texture.getHeight();
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hasTexture = true;
    }

    public Button(int x, int y, int width, int height) {
        position = new Vector2(x, y);
        this.width = width;
        this.height = height;
        hasTexture = false;
    }

    public boolean isClicked(int x, int y) {
        // Edges are exclusive: a button at x 40 with width 100 accepts x from 41 to 139 only.
        return (x > position.x && x < position.x + width && y > position.y && y < position.y + height);
    }

    public boolean hasTexture() {
        return hasTexture;
    }

    public Texture getTexture() {
        return texture;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
        // Setting a texture marks even a size-only button as textured, so dispose will then
        // release whatever texture is current.
        hasTexture = true;
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


    }

    public void dispose() {
        if (hasTexture)
            texture.dispose();
    }
}
