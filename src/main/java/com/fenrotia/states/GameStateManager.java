package com.fenrotia.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * The stack of screens; only the top one is updated and drawn.
 */
public class GameStateManager {
    private Stack<State> states = new Stack<State>();

    public void push(State state) {
        states.push(state);
    }

    /**
     * Replaces the top state and disposes it.
     */
    public void set(State state) {
        // Popping before pushing keeps the stack's depth the same. On an empty stack, pop throws
        // EmptyStackException.
        states.pop().dispose();
        states.push(state);
    }

    public void update(float delta) {
        // peek throws on an empty stack, so a state must be pushed before the first frame.
        states.peek().update(delta);
    }

    public void render(SpriteBatch sb) {
        states.peek().render(sb);
    }
}
