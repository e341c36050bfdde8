/*
 * Stand-in for the Android device, its app-store billing and its ad service, which are not
 * rebuilt here. The device's dialogs, toasts, vibration and ads are only logged. The store always
 * answers unpaid; only a test's own call to setPaid switches it to paid.
 */
package com.me.clutchkick.desktop;

import com.badlogic.gdx.Gdx;
import com.me.clutchkick.ClutchKickGame;
import com.me.clutchkick.helpers.AndroidHelper;

public class AndroidHelperStandIn implements AndroidHelper {
	private static final String TAG = "AndroidHelper";
	private boolean paid = false;

	/** For tests only: makes the store answer paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	@Override
	public void showToast(CharSequence text) {
		Gdx.app.log(TAG, "toast: " + text);
	}

	@Override
	public void vibrate(int miliseconds) {
		Gdx.app.log(TAG, "vibrate " + miliseconds + " ms");
	}

	@Override
	public void showAlertBox(String alertBoxTitle, String alertBoxMessage, String alertBoxButtonText) {
		Gdx.app.log(TAG, "alert: " + alertBoxTitle + ": " + alertBoxMessage + " [" + alertBoxButtonText + "]");
	}

	@Override
	public void showProgressDialog(String title, String message) {
		Gdx.app.log(TAG, "progress dialog: " + title + ": " + message);
	}

	@Override
	public void stopProgressDialog() {
		Gdx.app.log(TAG, "progress dialog closed");
	}

	@Override
	public void buyAdFree() {
		Gdx.app.log(TAG, "store: ad-free " + (paid ? "paid" : "not paid"));
		if (paid) ClutchKickGame.isAdFree = true;
	}

	@Override
	public void showFullScreenAd() {
		if (!ClutchKickGame.isAdFree) Gdx.app.log(TAG, "full-screen ad shown");
	}

	@Override
	public void openUri(String uri) {
		Gdx.app.log(TAG, "open " + uri);
		Gdx.net.openURI(uri);
	}

	@Override
	public void checkInAppBilling() {
		Gdx.app.log(TAG, "store: ad-free " + (paid ? "owned" : "not owned"));
		if (paid) ClutchKickGame.isAdFree = true;
	}

	@Override
	public void buyCoinsFromAppStore(CoinsAmount amount) {
		Gdx.app.log(TAG, "store: " + amount + " " + (paid ? "paid" : "not paid"));
		if (!paid) return;
		int coins = amount == CoinsAmount.COINS_2K ? 2000 : amount == CoinsAmount.COINS_6K ? 6000 : 10000;
		((ClutchKickGame) Gdx.app.getApplicationListener()).purchaseCoins(coins);
	}

	@Override
	public void exitGame() {
		Gdx.app.exit();
	}
}
