/*
 * Drives the main menu, the single-player set-up screen and a game against the computer through
 * touches, as a player would. The tests read the top state's private fields to see the screen, the
 * chosen options and the board. Where the computer has to move, they sleep in real time so that
 * its delay passes before the next frame.
 */
package com.fenrotia.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.fenrotia.GameTest;
import com.fenrotia.board.Board;
import com.fenrotia.utils.Button;

import org.junit.Test;

/** The main menu, the single-player set-up screen and a game against the computer, played by touch. */
public class SinglePlayerTest extends GameTest {
    /**
     * Button middles in the 480 by 800 camera space: the medium and hard levels, moving second,
     * play, and back.
     */
    static final int[] MEDIUM = {240, 500}, HARD = {390, 500}, SECOND = {350, 320}, PLAY = {200, 175},
            BACK = {200, 46};

    /** Lets the computer's 0.3 s go by, then draws a frame. */
    void waitForComputer() throws InterruptedException {
        // libGDX takes each frame's delta from the real time since the previous frame, so a sleep
        // longer than 0.3 s makes the next update see the delay as passed.
        Thread.sleep(350);
        frame();
    }

    static Board board() {
        return (Board) field(top(), "board");
    }

    static Array<Vector2> moves() {
        return board().getUsedPositions();
    }

    static boolean pressed(String button) {
        Object menu = top();
        // A choice counts as pressed when its button shows the exact texture object the menu holds
        // for that button's pressed look.
        return ((Button) field(menu, button + "Button")).getTexture() == field(menu, button + "ButtonPressedTexture");
    }

    @Test
    public void singlePlayerOpensTheSetUpScreen() {
        tap(SINGLE);
        assertTrue(top() instanceof MenuState);
        assertEquals("SinglePlayer", screen(top()));
    }

    @Test
    public void multiplayerStartsATwoPlayerGame() {
        tap(MULTI);
        assertTrue(top() instanceof PlayState);
        assertEquals(0, field(top(), "difficulty"));
    }

    @Test
    public void choicesShowPressedAndBackKeepsThem() {
        tap(SINGLE);
        // On opening, the easy level and moving first are already chosen.
        assertTrue(pressed("easy") && pressed("first"));
        tap(HARD);
        tap(SECOND);
        assertEquals(3, field(top(), "difficulty"));
        assertEquals(false, field(top(), "firstPlayer"));
        assertTrue(pressed("hard") && pressed("second"));
        // Within each group only one choice shows pressed.
        assertTrue(!pressed("easy") && !pressed("medium") && !pressed("first"));
        tap(MEDIUM);
        assertTrue(pressed("medium") && !pressed("hard"));

        // Back changes only the screen of the same menu state, so the choices made above are still
        // there when single player is opened again.
        tap(BACK);
        assertEquals("MainMenu", screen(top()));
        tap(SINGLE);
        assertEquals(2, field(top(), "difficulty"));
        assertTrue(pressed("medium") && pressed("second"));
    }

    @Test
    public void computerOpensWhenThePlayerMovesSecond() throws InterruptedException {
        tap(SINGLE);
        tap(HARD);
        tap(SECOND);
        tap(PLAY);
        assertTrue(top() instanceof PlayState);
        assertEquals(3, field(top(), "difficulty"));
        // The first frame after PLAY is too soon for the computer, so the board stays empty until
        // the wait.
        frame();
        assertEquals(0, moves().size);
        waitForComputer();
        assertEquals(1, moves().size);
    }

    @Test
    public void playerAndComputerTakeTurnsOnFreeCells() throws InterruptedException {
        tap(SINGLE);
        tap(PLAY);
        tapCell(1, 1);
        assertEquals(new Vector2(1, 1), moves().peek());
        // Tapping a taken cell, and tapping while the computer is still to move, both place
        // nothing.
        tapCell(1, 1);
        tapCell(0, 0);
        assertEquals(1, moves().size);
        waitForComputer();
        assertEquals(2, moves().size);
        assertNotEquals(new Vector2(1, 1), moves().peek());
    }

    @Test
    public void theGameEndsAndNothingIsPlacedAfter() throws InterruptedException {
        tap(SINGLE);
        tap(PLAY);
        // Taps free cells in order, reading cell % 3 as x and cell / 3 as y, and lets the computer
        // answer after each move, until the game leaves Run.
        for (int cell = 0; cell < 9 && screen(top()).equals("Run"); cell++) {
            if (board().getBoard()[cell % 3][cell / 3] == 0) {
                tapCell(cell % 3, cell / 3);
                waitForComputer();
            }
        }
        assertNotEquals("Run", screen(top()));
        assertTrue(drawn.contains("youWin.png") || drawn.contains("youLose.png") || drawn.contains("draw.png"));
        int placed = moves().size;
        // Once the game has ended, taps on every cell and the computer's delay add no moves.
        for (int cell = 0; cell < 9; cell++) {
            tapCell(cell % 3, cell / 3);
        }
        waitForComputer();
        assertEquals(placed, moves().size);
    }

    @Test
    public void restartReplacesTheGameAndMainMenuOpensTheMenu() {
        tap(SINGLE);
        tap(MEDIUM);
        tap(PLAY);
        Object game = top();
        int depth = states().size();
        // Counted while one game is alive; after RESTART builds a new game and disposes the old
        // one, the counts match only if dispose frees the textures the old game made.
        int textures = Texture.getNumManagedTextures();
        tapCell(0, 0);
        tap(RESTART);
        assertNotSame(game, top());
        assertTrue(top() instanceof PlayState);
        // The depth stays the same because RESTART swaps the top state instead of pushing a new
        // one.
        assertEquals(depth, states().size());
        assertEquals("the replaced game frees what it made", textures, Texture.getNumManagedTextures());
        // The new game keeps the medium level and starts with an empty board.
        assertEquals(2, field(top(), "difficulty"));
        assertEquals(0, moves().size);

        tap(MAIN_MENU);
        assertTrue(top() instanceof MenuState);
        assertEquals("MainMenu", screen(top()));
    }
}
