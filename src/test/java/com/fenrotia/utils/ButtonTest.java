/*
 * Checks that Button(30, 300, 198, 290) counts a click only strictly inside 30 to 228 across and
 * 300 to 590 up; points on the edges miss.
 */
package com.fenrotia.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ButtonTest {
    @Test
    public void onlyTheInsideOfTheAreaIsClicked() {
        Button button = new Button(30, 300, 198, 290);
        assertTrue(button.isClicked(31, 301));
        assertTrue(button.isClicked(227, 589));
        assertFalse(button.isClicked(30, 400));
        assertFalse(button.isClicked(228, 400));
        assertFalse(button.isClicked(100, 300));
        assertFalse(button.isClicked(100, 590));
        button.dispose();
    }
}
