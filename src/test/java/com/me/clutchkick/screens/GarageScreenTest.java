/*
 * Tests the garage's car purchase, paint purchase and coin dealer by tapping its stage at fixed
 * points and reading private widgets by reflection. Each flow first sets coins or the owned car
 * through PreferencesHelper and opens the garage with one frame. It then checks the prices, the
 * buy button's disabled state and which panels show.
 */
package com.me.clutchkick.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.me.clutchkick.Assets;
import com.me.clutchkick.Configs;
import com.me.clutchkick.GameTestBase;
import com.me.clutchkick.helpers.AndroidHelper.CoinsAmount;
import com.me.clutchkick.helpers.PreferencesHelper;

public class GarageScreenTest extends GameTestBase {
	private GarageScreen garage;

	private GarageScreen openGarage() {
		game.showGarageScreen();
		garage = (GarageScreen) game.getScreen();
		frames(1);
		return garage;
	}

	private void tap(float x, float y) {
		tap(garage.stage, x, y);
	}

	private boolean buyDisabled() {
		return ((ImageButton) field(garage, "buyButton")).isDisabled();
	}

	private boolean visible(String actor) {
		return ((Actor) field(garage, actor)).isVisible();
	}

	@Test
	public void buyTakesThePriceAndGivesTheNextCarOnlyWhenTheCoinsSuffice() {
		// With one coin less than car 1's price of 500, buy is disabled and the dealer button
		// shows. Tapping buy at 103,275 changes nothing.
		PreferencesHelper.setCoins(Configs.CarLevels.getCarPrice(1) - 1);
		openGarage();
		assertTrue(buyDisabled());
		assertTrue(visible("dealerButton"));
		tap(103, 275);
		assertEquals(0, PreferencesHelper.getCarId());

		PreferencesHelper.setCoins(Configs.CarLevels.getCarPrice(1) + 5);
		// A frame passes so the garage sees the new balance of 505 before buying.
		frames(1);
		assertFalse(buyDisabled());
		assertFalse(visible("dealerButton"));
		tap(103, 275);
		frames(1);
		assertEquals(1, PreferencesHelper.getCarId());
		// 505 minus the 500 price leaves 5, and the car image switches to car 1 in colour 0.
		assertEquals(5, PreferencesHelper.getCoins());
		TextureRegionDrawable car = (TextureRegionDrawable) ((Image) field(garage, "carImage")).getDrawable();
		assertSame(Assets.getGarageCarTexture(1, 0), car.getRegion());
	}

	@Test
	public void theLastCarLeavesBuyDisabled() {
		// With car 23 owned, buy stays disabled even with a million coins, and tapping it spends
		// nothing.
		PreferencesHelper.setCarId(23);
		PreferencesHelper.setCoins(1000000);
		openGarage();
		assertTrue(buyDisabled());
		tap(103, 275);
		assertEquals(23, PreferencesHelper.getCarId());
		assertEquals(1000000, PreferencesHelper.getCoins());
	}

	@Test
	public void paintPreviewsASwatchAndBuysItForThreeHundred() {
		PreferencesHelper.setCoins(350);
		openGarage();
		// 538,309 toggles the paint panel. The colour already owned can't be bought again.
		tap(538, 309);
		assertTrue(visible("paintTable"));
		assertTrue("the owned colour", buyDisabled());
		// The swatch at 746,335 selects colour 3 and previews car 0 in it. Buying it costs 300,
		// leaving 50 of the 350.
		tap(746, 335);
		assertEquals(3, (int) (Integer) field(garage, "selectedCarColorId"));
		TextureRegionDrawable car = (TextureRegionDrawable) ((Image) field(garage, "carImage")).getDrawable();
		assertSame(Assets.getGarageCarTexture(0, 3), car.getRegion());
		assertFalse(buyDisabled());
		tap(103, 275);
		frames(1);
		assertEquals(3, PreferencesHelper.getCarColorId());
		assertEquals(50, PreferencesHelper.getCoins());
		// Choosing another swatch at 651,145 with 50 coins leaves buy disabled.
		tap(651, 145);
		assertTrue("fewer than 300 coins", buyDisabled());
		tap(538, 309);
		assertFalse(visible("paintTable"));
	}

	@Test
	public void dealerSellsCoinPacksOnlyWhenPaidAndBackClosesPanelsThenLeaves() {
		openGarage();
		// 691,355 opens the dealer, and 385,259 is the 2000-coin pack. While unpaid, the store is
		// asked but no coins arrive.
		tap(691, 355);
		frames(1);
		assertTrue(visible("dealerTable"));
		tap(385, 259);
		verify(helper).buyCoinsFromAppStore(CoinsAmount.COINS_2K);
		assertEquals(0, PreferencesHelper.getCoins());
		helper.setPaid(true);
		tap(385, 259);
		// The check waits up to two seconds for the progress dialog to close, so the credit may
		// land after the tap returns.
		verify(helper, timeout(2000)).stopProgressDialog();
		assertEquals(2000, PreferencesHelper.getCoins());

		// A second passes before each Back. The first Back closes the dealer, the next closes the
		// paint panel, and the last leaves for the menu.
		frames(60);
		back();
		frames(1);
		assertFalse(visible("dealerTable"));
		tap(538, 309);
		frames(60);
		back();
		assertFalse(visible("paintTable"));
		frames(60);
		back();
		assertTrue(game.getScreen() instanceof MenuScreen);
	}
}
