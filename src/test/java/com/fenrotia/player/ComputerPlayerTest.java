package com.fenrotia.player;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.fenrotia.board.Board;

import org.junit.Test;

import java.util.Random;

/** The computer plays id 2 against player 1. */
public class ComputerPlayerTest {
    /** Plays the moves in turn, the computer's first; each cell is given as x * 3 + y. */
    static Board board(int... cells) {
        Board board = new Board();
        for (int i = 0; i < cells.length; i++) {
            board.placeAMove(new Vector2(cells[i] / 3, cells[i] % 3), i % 2 == 0 ? 2 : 1);
        }
        return board;
    }

    @Test
    public void mediumAndHardWinBeforeTheyBlock() {
        // Easy (1) is left out; only medium and hard are required to win before they block.
        for (int difficulty = 2; difficulty <= 3; difficulty++) {
            ComputerPlayer computer = new ComputerPlayer(difficulty, 2, null);
            // Computer on (0,0) and (0,1), player on (1,0) and (1,1): both can complete a line.
            assertEquals(new Vector2(0, 2), computer.doMove(board(0, 3, 1, 4)));
            // Computer on (0,0) and (2,1): only the player's line (1,0), (1,1) is open.
            assertEquals(new Vector2(1, 2), computer.doMove(board(0, 3, 7, 4)));
        }
    }

    /**
     * The timeout catches a doMove that never returns.
     */
    @Test(timeout = 10000)
    public void everyLevelPlaysOnlyFreeCells() {
        Random random = new Random(7);
        for (int difficulty = 1; difficulty <= 3; difficulty++) {
            for (int game = 0; game < 200; game++) {
                ComputerPlayer computer = new ComputerPlayer(difficulty, 2, null);
                Board board = new Board();
                // The parity of game picks who opens, so the computer opens half the games. A game
                // runs until all 9 cells are used, even after a win.
                for (int turn = game % 2; board.getUsedPositions().size < 9; turn++) {
                    Vector2 move;
                    if (turn % 2 == 0) {
                        move = computer.doMove(board);
                        // The cell must still be empty (0) when the computer picks it.
                        assertEquals(0, board.getBoard()[(int) move.x][(int) move.y]);
                    } else {
                        // The fixed seed makes a failing game repeat the same way. The random
                        // player retries until it finds a free cell.
                        do {
                            move = new Vector2(random.nextInt(3), random.nextInt(3));
                        } while (board.getBoard()[(int) move.x][(int) move.y] != 0);
                    }
                    board.placeAMove(move, turn % 2 == 0 ? 2 : 1);
                }
            }
        }
    }
}
