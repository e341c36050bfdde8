/*
 * Declares the platform services that game code can call: toasts, vibration, dialogs, ads,
 * purchases, opening a URI, and exiting.
 */
package com.me.clutchkick.helpers;

public interface AndroidHelper {

	public void showToast(CharSequence text);

	public void vibrate(int miliseconds);
	
	public void showAlertBox(final String alertBoxTitle,
			final String alertBoxMessage, final String alertBoxButtonText);
	
	public void showProgressDialog(final String title, final String message);
	
	public void stopProgressDialog();
	
	public void buyAdFree();
	
	public void showFullScreenAd();
	
	public void openUri(String uri);
	
	public void checkInAppBilling();
	
	/**
	 * These are the three coin packs that buyCoinsFromAppStore accepts.
	 */
	public enum CoinsAmount {COINS_2K, COINS_6K, COINS_10K};
	
	public void buyCoinsFromAppStore(CoinsAmount amount);
	
	public void exitGame();
}
