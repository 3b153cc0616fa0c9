/*
 * Plays two-player games on one device and uses the settings screen through touches. The tests
 * check the marks and result pictures, and that settings are saved in Main.prefs. They also check
 * that these saved settings change which mark player 1 draws in the next game.
 */
package com.fenrotia.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrotia.GameTest;
import com.fenrotia.Main;
import com.fenrotia.utils.Button;

import org.junit.Test;

/** Two players on one device, and the settings screen, played by touch. */
public class TwoPlayerAndSettingsTest extends GameTest {
    /**
     * Button middles in camera space: X first, O first, the music toggle, and back.
     */
    static final int[] X_FIRST = {130, 445}, O_FIRST = {350, 445}, SOUND = {200, 196}, BACK = {200, 66};

    String buttonPicture(String button) {
        return file(((Button) field(top(), button)).getTexture());
    }

    String cellPicture(int x, int y) {
        return file(((Button[][]) field(top(), "boardPosition"))[x][y].getTexture());
    }

    @Test
    public void playersTakeTurnsAndTheResultNamesTheRightPlayer() {
        tap(MULTI);
        play(0, 3, 1, 4);
        // The who-moves-first setting starts off, so player 1, who moves first, draws O.
        assertEquals("O.png", cellPicture(0, 0));
        assertEquals("X.png", cellPicture(1, 0));
        play(2);
        // Player 1 completes x = 0 with cell 2; the state names O's win, while the picture names
        // player 1.
        assertEquals("oWon", screen(top()));
        assertTrue(drawn.contains("player1wins.png"));

        tap(RESTART);
        // Player 2 completes the line x = 1 with cells 3, 4 and 5.
        play(0, 3, 1, 4, 8, 5);
        assertTrue(drawn.contains("player2wins.png"));

        tap(RESTART);
        // This ends with the same winless full board as BoardTest's draw: 1 2 1, 1 2 2, 2 1 1.
        play(0, 1, 2, 4, 3, 5, 7, 6, 8);
        assertEquals("draw", screen(top()));
        assertTrue(drawn.contains("draw.png"));
    }

    @Test
    public void settingsChooseWhoMovesFirstAndTheMusic() {
        tap(SETTINGS);
        assertTrue(top() instanceof SettingsState);
        // With the setting off, the X-first button shows the unselected picture, and the music
        // button shows no sound.
        assertEquals("secondPlayerSelected.png", buttonPicture("selectFirstPlayerButton"));
        assertEquals("buttons/noSound.png", buttonPicture("soundButton"));

        tap(X_FIRST);
        // A tap saves the setting at once, and the two pictures swap.
        assertTrue(Main.prefs.getBoolean("xFirstPlayer"));
        assertEquals("firstPlayerSelected.png", buttonPicture("selectFirstPlayerButton"));
        assertEquals("secondPlayerSelected.png", buttonPicture("selectSecondPlayerButton"));
        tap(SOUND);
        assertTrue(Main.prefs.getBoolean("music"));
        // Turning the sound on also starts the shared music looping.
        assertTrue(Main.music.isPlaying() && Main.music.isLooping());
        assertEquals("buttons/sound.png", buttonPicture("soundButton"));

        tap(BACK);
        assertTrue(top() instanceof MenuState);
        tap(SETTINGS);
        // Reopening the screen shows the saved choices.
        assertEquals("firstPlayerSelected.png", buttonPicture("selectFirstPlayerButton"));
        assertEquals("buttons/sound.png", buttonPicture("soundButton"));
        tap(SOUND);
        assertFalse(Main.prefs.getBoolean("music"));
        assertFalse(Main.music.isPlaying());
        assertEquals("buttons/noSound.png", buttonPicture("soundButton"));
        tap(O_FIRST);
        assertFalse(Main.prefs.getBoolean("xFirstPlayer"));
        assertEquals("firstPlayerSelected.png", buttonPicture("selectSecondPlayerButton"));
        // X first is chosen again so that the next game checks player 1 playing X.
        tap(X_FIRST);

        tap(BACK);
        tap(MULTI);
        play(0, 3, 1, 4, 2);
        assertEquals("X.png", cellPicture(0, 0));
        // With X first, player 1's winning line is reported as X's win.
        assertEquals("xWon", screen(top()));
        assertTrue(drawn.contains("player1wins.png"));
    }
}
