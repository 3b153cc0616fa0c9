/*
 * Holds a 3x3 tic-tac-toe grid, where 0 marks an empty cell and 1 or 2 marks a player's id, plus
 * the list of moves in the order they were made. placeAMove writes both. isGameOver counts moves,
 * and the win checks map ids to X and O through the shared xFirstPlayer preference. ComputerPlayer
 * reads the move list to answer opening moves.
 */
package com.fenrotia.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.fenrotia.Main;

public class Board {

    /**
     * Indexed board[x][y] with the Vector2 coordinates that callers pass.
     */
    private int[][] board;
    /**
     * Appended in move order, so the last element is the latest move and the first is the opening.
     */
    private Array<Vector2> usedPositions;

    public Board(){
        board = new int[3][3];

        usedPositions= new Array<Vector2>();
    }

    public int[][] getBoard() {
        return board;
    }

    public Array<Vector2> getUsedPositions() {
        return usedPositions;
    }

    public void placeAMove(Vector2 position, int id){
        board[(int) position.x][(int) position.y] = id;
        usedPositions.add(position);
    }


    public boolean isGameOver() {
        // True only after nine moves are recorded; an earlier win is detected only by hasXWon and
        // hasOWon.
        return (usedPositions.size==9);
    }


    public boolean hasXWon(){
        int xPlayer;
        // When xFirstPlayer is true, X uses id 1, otherwise id 2; hasOWon uses the opposite
        // mapping.
        if (Main.prefs.getBoolean("xFirstPlayer"))
            xPlayer = 1;
        else
            xPlayer = 2;

        if( (board[0][0]==board[1][1] && board[0][0]==board[2][2] && board[0][0]==xPlayer)
                || (board[0][2]==board[1][1] && board[0][2]==board[2][0] && board[0][2]==xPlayer) ) {
            return true;
        }
        // Each i checks the line with a fixed first index and the line with a fixed second index.
        for(int i=0;i<3;i++) {
            if( (board[i][0]==board[i][1] && board[i][0]==board[i][2] && board[i][0]==xPlayer)
                    || (board[0][i]==board[1][i] && board[0][i]==board[2][i] && board[0][i]==xPlayer) )
                return true;
        }
        return false;
    }


    public boolean hasOWon(){
        int oPlayer;
        if (Main.prefs.getBoolean("xFirstPlayer"))
            oPlayer = 2;
        else
            oPlayer = 1;

        if( (board[0][0]==board[1][1] && board[0][0]==board[2][2] && board[0][0]==oPlayer)
                || (board[0][2]==board[1][1] && board[0][2]==board[2][0] && board[0][2]==oPlayer) ) {
            return true;
        }
        for(int i=0;i<3;i++) {
            if((board[i][0]==board[i][1] && board[i][0]==board[i][2] && board[i][0]==oPlayer)
                    || (board[0][i]==board[1][i] && board[0][i]==board[2][i] && board[0][i]==oPlayer) )
                return true;
        }
        return false;
    }

}
