/*
 * Chooses the computer's next cell on a Board, using one of three strategies picked by difficulty.
 * Easy picks random empty cells. Medium takes a winning cell, then blocks the opponent, then
 * prefers the center, then corners or edges. Hard plays a scripted opening chosen by how many
 * cells are free and later switches to win and block checks. Medium and hard use findBestPosition
 * to spot a line with two cells of one id and an empty third, and hard also reads the Board's
 * move-order list. Moves are returned as Vector2 cells in board[x][y] indexing.
 */
package com.fenrotia.player;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.fenrotia.board.Board;

import java.util.Random;

public class ComputerPlayer extends Player{
    private int difficulty;


    public ComputerPlayer(int difficulty, int id, Texture texture) {
        super(id, texture);
        this.difficulty = difficulty;
    }

    /**
     * 1 selects easy, 2 selects medium, and any other value selects hard.
     */
    public Vector2 doMove(Board board){
        if(difficulty==1)
            return easyStrategy(board.getBoard());
        else if(difficulty==2)
            return mediumStrategy(board.getBoard());
        else
            return hardStrategy(board);
    }

    private Vector2 easyStrategy(int[][] board){
        int x,y;
        do{
            // Each attempt draws a new row and column in 0..2; the loop ends only when it hits a
            // cell equal to 0.
            x = new Random().nextInt(3);
            y = new Random().nextInt(3);
        }
        while(board[x][y]!=0);
        return new Vector2(x,y);
    }

    private Vector2 mediumStrategy(int[][] board){
        int opponentID;
        // Ids are 1 and 2, so the opponent is whichever id this player does not have.
        if(id==1)
            opponentID = 2;
        else
            opponentID = 1;

        Vector2 move = findBestPosition(board, id);
        Vector2 opponentMove = findBestPosition(board, opponentID);
        // Both lines are computed, but a winning cell is returned before a blocking one.
        if(move.x != -1 && move.y != -1) {
            // Ai can win
            return move;
        }
        else if (opponentMove.x != -1 && opponentMove.y != -1){
            // Human can win
            return opponentMove;
        }
        else if(board[1][1]==0)
            return new Vector2(1, 1);
        else if(board[0][0]!=0 && board[0][2]!=0 && board[2][0]!=0 && board[2][2]!=0){
            // Reached only when the center and all four corners are taken, so every free cell is
            // an edge; the loop retries random edges until it finds an empty one.
            int rand;
            do {
                rand = new Random().nextInt(4);
                if(rand == 0 && board[0][1] == 0)
                    return new Vector2(0, 1);
                else if(rand == 1 && board[1][0] == 0)
                    return new Vector2(1, 0);
                else if(rand == 2 && board[1][2] == 0)
                    return new Vector2(1, 2);
                else if(rand == 3 && board[2][1] == 0)
                    return new Vector2(2, 1);

            }while(true);
        }
        else{
            // Here at least one corner is free, because the branch above covers the all-corners
            // case, so the retry loop finds one.
            int rand;
            do {
                rand = new Random().nextInt(4);
                if(rand == 0 && board[0][0] == 0)
                    return new Vector2(0, 0);
                else if(rand == 1 && board[0][2] == 0)
                    return new Vector2(0, 2);
                else if(rand == 2 && board[2][0] == 0)
                    return new Vector2(2, 0);
                else if(rand == 3 && board[2][2] == 0)
                    return new Vector2(2, 2);

            }while(true);
        }


    }



    /**
     * Branches on the number of free cells, so each count stands for a move number: 9 is the
     * opening, 8 the reply to it, 7 this player's second move after opening, and so on. Any branch
     * that doesn't return falls through to the first free cell at the end.
     */
    private Vector2 hardStrategy(Board board){

        int rand = 0;
        // Starts at 1 and becomes 2 when this player's id is 1, in the branches that need it.
        int opponentID = 1;
        Vector2 move=new Vector2(-1,-1);
        Vector2 opponentMove=new Vector2(-1,-1);
        Array<Vector2> availablePositions = getAvailablePositions(board.getBoard());


        // Empty board: open in a random corner; rand is always 0..3, so one branch returns.
        if (availablePositions.size == 9) {
            rand = new Random().nextInt(4);
            if(rand == 0 )
                return new Vector2(0, 0);
            else if(rand == 1)
                return new Vector2(0, 2);
            else if(rand == 2)
                return new Vector2(2, 0);
            else if(rand == 3)
                return new Vector2(2,2);

        } else if (availablePositions.size == 8) {
            // The opponent opened: if they took the center, answer in a random corner, since all
            // four are still free; otherwise take the center.
            if(board.getBoard()[1][1]!=0){
                do{
                    rand = new Random().nextInt(4);
                    if(rand==0)
                        return new Vector2(0,0);
                    else if(rand==1)
                        return new Vector2(0,2);
                    else if(rand==2)
                        return new Vector2(2,0);
                    else if(rand==3)
                        return new Vector2(2,2);
                }
                while(true);
            }
            else{
                return new Vector2(1,1);
            }

        } else if (availablePositions.size == 7) {
            // Seven free cells mean this player opened and the opponent replied: peek() is that
            // reply and get(0) is the opening, which relies on placeAMove appending in order. If
            // the reply is the center, take the corner opposite the occupied one; for example, an
            // opening at (0,2) gives (2,0).
            if(board.getUsedPositions().peek().x==1 && board.getUsedPositions().peek().y==1){
                if(board.getBoard()[0][0]!=0)
                    return new Vector2(2,2);
                else if(board.getBoard()[0][2]!=0)
                    return new Vector2(2,0);
                else if(board.getBoard()[2][0]!=0)
                    return new Vector2(0,2);
                else if(board.getBoard()[2][2]!=0)
                    return new Vector2(0,0);
            }
            else if((board.getUsedPositions().peek().x==1 && board.getUsedPositions().peek().y==0) || ((board.getUsedPositions().peek().x==2 && board.getUsedPositions().peek().y==1))){
                // A reply at (1,0) or (2,1) mirrors the opening across the first index and keeps
                // its second; for example, opening (0,0) gives (2,0). An opening with first index
                // 1 matches neither test and falls to the end.
                if(board.getUsedPositions().get(0).x==0)
                    return new Vector2(2,board.getUsedPositions().get(0).y);
                else if(board.getUsedPositions().get(0).x==2)
                    return new Vector2(0,board.getUsedPositions().get(0).y);
            }
            else if((board.getUsedPositions().peek().x==1 && board.getUsedPositions().peek().y==2) || (board.getUsedPositions().peek().x==0 && board.getUsedPositions().peek().y==1)){
                // A reply at (1,2) or (0,1) mirrors the opening across the second index; for
                // example, opening (2,0) gives (2,2).
                if(board.getUsedPositions().get(0).y==0)
                    return new Vector2(board.getUsedPositions().get(0).x,2);
                else if(board.getUsedPositions().get(0).y==2)
                    return new Vector2(board.getUsedPositions().get(0).x,0);
            }
            else {
                // Any other reply leads to a random free corner; with only two cells used, at
                // least two corners are free.
                do{
                    rand = new Random().nextInt(4);
                    if(rand==0 && board.getBoard()[0][0]==0)
                        return new Vector2(0,0);
                    else if(rand==1 && board.getBoard()[0][2]==0)
                        return new Vector2(0,2);
                    else if(rand==2 && board.getBoard()[2][0] == 0)
                        return new Vector2(2,0);
                    else if(rand==3 && board.getBoard()[2][2] == 0)
                        return new Vector2(2,2);
                }
                while(true);
            }


        } else if (availablePositions.size == 6) {

            if(id==1)
                opponentID = 2;
            // With three cells used, this player has placed only one mark, so only a block is
            // possible.
            opponentMove = findBestPosition(board.getBoard(), opponentID);
            if (opponentMove.x != -1 && opponentMove.y != -1){
                // Human can win
                return opponentMove;
            }
            else{
                // Otherwise take a random free edge; at most three of the four edges are used, so
                // one is always free.
                do{
                    rand = new Random().nextInt(4);
                    if(rand==0 && board.getBoard()[0][1]==0)
                        return new Vector2(0,1);
                    else if(rand==1 && board.getBoard()[1][0]==0)
                        return new Vector2(1,0);
                    else if(rand==2 && board.getBoard()[1][2]==0)
                        return new Vector2(1,2);
                    else if(rand==3 && board.getBoard()[2][1]==0)
                        return new Vector2(2,1);
                }
                while(true);

            }

        }

        else if (availablePositions.size == 5) {
            // From four used cells onward both ids are checked, with winning before blocking.
            if(id==1)
                opponentID = 2;
            move = findBestPosition(board.getBoard(), id);
            opponentMove = findBestPosition(board.getBoard(), opponentID);
            if(move.x != -1 && move.y != -1) {
                // Ai can win
                return move;
            }
            else if (opponentMove.x != -1 && opponentMove.y != -1){
                // Human can win
                return opponentMove;
            }
            else if(board.getBoard()[0][0] == 0 || board.getBoard()[0][2] == 0 || board.getBoard()[2][0] == 0 || board.getBoard()[2][2] == 0){
                // With no win or block, take a random free corner; if every corner is used, this
                // branch is skipped and the end fallback picks the first free cell.
                do{
                    rand = new Random().nextInt(4);
                    if(rand==0 && board.getBoard()[0][0]==0)
                        return new Vector2(0,0);
                    else if(rand==1 && board.getBoard()[0][2]==0)
                        return new Vector2(0,2);
                    else if(rand==2 && board.getBoard()[2][0] == 0)
                        return new Vector2(2,0);
                    else if(rand==3 && board.getBoard()[2][2] == 0)
                        return new Vector2(2,2);
                }
                while(true);
            }

        }

        else if (availablePositions.size == 4) {
            if(id==1)
                opponentID = 2;
            move = findBestPosition(board.getBoard(), id);
            opponentMove = findBestPosition(board.getBoard(), opponentID);
            if(move.x != -1 && move.y != -1) {
                // Ai can win
                return move;
            }
            else if (opponentMove.x != -1 && opponentMove.y != -1){
                // Human can win
                return opponentMove;
            }
            else{
                availablePositions = getAvailablePositions(board.getBoard());
                // The first free cell in getAvailablePositions order, which scans (0,0), (0,1),
                // (0,2), (1,0) and so on.
                return availablePositions.first();
            }
        }


        else if (availablePositions.size == 3) {
            // Applies the same win, block and first-free rule as the four-free case.
            if(id==1)
                opponentID = 2;
            move = findBestPosition(board.getBoard(), id);
            opponentMove = findBestPosition(board.getBoard(), opponentID);
            if(move.x != -1 && move.y != -1) {
                // Ai can win
                return move;
            }
            else if (opponentMove.x != -1 && opponentMove.y != -1){
                // Human can win
                return opponentMove;
            }
            else{
                availablePositions = getAvailablePositions(board.getBoard());
                return availablePositions.first();
            }
        }

        else if (availablePositions.size == 2) {
            // Applies the same rule again with two cells left.
            if(id==1)
                opponentID = 2;
            move = findBestPosition(board.getBoard(), id);
            opponentMove = findBestPosition(board.getBoard(), opponentID);
            if(move.x != -1 && move.y != -1) {
                // Ai can win
                return move;
            }
            else if (opponentMove.x != -1 && opponentMove.y != -1){
                // Human can win
                return opponentMove;
            }
            else{
                availablePositions = getAvailablePositions(board.getBoard());
                return availablePositions.first();
            }
        }

        else if (availablePositions.size == 1) {
            // Only one cell remains, so it is the move.
            return getAvailablePositions(board.getBoard()).first();
        }
        // Fall back to the first free position
        availablePositions = getAvailablePositions(board.getBoard());
        return availablePositions.first();
    }


    /**
     * Collects cells equal to 0, with the first index in the outer loop, which fixes the order
     * that first() relies on.
     */
    private Array<Vector2> getAvailablePositions(int[][] board){
        Array<Vector2> availablePositions = new Array<Vector2>();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if(board[i][j]==0) {
                    availablePositions.add(new Vector2(i, j));
                }
            }
        }
        return availablePositions;
    }

    /**
     * Checks all eight lines (three for each index and both diagonals), three patterns per line,
     * for two cells equal to id with the third 0, and returns that empty cell. The first match in
     * this fixed order wins. For example, id 2 at (0,0) and (0,1) with (0,2) empty returns (0,2).
     */
    private Vector2 findBestPosition(int[][] board, int id){
        if(board[0][0]==id && board[0][1]==id && board[0][2]==0)
            return new Vector2(0,2);
        if(board[0][0]==id && board[0][1]==0 && board[0][2]==id)
            return new Vector2(0,1);
        if(board[0][0]==0 && board[0][1]==id && board[0][2]==id)
            return new Vector2(0,0);
        if(board[0][0]==0 && board[1][0]==id && board[2][0]==id)
            return new Vector2(0,0);
        if(board[0][0]==id && board[1][0]==0 && board[2][0]==id)
            return new Vector2(1,0);
        if(board[0][0]==id && board[1][0]==id && board[2][0]==0)
            return new Vector2(2,0);

        if(board[0][2]==id && board[1][2]==id && board[2][2]==0)
            return new Vector2(2,2);
        if(board[0][2]==id && board[1][2]==0 && board[2][2]==id)
            return new Vector2(1,2);
        if(board[0][2]==0 && board[1][2]==id && board[2][2]==id)
            return new Vector2(0,2);

        if(board[2][0]==0 && board[2][1]==id && board[2][2]==id)
            return new Vector2(2,0);
        if(board[2][0]==id && board[2][1]==0 && board[2][2]==id)
            return new Vector2(2,1);
        if(board[2][0]==id && board[2][1]==id && board[2][2]==0)
            return new Vector2(2,2);

        if(board[0][1]==id && board[1][1]==id && board[2][1]==0)
            return new Vector2(2,1);
        if(board[0][1]==id && board[1][1]==0 && board[2][1]==id)
            return new Vector2(1,1);
        if(board[0][1]==0 && board[1][1]==id && board[2][1]==id)
            return new Vector2(0,1);

        if(board[1][0]==id && board[1][1]==id && board[1][2]==0)
            return new Vector2(1,2);
        if(board[1][0]==id && board[1][1]==0 && board[1][2]==id)
            return new Vector2(1,1);
        if(board[1][0]==0 && board[1][1]==id && board[1][2]==id)
            return new Vector2(1,0);

        if(board[0][0]==id && board[1][1]==id && board[2][2]==0)
            return new Vector2(2,2);
        if(board[0][0]==id && board[1][1]==0 && board[2][2]==id)
            return new Vector2(1,1);
        if(board[0][0]==0 && board[1][1]==id && board[2][2]==id)
            return new Vector2(0,0);

        if(board[0][2]==id && board[1][1]==id && board[2][0]==0)
            return new Vector2(2,0);
        if(board[0][2]==id && board[1][1]==0 && board[2][0]==id)
            return new Vector2(1,1);
        if(board[0][2]==0 && board[1][1]==id && board[2][0]==id)
            return new Vector2(0,2);
        // Callers treat -1 coordinates as meaning no such line exists.
        return new Vector2(-1, -1);
    }

}
