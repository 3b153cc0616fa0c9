/*
 * Runs the game's start menu as one state that switches between two screens, a main screen and a
 * single-player setup screen, through a private enum that update and render both read. update maps
 * each new touch into the 480 by 800 camera space and tests it against the buttons of the current
 * screen. A hit either flips the screen, records a choice, or pushes another state onto the
 * GameStateManager. The setup screen keeps the chosen difficulty and turn order in fields, which
 * are passed to a new PlayState when Play is touched. render draws only the current screen's
 * background and buttons, using each button's current texture.
 */
package com.fenrotia.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fenrotia.Main;
import com.fenrotia.utils.Button;

/**
 * This is the game menu
 */
public class MenuState extends State{

    /**
     * Both backgrounds load the same image as separate textures, so each one is disposed on its
     * own.
     */
    private Texture mainMenuBackground, singlePlayerBackground;
    /**
     * Each choice button has two textures kept here. The button holds only the one on show, and
     * update swaps them to mark the selection.
     */
    private Texture easyButtonNotPressedTexture, easyButtonPressedTexture;
    private Texture mediumButtonNotPressedTexture, mediumButtonPressedTexture;
    private Texture hardButtonNotPressedTexture, hardButtonPressedTexture;
    private Texture firstButtonNotPressedTexture, firstButtonPressedTexture;
    private Texture secondButtonNotPressedTexture, secondButtonPressedTexture;

    private Button singlePlayerButton, multiPlayerButton, settingsButton, shareButton;
    private Button easyButton, mediumButton, hardButton, firstButton, secondButton, playButton, backButton;

    /**
     * Difficulty chosen on the setup screen: 1, 2 or 3 from the easy, medium and hard buttons. It
     * starts at 1 to match the easy button starting pressed, and the multiplayer path does not
     * read it but passes 0 instead.
     */
    private int difficulty;
    /**
     * True when the human moves first; it starts true to match the first button being drawn
     * pressed.
     */
    private boolean firstPlayer;
    private GameState state;

    public MenuState(GameStateManager gsm) {
        super(gsm);
        // Every position below is in this 480 by 800 camera space, with y growing upward, not in
        // screen pixels.
        cam.setToOrtho(false, 480, 800);
        state = GameState.MainMenu;
        difficulty = 1;
        firstPlayer = true;

        mainMenuBackground = new Texture(Gdx.files.internal("bg.jpg"));
        singlePlayerBackground = new Texture(Gdx.files.internal("bg.jpg"));

        easyButtonNotPressedTexture = new Texture(Gdx.files.internal("buttons/easyButtonNotPressed.png"));
        easyButtonPressedTexture = new Texture(Gdx.files.internal("buttons/easyButtonPressed.png"));
        mediumButtonNotPressedTexture = new Texture(Gdx.files.internal("buttons/mediumButtonNotPressed.png"));
        mediumButtonPressedTexture = new Texture(Gdx.files.internal("buttons/mediumButtonPressed.png"));
        hardButtonNotPressedTexture = new Texture(Gdx.files.internal("buttons/hardButtonNotPressed.png"));
        hardButtonPressedTexture = new Texture(Gdx.files.internal("buttons/hardButtonPressed.png"));

        firstButtonNotPressedTexture = new Texture(Gdx.files.internal("buttons/firstToMoveButtonNotPressed.png"));
        firstButtonPressedTexture = new Texture(Gdx.files.internal("buttons/firstToMoveButtonPressed.png"));
        secondButtonNotPressedTexture = new Texture(Gdx.files.internal("buttons/secondToMoveButtonNotPressed.png"));
        secondButtonPressedTexture = new Texture(Gdx.files.internal("buttons/secondToMoveButtonPressed.png"));


        mainMenuBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        singlePlayerBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        singlePlayerButton = new Button(40, 500, new Texture(Gdx.files.internal("buttons/singlePlayerButton.png")));
        multiPlayerButton = new Button(40, 350, new Texture(Gdx.files.internal("buttons/multiPlayerButton.png")));
        settingsButton = new Button(40, 200, new Texture(Gdx.files.internal("buttons/settingsButton.png")));
        shareButton = new Button(40, 50, new Texture(Gdx.files.internal("buttons/shareButton.png")));

        // Easy and first start with their pressed textures so the screen shows the defaults set
        // above.
        easyButton = new Button(24, 410, easyButtonPressedTexture);
        mediumButton = new Button(162, 420, mediumButtonNotPressedTexture);
        hardButton = new Button(327, 420, hardButtonNotPressedTexture);
        firstButton = new Button(26, 238, firstButtonPressedTexture);
        secondButton = new Button(240, 238, secondButtonNotPressedTexture);
        playButton = new Button(40, 138, new Texture(Gdx.files.internal("buttons/playButton.png")));
        backButton = new Button(40, 10, new Texture(Gdx.files.internal("buttons/backButton.png")));
    }

    @Override
    public void update(float delta) {
        if (state == GameState.MainMenu) {
            if (Gdx.input.justTouched()) {
                // Screen pixels are scaled into camera units and y is flipped, since input y grows
                // downward from the top. On a 960 by 1600 screen a touch at (480, 400) gives 480 /
                // 2 = 240 and 800 - 400 / 2 = 600.
                int touchX = (int) (Gdx.input.getX() / (Gdx.graphics.getWidth() / cam.viewportWidth));
                int touchY = (int) (800.0F - Gdx.input.getY() / (Gdx.graphics.getHeight() / cam.viewportHeight));
                // The else-if chain handles at most one button per touch.
                if (singlePlayerButton.isClicked(touchX, touchY)) {
                    // Only the screen flag changes; the same state stays on the stack and the
                    // setup screen is drawn from the next frame on.
                    state = GameState.SinglePlayer;
                } else if (multiPlayerButton.isClicked(touchX, touchY)) {
                    // Difficulty 0 tells PlayState to set up two human players; the menu stays
                    // below it on the stack.
                    gsm.push(new PlayState(0, true, gsm));
                } else if (settingsButton.isClicked(touchX, touchY)) {
                    gsm.push(new SettingsState(gsm));
                } else if (shareButton.isClicked(touchX, touchY)) {
                    Main.actionResolver.share();
                }
            }
        } else if (state == GameState.SinglePlayer) {
            if (Gdx.input.justTouched()) {
                int touchX = (int) (Gdx.input.getX() / (Gdx.graphics.getWidth() / cam.viewportWidth));
                int touchY = (int) (800.0F - Gdx.input.getY() / (Gdx.graphics.getHeight() / cam.viewportHeight));
                // The difficulty buttons act as a radio group: each branch sets the value and
                // gives the pressed texture to the touched button and the not-pressed texture to
                // the other two.
                if (easyButton.isClicked(touchX, touchY)) {
                    difficulty = 1;
                    easyButton.setTexture(easyButtonPressedTexture);
                    mediumButton.setTexture(mediumButtonNotPressedTexture);
                    hardButton.setTexture(hardButtonNotPressedTexture);
                } else if (mediumButton.isClicked(touchX, touchY)) {
                    difficulty = 2;
                    easyButton.setTexture(easyButtonNotPressedTexture);
                    mediumButton.setTexture(mediumButtonPressedTexture);
                    hardButton.setTexture(hardButtonNotPressedTexture);
                } else if (hardButton.isClicked(touchX, touchY)) {
                    difficulty = 3;
                    easyButton.setTexture(easyButtonNotPressedTexture);
                    mediumButton.setTexture(mediumButtonNotPressedTexture);
                    hardButton.setTexture(hardButtonPressedTexture);
                } else if (firstButton.isClicked(touchX, touchY)) {
                    firstPlayer = true;
                    firstButton.setTexture(firstButtonPressedTexture);
                    secondButton.setTexture(secondButtonNotPressedTexture);
                } else if (secondButton.isClicked(touchX, touchY)) {
                    firstPlayer = false;
                    firstButton.setTexture(firstButtonNotPressedTexture);
                    secondButton.setTexture(secondButtonPressedTexture);
                } else if (playButton.isClicked(touchX, touchY)) {
                    // The values in place at this moment are handed over; later changes here do
                    // not reach the running game.
                    gsm.push(new PlayState(difficulty, firstPlayer, gsm));
                } else if (backButton.isClicked(touchX, touchY)) {
                    // Going back keeps the chosen difficulty and order, so the setup screen shows
                    // them again the next time it opens.
                    state = GameState.MainMenu;
                }
            }
        }
        cam.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        // The batch uses the camera matrix so the fixed 480 by 800 coordinates stretch to the real
        // screen.
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        if (state == GameState.MainMenu) {
            sb.draw(mainMenuBackground, 0, 0);
            // Main-screen buttons are drawn at an explicit 398 by 73 size whatever the size of the
            // image.
            sb.draw(singlePlayerButton.getTexture(),
                    singlePlayerButton.getPosition().x, singlePlayerButton.getPosition().y,
                    398, 73);
            sb.draw(multiPlayerButton.getTexture(),
                    multiPlayerButton.getPosition().x, multiPlayerButton.getPosition().y,
                    398, 73);
            sb.draw(settingsButton.getTexture(),
                    settingsButton.getPosition().x, settingsButton.getPosition().y,
                    398, 73);
            sb.draw(shareButton.getTexture(),
                    shareButton.getPosition().x, shareButton.getPosition().y,
                    398, 73);
        } else if (state == GameState.SinglePlayer) {
            // Each setup button is drawn at its own fixed size, and its pressed and not-pressed
            // images share that size.
            sb.draw(singlePlayerBackground, 0 ,0);
            sb.draw(easyButton.getTexture(),
                    easyButton.getPosition().x, easyButton.getPosition().y,
                    140, 183);
            sb.draw(mediumButton.getTexture(),
                    mediumButton.getPosition().x, mediumButton.getPosition().y,
                    159, 177);
            sb.draw(hardButton.getTexture(),
                    hardButton.getPosition().x, hardButton.getPosition().y,
                    124, 176);
            sb.draw(firstButton.getTexture(),
                    firstButton.getPosition().x, firstButton.getPosition().y,
                    178, 175);
            sb.draw(secondButton.getTexture(),
                    secondButton.getPosition().x, secondButton.getPosition().y,
                    230, 176);
            sb.draw(playButton.getTexture(),
                    playButton.getPosition().x, playButton.getPosition().y,
                    398, 73);
            sb.draw(backButton.getTexture(),
                    backButton.getPosition().x, backButton.getPosition().y,
                    398, 73);
        }
        sb.end();
    }

    @Override
    public void dispose() {
        // The resources of both screens are freed, with all pressed and not pressed textures;
        // disposing again one that a button holds does nothing.
        mainMenuBackground.dispose();
        singlePlayerButton.dispose();
        multiPlayerButton.dispose();
        settingsButton.dispose();
        shareButton.dispose();
        singlePlayerBackground.dispose();
        easyButton.dispose();
        mediumButton.dispose();
        hardButton.dispose();
        firstButton.dispose();
        secondButton.dispose();
        playButton.dispose();
        backButton.dispose();
        easyButtonNotPressedTexture.dispose();
        easyButtonPressedTexture.dispose();
        mediumButtonNotPressedTexture.dispose();
        mediumButtonPressedTexture.dispose();
        hardButtonNotPressedTexture.dispose();
        hardButtonPressedTexture.dispose();
        firstButtonNotPressedTexture.dispose();
        firstButtonPressedTexture.dispose();
        secondButtonNotPressedTexture.dispose();
        secondButtonPressedTexture.dispose();
    }

    /**
     * Tracks which of the two menu screens is shown, for update and render alike.
     */
    private enum GameState {MainMenu, SinglePlayer}
}
