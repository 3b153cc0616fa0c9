/*
 * Settings screen that lets the player choose which side moves first and switch background music
 * on or off, storing both choices as booleans in Main.prefs. The constructor reads those
 * preferences to give each button its starting texture. Each frame, update maps a new touch into
 * camera space and tests the buttons in turn. render then draws the four buttons over the
 * background.
 */
package com.fenrotia.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fenrotia.Main;
import com.fenrotia.utils.Button;

class SettingsState extends State {


    private Texture background;
    /**
     * The two selection buttons swap these two textures between them, so the left button shows
     * firstPlayerSelectedTexture exactly when xFirstPlayer is true.
     */
    private Texture firstPlayerSelectedTexture;
    private Texture secondPlayerSelectedTexture;
    private Texture noSoundButtonTexture;
    private Texture soundButtonTexture;

    private Button selectFirstPlayerButton;
    private Button selectSecondPlayerButton;
    private Button soundButton;
    private Button backButton;


    SettingsState(GameStateManager gsm) {
        super(gsm);
        // All button positions below and the touch conversion in update assume this fixed 480x800
        // virtual screen with y pointing up.
        cam.setToOrtho(false, 480.0F, 800.0F);
        background = new Texture(Gdx.files.internal("bg.jpg"));
        firstPlayerSelectedTexture = new Texture(Gdx.files.internal("firstPlayerSelected.png"));
        secondPlayerSelectedTexture = new Texture(Gdx.files.internal("secondPlayerSelected.png"));
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        noSoundButtonTexture = new Texture(Gdx.files.internal("buttons/noSound.png"));
        soundButtonTexture = new Texture(Gdx.files.internal("buttons/sound.png"));

        // The pairing chosen here must match the one set in update, or the highlighted side would
        // disagree with the stored choice after reopening.
        if (Main.prefs.getBoolean("xFirstPlayer")) {
            selectFirstPlayerButton = new Button(30, 300, firstPlayerSelectedTexture);
            selectSecondPlayerButton = new Button(250, 300, secondPlayerSelectedTexture);
        } else {
            selectFirstPlayerButton = new Button(30, 300, secondPlayerSelectedTexture);
            selectSecondPlayerButton = new Button(250, 300, firstPlayerSelectedTexture);
        }

        // A missing music key reads as false in libGDX Preferences, so the muted icon shows until
        // music is switched on here.
        if (Main.prefs.getBoolean("music")) {
            soundButton = new Button(40, 160, soundButtonTexture);
        } else {
            soundButton = new Button(40, 160, noSoundButtonTexture);
        }

        // The back texture is not kept in a field and is reached only through this button, which
        // releases it in dispose.
        backButton = new Button(40, 30, new Texture(Gdx.files.internal("buttons/backButton.png")));
    }

    @Override
    public void update(float delta) {
        if (Gdx.input.justTouched()) {

            // Convert screen coordinates to camera coordinates (y axis flipped)
            int touchX = (int) (Gdx.input.getX() / (Gdx.graphics.getWidth() / cam.viewportWidth));
            // Example: on a 960x1600 screen a touch at (480, 400) divides by a ratio of 2 on each
            // axis, giving x 240 and y 800 - 200 = 600.
            int touchY = (int) (800.0F - (Gdx.input.getY() / (Gdx.graphics.getHeight() / cam.viewportHeight)));

            // The else-if chain means a single touch acts on at most one button.
            if (selectFirstPlayerButton.isClicked(touchX, touchY)) {
                selectFirstPlayerButton.setTexture(firstPlayerSelectedTexture);
                selectSecondPlayerButton.setTexture(secondPlayerSelectedTexture);

                // flush writes the change to storage straight away, so the choice outlasts the app
                // being closed.
                Main.prefs.putBoolean("xFirstPlayer", true);
                Main.prefs.flush();
            } else if (selectSecondPlayerButton.isClicked(touchX, touchY)) {
                selectFirstPlayerButton.setTexture(secondPlayerSelectedTexture);
                selectSecondPlayerButton.setTexture(firstPlayerSelectedTexture);

                Main.prefs.putBoolean("xFirstPlayer", false);
                Main.prefs.flush();
            } else if (soundButton.isClicked(touchX, touchY)) {
                // The stored flag, not the button's current texture, decides which way the toggle
                // goes.
                if (Main.prefs.getBoolean("music")) {
                    Main.music.pause();
                    soundButton.setTexture(noSoundButtonTexture);
                    Main.prefs.putBoolean("music", false);
                    Main.prefs.flush();
                } else {
                    // Looping is set before play so that resumed music repeats.
                    Main.music.setLooping(true);
                    Main.music.play();
                    soundButton.setTexture(soundButtonTexture);
                    Main.prefs.putBoolean("music", true);
                    Main.prefs.flush();
                }
            } else if (backButton.isClicked(touchX, touchY)) {
                // Back pushes a new MenuState onto gsm instead of removing this state.
                gsm.push(new MenuState(gsm));

            }
        }
        cam.update();
    }

    @Override
    public void render(SpriteBatch sb) {

        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(background, 0, 0);
        // Draw sizes are fixed here and need not match the texture size that Button uses as its
        // hit area.
        sb.draw(selectFirstPlayerButton.getTexture(), selectFirstPlayerButton.getPosition().x, selectFirstPlayerButton.getPosition().y, 198, 290);
        sb.draw(selectSecondPlayerButton.getTexture(), selectSecondPlayerButton.getPosition().x, selectSecondPlayerButton.getPosition().y, 196, 290);

        sb.draw(soundButton.getTexture(), soundButton.getPosition().x, soundButton.getPosition().y, 398, 73);
        sb.draw(backButton.getTexture(), backButton.getPosition().x, backButton.getPosition().y, 398, 73);


        sb.end();
    }

    @Override
    public void dispose() {
        background.dispose();
        selectFirstPlayerButton.dispose();
        selectSecondPlayerButton.dispose();
        soundButton.dispose();
        noSoundButtonTexture.dispose();
        soundButtonTexture.dispose();
        backButton.dispose();
    }
}
