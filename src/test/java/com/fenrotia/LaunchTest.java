/*
 * Checks what launch() leaves behind: the menu state on top with its buttons drawn, the game's
 * view under a banner pinned top right, and looping music once the saved setting turns it on.
 */
package com.fenrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenrotia.states.MenuState;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class LaunchTest extends GameTest {
    @Test
    public void startShowsTheMenuWithTheBannerOverTheGame() {
        assertTrue(top() instanceof MenuState);
        assertTrue(drawn.contains("buttons/singlePlayerButton.png"));
        // The game's view and the banner share one parent layout; the view is child 0, so the
        // banner, added after it, is drawn over it.
        ViewGroup layout = (ViewGroup) graphics().getView().getParent();
        assertSame(graphics().getView(), layout.getChildAt(0));
        AdView banner = (AdView) layout.getChildAt(1);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
    }

    @Test
    public void theMusicPlaysWhenTheSavedSettingIsOn() {
        assertFalse(Main.music.isPlaying());
        Main.prefs.putBoolean("music", true);
        Main.prefs.flush();
        // Launching again runs Main.create, which reads the setting saved just above.
        launch();
        assertTrue(Main.music.isPlaying() && Main.music.isLooping());
    }
}
