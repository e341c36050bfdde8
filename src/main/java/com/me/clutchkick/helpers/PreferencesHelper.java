/*
 * Reads and writes coins, car id and car color id in the libGDX preference set "game". Each getter
 * returns 0 when its key is absent, and each setter flushes at once so the value is persisted.
 */
package com.me.clutchkick.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferencesHelper {

	/**
	 * This is created when the class loads, so Gdx.app must already be set before this class is
	 * first used.
	 */
	public static Preferences game = Gdx.app.getPreferences("game");
	
	public static int getCoins(){
		return game.getInteger("coins", 0);
	}

	public static void setCoins(int val){
		game.putInteger("coins", val);
		game.flush();
	}
	
	public static int getCarColorId() {
		return game.getInteger("car_color", 0);
	}

	public static void setCarColorId(int val) {
		game.putInteger("car_color", val);
		game.flush();
	}

	public static int getCarId() {
		return game.getInteger("car", 0);
	}

	public static void setCarId(int val) {
		game.putInteger("car", val);
		game.flush();
	}
}
