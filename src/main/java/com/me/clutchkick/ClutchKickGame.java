/*
 * Game entry point. On create it routes the back key to the app, fills Assets, shows the menu and
 * asks the platform helper to check in-app billing. Each screen switch builds a fresh screen
 * object and passes it to Game.setScreen, which hides the current screen. purchaseCoins adds coins
 * on a background thread, then closes the progress dialog back on the render thread.
 */
package com.me.clutchkick;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.me.clutchkick.helpers.AndroidHelper;
import com.me.clutchkick.helpers.PreferencesHelper;
import com.me.clutchkick.screens.GameScreen;
import com.me.clutchkick.screens.GarageScreen;
import com.me.clutchkick.screens.LoadingScreen;
import com.me.clutchkick.screens.MenuScreen;

public class ClutchKickGame extends Game {
	private AndroidHelper androidHelper;
	public static boolean isAdFree = false;
	
	public ClutchKickGame(AndroidHelper androidHelper) {
		this.androidHelper = androidHelper;
	}
	
	@Override
	public void create () {
		// The back key is delivered to the app as input instead of being handled by the system.
		Gdx.input.setCatchBackKey(true);
		// This runs before showMenuScreen so that the static asset fields are filled when the
		// first screen is constructed.
		Assets.load();
		showMenuScreen();

        getAndroidHelper().checkInAppBilling();
	}

	public AndroidHelper getAndroidHelper() {
		return androidHelper;
	}

	@Override
	public void dispose() {
		// Game.dispose hides the current screen before Assets releases the font and map.
		super.dispose();
		Assets.dispose();
	}

    public void showLoadingScreen() {
        this.setScreen(new LoadingScreen(this));
    }

	public void showMenuScreen() {
		setScreen(new MenuScreen(this));
	}
	
	public void showGarageScreen() {
		setScreen(new GarageScreen(this));
	}
	
	public void showGameScreen() {
		setScreen(new GameScreen(this));
	}

    public void purchaseCoins(final int coinsAmount) {
        getAndroidHelper().showProgressDialog("Please wait...", "Counting coins!");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The new total is the stored coins read here plus coinsAmount, written back in
                // one step.
                PreferencesHelper.setCoins(PreferencesHelper.getCoins() + coinsAmount);

                // postRunnable runs the dialog close on the render thread, after the coin total
                // has been saved.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        getAndroidHelper().stopProgressDialog();
                    }
                });
            }
        }).start();
    }
}
