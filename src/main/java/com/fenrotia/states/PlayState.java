/*
 * Runs one game of tic-tac-toe on a 3 by 3 grid, either between two humans (difficulty 0) or
 * between a human and a computer player of difficulty 1 to 3. The constructor builds the Board,
 * nine cell buttons and two players whose array index is their turn order. update then feeds
 * either a touched free cell or, after a short delay, the computer's chosen cell into both the
 * Board and the matching cell button, and passes the turn. After each move the Board is checked
 * for an X win, an O win or a full board, which triggers the ad calls and freezes play in a result
 * state. render draws the board and marks, dims them once play has ended, then draws the buttons
 * and a result picture.
 */
package com.fenrotia.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.fenrotia.Main;
import com.fenrotia.board.Board;
import com.fenrotia.player.ComputerPlayer;
import com.fenrotia.player.HumanPlayer;
import com.fenrotia.player.Player;
import com.fenrotia.utils.Button;

/**
 * This is where you actually start to play.
 */
class PlayState extends State {

    private Texture backgroundTexture, boardTexture;
    private Texture youWinTexture, youLoseTexture;
    private Texture player1Texture, player2Texture, drawTexture;

    private Button mainMenuButton, restartButton;
    private Board board;
    /**
     * Cell buttons indexed [column][row]. A cell with a texture holds a mark, so hasTexture serves
     * as the occupancy test for both touches and drawing.
     */
    private Button boardPosition[][];
    /**
     * The two players in turn order: index 0 moves first and index 1 second.
     */
    private Player[] player;
    /**
     * Index into player of whoever moves next; it alternates 0, 1, 0.
     */
    private int turn;

    /**
     * Seconds gathered while waiting for a computer move; reset to 0 after each one.
     */
    private float delay;
    private GameState state;
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    private int difficulty;
    private boolean firstPlayer;

    PlayState(int difficulty, boolean firstPlayer, GameStateManager gsm) {
        super(gsm);
        cam.setToOrtho(false, 480, 800);
        turn = 0;
        delay = 0;
        state = GameState.Run;
        this.difficulty = difficulty;
        this.firstPlayer = firstPlayer;

        backgroundTexture = new Texture(Gdx.files.internal("bg.jpg"));
        boardTexture = new Texture(Gdx.files.internal("board.png"));
        youWinTexture = new Texture(Gdx.files.internal("youWin.png"));
        youLoseTexture = new Texture(Gdx.files.internal("youLose.png"));
        player1Texture = new Texture(Gdx.files.internal("player1wins.png"));
        player2Texture = new Texture(Gdx.files.internal("player2wins.png"));
        drawTexture = new Texture(Gdx.files.internal("draw.png"));

        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        boardTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        youWinTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        youLoseTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        player1Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        player2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        drawTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        mainMenuButton = new Button(40, 100, new Texture(Gdx.files.internal("buttons/mainMenuButton.png")));
        restartButton = new Button(40, 5, new Texture(Gdx.files.internal("buttons/restartButton.png")));

        board = new Board();

        boardPosition = new Button[3][3];
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                // Cells are laid out 139 apart across and 140 apart upward, starting at (62, 209);
                // cell (2, 1) sits at x = 62 + 278 = 340, y = 209 + 140 = 349.
                boardPosition[x][y] = new Button(62 + x * 139, 209 + y * 140, 68, 68);
            }
        }

        player = new Player[2];
        // With two humans the first mover gets X when xFirstPlayer is set and O otherwise, and ids
        // 1 and 2 follow the turn order.
        if (difficulty == 0) {
            if (Main.prefs.getBoolean("xFirstPlayer")) {
                player[0] = new HumanPlayer(1, new Texture(Gdx.files.internal("X.png")));
                player[1] = new HumanPlayer(2, new Texture(Gdx.files.internal("O.png")));
            } else {
                player[0] = new HumanPlayer(1, new Texture(Gdx.files.internal("O.png")));
                player[1] = new HumanPlayer(2, new Texture(Gdx.files.internal("X.png")));
            }
        } else {
            // Player First
            if (firstPlayer) {
                // When the human moves first it takes index 0 and id 1, and its symbol follows
                // xFirstPlayer just as with two humans.
                if (Main.prefs.getBoolean("xFirstPlayer")) {
                    player[0] = new HumanPlayer(1, new Texture(Gdx.files.internal("X.png")));
                    player[1] = new ComputerPlayer(difficulty, 2, new Texture(Gdx.files.internal("O.png")));
                } else {
                    player[0] = new HumanPlayer(1, new Texture(Gdx.files.internal("O.png")));
                    player[1] = new ComputerPlayer(difficulty, 2, new Texture(Gdx.files.internal("X.png")));
                }
            } else {
                // When the computer moves first it takes index 0 but keeps id 2, while the human
                // takes index 1 and id 1. The human still gets X exactly when xFirstPlayer is set,
                // which render relies on when choosing between the win and lose pictures.
                if (Main.prefs.getBoolean("xFirstPlayer")) {
                    System.out.println("1");
                    player[0] = new ComputerPlayer(difficulty, 2, new Texture(Gdx.files.internal("O.png")));
                    player[1] = new HumanPlayer(1, new Texture(Gdx.files.internal("X.png")));
                } else {
                    System.out.println("2");
                    player[0] = new ComputerPlayer(difficulty, 2, new Texture(Gdx.files.internal("X.png")));
                    player[1] = new HumanPlayer(1, new Texture(Gdx.files.internal("O.png")));
                }
            }
        }
    }

    @Override
    public void update(float delta) {
        // These two buttons are checked on any touch, even after the game has ended, so the player
        // can leave or restart from the result screen.
        if (Gdx.input.justTouched()) {
            int touchX = (int) (Gdx.input.getX() / (Gdx.graphics.getWidth() / cam.viewportWidth));
            int touchY = (int) (800.0F - Gdx.input.getY() / (Gdx.graphics.getHeight() / cam.viewportHeight));
            if (mainMenuButton.isClicked(touchX, touchY)) {
                // A new MenuState is pushed on top of this one rather than replacing it.
                gsm.push(new MenuState(gsm));
            } else if (restartButton.isClicked(touchX, touchY)) {
                // set replaces this state with a fresh game of the same difficulty and order,
                // dropping the current board.
                gsm.set(new PlayState(difficulty, firstPlayer, gsm));
            }
        }
        // Moves are taken only in Run; once a result state is set, cell touches and computer turns
        // are ignored.
        if (state == GameState.Run) {
            if (player[turn].getClass() == HumanPlayer.class) {
                if (Gdx.input.justTouched()) {
                    int touchX = (int) (Gdx.input.getX() / (Gdx.graphics.getWidth() / cam.viewportWidth));
                    int touchY = (int) (800.0F - Gdx.input.getY() / (Gdx.graphics.getHeight() / cam.viewportHeight));
                    for (int x = 0; x < 3; x++) {
                        for (int y = 0; y < 3; y++) {
                            // Every one of the nine cells is tested, and only a touch inside a
                            // cell without a mark places a move, so touching an occupied cell
                            // leaves the turn unchanged.
                            if (boardPosition[x][y].isClicked(touchX, touchY)) {
                                if (!boardPosition[x][y].hasTexture()) {
                                    // The Board and the cell button are updated together so the
                                    // game logic and the drawn marks stay in step.
                                    board.placeAMove(new Vector2(x, y), player[turn].getId());
                                    boardPosition[x][y].setTexture(player[turn].getTexture());
                                    turn++;
                                    if (turn > 1) {
                                        turn = 0;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (player[turn].getClass() == ComputerPlayer.class) {
                // The computer waits until more than 0.3 seconds of frame time have built up, so
                // its move does not appear in the same frame as the human's.
                delay += delta;
                if (delay > 0.3f) {
                    // doMove returns the chosen cell as (column, row) floats, which are cast back
                    // to array indexes below.
                    Vector2 move = ((ComputerPlayer) player[turn]).doMove(board);
                    board.placeAMove(move, player[turn].getId());
                    boardPosition[(int) move.x][(int) move.y].setTexture(player[turn].getTexture());
                    turn++;
                    if (turn > 1) {
                        turn = 0;
                    }
                    delay = 0;
                }
            }

            // X is checked before O and both before isGameOver, so a last move that fills the
            // board and also completes a line reports the win, not a draw.
            if (board.hasXWon()) {
                // Each ending calls showAds(false), advances the shared ad counter, shows an
                // interstitial unless wasInterClosed reports true, and then calls showAds(true).
                Main.actionResolver.showAds(false);
                handleInterAd();
                if (!Main.actionResolver.wasInterClosed())
                    Main.actionResolver.showInterAds();
                Main.actionResolver.showAds(true);

                // Leaving Run here means this ending block runs only once per game.
                state = GameState.xWon;
            } else if (board.hasOWon()) {
                Main.actionResolver.showAds(false);
                handleInterAd();
                if (!Main.actionResolver.wasInterClosed())
                    Main.actionResolver.showInterAds();
                Main.actionResolver.showAds(true);

                state = GameState.oWon;
            } else if (board.isGameOver()) {
                Main.actionResolver.showAds(false);
                handleInterAd();
                if (!Main.actionResolver.wasInterClosed())
                    Main.actionResolver.showInterAds();
                Main.actionResolver.showAds(true);

                state = GameState.draw;
            }
        }
        cam.update();
    }

    @Override
    public void render(SpriteBatch sb) {

        // Draw the game
        sb.setProjectionMatrix(cam.combined);
        sb.begin();

        sb.draw(backgroundTexture, 0, 0);
        // The board image is drawn at 400 by 400 from (40, 190), and the cell buttons built in the
        // constructor lie inside that square.
        sb.draw(boardTexture, 40, 190, 400, 400);
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                // Empty cells are skipped; a marked cell draws its player's texture at the
                // texture's own size.
                if (boardPosition[x][y].hasTexture()) {
                    sb.draw(boardPosition[x][y].getTexture(), boardPosition[x][y].getPosition().x, boardPosition[x][y].getPosition().y);
                }
            }
        }
        // The batch is ended before the ShapeRenderer begins, since libGDX lets only one of them
        // draw at a time.
        sb.end();
        // Fade Board if in winning, loss, or draw states
        if (state != GameState.Run) {
            // Blending must be on for the 0.5 alpha of the fill to dim the board instead of
            // painting it solid black; it is turned off again right after.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            shapeRenderer.setProjectionMatrix(cam.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(new Color(0, 0, 0, 0.5f));
            shapeRenderer.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            shapeRenderer.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);
        }

        // Draw the buttons and win/lose/draw over Board
        sb.setProjectionMatrix(cam.combined);
        // Buttons and result pictures go in a second batch after the overlay, so they stay at full
        // brightness.
        sb.begin();
        sb.draw(mainMenuButton.getTexture(),
                mainMenuButton.getPosition().x, mainMenuButton.getPosition().y,
                398, 73);
        sb.draw(restartButton.getTexture(),
                restartButton.getPosition().x, restartButton.getPosition().y,
                398, 73);
        // With two humans the pictures name players by turn order. X is the first mover when
        // xFirstPlayer is set, so an X win shows player1 then and player2 otherwise.
        if (difficulty == 0) {
            if (Main.prefs.getBoolean("xFirstPlayer")) {
                if (state == GameState.xWon) {
                    // y centres the picture on 100 plus half the board image's width, using
                    // integer halves; a 400-wide board and a 100-high picture would give 100 + 200
                    // - 50 = 250.
                    sb.draw(player1Texture, 30, 100 + boardTexture.getWidth() / 2 - player1Texture.getHeight() / 2);
                } else if (state == GameState.oWon) {
                    sb.draw(player2Texture, 30, 100 + boardTexture.getWidth() / 2 - player2Texture.getHeight() / 2);
                } else if (state == GameState.draw) {
                    sb.draw(drawTexture, 50, 100 + boardTexture.getWidth() / 2 - drawTexture.getHeight() / 2);
                }
            } else {
                if (state == GameState.xWon) {
                    sb.draw(player2Texture, 30, 100 + boardTexture.getWidth() / 2 - player2Texture.getHeight() / 2);
                } else if (state == GameState.oWon) {
                    sb.draw(player1Texture, 30, 100 + boardTexture.getWidth() / 2 - player1Texture.getHeight() / 2);
                } else if (state == GameState.draw) {
                    sb.draw(drawTexture, 50, 100 + boardTexture.getWidth() / 2 - drawTexture.getHeight() / 2);
                }
            }
        } else {
            // Against the computer the human holds X exactly when xFirstPlayer is set, in either
            // turn order. An X win is therefore the human's win in that case and a loss otherwise.
            if (Main.prefs.getBoolean("xFirstPlayer")) {
                if (state == GameState.xWon) {
                    sb.draw(youWinTexture, 50, 100 + boardTexture.getWidth() / 2 - youWinTexture.getHeight() / 2);
                } else if (state == GameState.oWon) {
                    sb.draw(youLoseTexture, 30, 100 + boardTexture.getWidth() / 2 - youLoseTexture.getHeight() / 2);
                } else if (state == GameState.draw) {
                    sb.draw(drawTexture, 50, 100 + boardTexture.getWidth() / 2 - drawTexture.getHeight() / 2);
                }
            } else if (!Main.prefs.getBoolean("xFirstPlayer")) {
                if (state == GameState.xWon) {
                    sb.draw(youLoseTexture, 30, 100 + boardTexture.getWidth() / 2 - youLoseTexture.getHeight() / 2);
                } else if (state == GameState.oWon) {
                    sb.draw(youWinTexture, 50, 100 + boardTexture.getWidth() / 2 - youWinTexture.getHeight() / 2);
                } else if (state == GameState.draw) {
                    sb.draw(drawTexture, 50, 100 + boardTexture.getWidth() / 2 - drawTexture.getHeight() / 2);
                }
            }
        }
        sb.end();
    }

    @Override
    public void dispose() {
        backgroundTexture.dispose();
        boardTexture.dispose();
        youWinTexture.dispose();
        youLoseTexture.dispose();
        player1Texture.dispose();
        player2Texture.dispose();
        drawTexture.dispose();
        mainMenuButton.dispose();
        restartButton.dispose();
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                // Only cells that have a mark are disposed; their textures are the players'.
                if (boardPosition[x][y].hasTexture()) {
                    boardPosition[x][y].dispose();
                }
            }
        }
        // A player who has placed no mark still holds a texture.
        player[0].getTexture().dispose();
        player[1].getTexture().dispose();
        // The ShapeRenderer created with its field is released here along with the textures.
        shapeRenderer.dispose();
    }

    /**
     * Steps the shared Main.adCount through a cycle and calls resetInterClosed at the cycle's
     * start. With a frequency of 3 the count goes from 1 to 2 with the reset, then 2 to 3, then 3
     * back to 1, so the reset happens once in every three game endings.
     */
    private void handleInterAd() {
        if (Main.adCount == 1) {
            Main.actionResolver.resetInterClosed();
            ++Main.adCount;
        } else if (Main.adCount == Main.actionResolver.getInterAdFrequency()) {
            Main.adCount = 1;
        } else {
            ++Main.adCount;
        }
    }

    private enum GameState {Run, xWon, oWon, draw}

}
