/*
 * Checks Board's win and game-over rules without a running game. Board reads the xFirstPlayer
 * setting from Main.prefs to decide whether player 1's marks count as X or O, so every test first
 * opens a preferences store and saves that setting.
 */
package com.fenrotia.board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.math.Vector2;
import com.fenrotia.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    @Before
    public void openPreferences() {
        // The board reads Main.prefs, which is otherwise only opened by Main.create.
        Main.prefs = new AndroidPreferences(RuntimeEnvironment.getApplication().getSharedPreferences("test", 0));
    }

    static void xMovesFirst(boolean first) {
        Main.prefs.putBoolean("xFirstPlayer", first);
        Main.prefs.flush();
    }

    /** A board with player 1 on the given cells, each given as x * 3 + y. */
    static Board with(int... cells) {
        Board board = new Board();
        for (int cell : cells) {
            // All the moves go to player 1, so a win depends only on whether the cells form a
            // line.
            board.placeAMove(new Vector2(cell / 3, cell % 3), 1);
        }
        return board;
    }

    @Test
    public void everyLineOfThreeWins() {
        xMovesFirst(true);
        // Cells are x * 3 + y: the first two are the lines x = 0 and x = 2, then y = 0 and y = 2,
        // the two middle lines, and the two diagonals.
        int[][] lines = {{0, 1, 2}, {6, 7, 8}, {0, 3, 6}, {2, 5, 8}, {3, 4, 5}, {1, 4, 7}, {0, 4, 8}, {2, 4, 6}};
        for (int[] line : lines) {
            Board board = with(line);
            assertTrue(board.hasXWon());
            assertFalse(board.hasOWon());
        }
        // Near misses: (0,0), (0,1), (1,2) and (0,0), (1,1), (1,2) are not lines.
        assertFalse(with(0, 1, 5).hasXWon());
        assertFalse(with(0, 4, 5).hasXWon());
    }

    @Test
    public void theSettingDecidesWhetherPlayerOneIsXOrO() {
        // With the setting off, player 1 plays O, so the diagonal (0,2), (1,1), (2,0) counts as
        // O's win.
        xMovesFirst(false);
        Board board = with(2, 4, 6);
        assertTrue(board.hasOWon());
        assertFalse(board.hasXWon());
    }

    @Test
    public void aFullBoardIsOverOnlyWhenFull() {
        xMovesFirst(true);
        Board board = new Board();
        // Row by row on x the board reads 1 2 1, 1 2 2, 2 1 1; no row, column or diagonal has one
        // player throughout, so the ninth move ends the game without a winner.
        int[] players = {1, 2, 1, 1, 2, 2, 2, 1, 1};
        for (int cell = 0; cell < 9; cell++) {
            assertFalse(board.isGameOver());
            board.placeAMove(new Vector2(cell / 3, cell % 3), players[cell]);
        }
        assertTrue(board.isGameOver());
        assertFalse(board.hasXWon() || board.hasOWon());
    }
}
