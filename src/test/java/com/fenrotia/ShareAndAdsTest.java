/*
 * Checks the calls the game makes to the platform. The share button starts a chooser that wraps a
 * plain-text message. At a game's end the banner is hidden and then shown again. The interstitial
 * appears on a cycle of finished games, counted in Main.adCount, which launch() resets to 1.
 */
package com.fenrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

import java.util.Arrays;

public class ShareAndAdsTest extends GameTest {
    /** Plays a two-player game to player 1's win, then lets the main thread run the game end's first task. */
    void finishAGame() {
        // Cells are x * 3 + y, so player 1 takes (0,0) and (0,1) and player 2 takes (1,0) and
        // (1,1).
        play(0, 3, 1, 4);
        // Draining the main looper first leaves only the tasks that the winning move posts, so
        // runOneTask below runs the first of them.
        shadowOf(Looper.getMainLooper()).idle();
        // Cell 2 is (0,2), which completes player 1's line x = 0.
        play(2);
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void shareOffersTheGameThroughAChooser() {
        tap(SHARE);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Tic Tac Toe", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Play Tic Tac Toe with me: http://play.google.com/store/apps/details?id=com.quavalia.tictac",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theBannerIsHiddenAndShownAgainAtTheGamesEnd() {
        View banner = ((ViewGroup) graphics().getView().getParent()).getChildAt(1);
        tap(MULTI);
        finishAGame();
        assertEquals(View.GONE, banner.getVisibility());
        // Running the remaining posted tasks brings the banner back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void theInterstitialShowsAfterTheFirstGameThenEveryThird() {
        InterstitialAd interstitial = (InterstitialAd) field(launcher, "interstitial");
        assertTrue(interstitial.isLoaded());
        tap(MULTI);
        boolean[] shown = new boolean[5];
        for (int game = 0; game < 5; game++) {
            finishAGame();
            // show() clears the loaded flag, so an ad that is no longer loaded is one that was
            // shown in this game.
            shown[game] = !interstitial.isLoaded();
            // This delivers the close that show() posted; the launcher must then report it closed
            // and have an ad loaded again for the next game.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(launcher.wasInterClosed());
            assertTrue(interstitial.isLoaded());
            tap(RESTART);
        }
        // Games 1 and 4 show the ad and games 2, 3 and 5 do not, because the count carries over
        // RESTART.
        assertEquals("[true, false, false, true, false]", Arrays.toString(shown));
    }
}
