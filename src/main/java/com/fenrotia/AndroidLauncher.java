/*
 * Hosts the libGDX game inside an Android activity and places banner and interstitial ads around
 * it. onCreate puts the game view into one RelativeLayout, adds a top-right banner when the
 * resource flags enable it, and starts loading an interstitial. The game reaches ads and sharing
 * through the ActionResolver methods. Banner visibility goes through a Handler to the main thread,
 * and the interstitial is shown via runOnUiThread. A closed flag lets the game poll whether the
 * user dismissed the interstitial. Ad switches, unit IDs and interstitial frequency all come from
 * app resources.
 */
package com.fenrotia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenrotia.utils.ActionResolver;
import com.quavalia.tictac.R;

public class AndroidLauncher extends AndroidApplication implements ActionResolver {
	AdView adView;
	AdRequest adRequest;
	private InterstitialAd interstitial;
	AdRequest interAdRequest;
	private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;
    /**
     * Set when an interstitial is dismissed, and stays true until resetInterClosed clears it.
     */
    private boolean interClosed = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so these calls come
		// before super.onCreate and setContentView.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags (WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		super.onCreate(savedInstanceState);


        // The game view and the banner share this layout so the banner can sit over the game,
        // pinned by layout rules.
        RelativeLayout layout = new RelativeLayout (this);


		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Asks for two-sample multisampling antialiasing.
		config.numSamples = 2;
		// initializeForView returns the view instead of making it the content, which leaves room
		// to wrap it with the banner; Main receives this activity as its ActionResolver.
		View gameView = initializeForView (new Main(this), config);

        layout.addView (gameView);


		// This one request object serves the banner load, the first interstitial load and each
		// interstitial reload after a close.
		adRequest = new AdRequest.Builder ().build ();

        if (getResources ().getBoolean (R.bool.adMob_banner_on)) {

            adView = new AdView (this);
            adView.setAdUnitId (getString (R.string.adMob_banner_id));
            adView.setAdSize (AdSize.SMART_BANNER);

            adView.setAdListener (new AdListener () {
                @Override
                public void onAdFailedToLoad (int i) {
                    super.onAdFailedToLoad (i);
                }
            });

            adView.loadAd (adRequest);

            // The banner wraps its content and is pinned to the top-right corner; it is added
            // after the game view, so it draws on top.
            RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParam.addRule (RelativeLayout.ALIGN_PARENT_TOP);
            relativeLayoutParam.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView (adView, relativeLayoutParam);

        }

        if (getResources ().getBoolean (R.bool.adMob_interstitial_on)) {
            interstitial = new InterstitialAd (this);
            interstitial.setAdUnitId (getString (R.string.adMob_interstitial_id));
            interAdRequest = new AdRequest.Builder ().build ();
            interstitial.loadAd (adRequest);
        }

		setContentView(layout);
	}

    @Override
    public void showAds (boolean show) {
        // The flag check also keeps the handler from touching adView, which is created only when
        // the banner flag is on.
        if (getResources ().getBoolean (R.bool.adMob_banner_on)) {
            // The handler was built while the activity was constructed, so its messages run on the
            // main thread, where view changes must happen.
            handler.sendEmptyMessage (show ? SHOW_ADS : HIDE_ADS);
        }
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
                // Showing the banner resumes it and hiding it pauses it, so a hidden banner also
                // stops its ad activity.
                case SHOW_ADS:{
                    adView.setVisibility (View.VISIBLE);
                    adView.resume();
                    break;
                }
                case HIDE_ADS:{
                    adView.setVisibility (View.GONE);
                    adView.pause();
                    break;
                }
            }
        }
    };

    @Override
    public void onDestroy () {

        super.onDestroy();

        // After normal teardown the activity finishes and kills its own process, so the app does
        // not stay cached once the activity is destroyed.
        this.finish();

        android.os.Process.killProcess(android.os.Process.myPid());

    }

    @Override
    public void share() {
        // shareMsg is a template; its @appName@ and @gameUrl@ placeholders receive the app name
        // and the store page address built from this package name.
        String msg = getResources().getString(R.string.shareMsg);
        msg = msg.replace("@appName@", getString(R.string.app_name));
        msg = msg.replace("@gameUrl@", "http://play.google.com/store/apps/details?id=" + getPackageName());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent,"Share via"));
    }

    @Override
    public void showInterAds () {

        if (getResources ().getBoolean (R.bool.adMob_interstitial_on)) {
            runOnUiThread (new Runnable () {
                @Override
                public void run () {
                    // If the ad hasn't loaded yet, nothing is shown, but the listener below is
                    // still set.
                    if (interstitial.isLoaded ()) {
                        interstitial.show ();
                    }

                    // The listener is replaced on every call; when the ad closes, it starts
                    // loading the next ad with the shared request and raises interClosed for the
                    // game to read.
                    interstitial.setAdListener (new AdListener () {
                        @Override
                        public void onAdClosed () {
                            interstitial.loadAd (adRequest);
                            interClosed = true;
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean wasInterClosed() {
        return interClosed;
    }

    @Override
    public void resetInterClosed() {
        interClosed = false;
    }

    @Override
    public int getInterAdFrequency() {
        // Read from resources on each call.
        return getResources ().getInteger (R.integer.adMob_interstitial_frequency);
    }

}
