/*
 * Checks the menu: the coin label, the cross-promotion panel that covers the menu until Play, the
 * link buttons, the ad-free purchase and Back to exit. Taps use fixed stage points, and 640,60 is
 * Play on the panel.
 */
package com.me.clutchkick.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.me.clutchkick.Assets;
import com.me.clutchkick.ClutchKickGame;
import com.me.clutchkick.GameTestBase;

public class MenuScreenTest extends GameTestBase {

	private Stage stage() {
		return ((BaseScreen) game.getScreen()).stage;
	}

	private void play() {
		tap(stage(), 640, 60);
	}

	@Test
	public void crossPromotionPanelCoversTheMenuUntilPlay() {
		Assets.dinnextFont = spy(Assets.dinnextFont);
		frames(1);
		// With cleared preferences the label reads 0 coins.
		verify(Assets.dinnextFont).draw(any(Batch.class), eq("0 coins"), anyFloat(), anyFloat());
		// While the panel is up, a tap at the Start race point stays on the menu. The tap at
		// 185,270 on the panel opens the promoted game through Gdx.net.
		tap(stage(), 388, 210);
		assertTrue("the panel takes the touch", game.getScreen() instanceof MenuScreen);
		tap(stage(), 185, 270);
		verify(Gdx.net).openURI(contains("carryoverthehill"));
		play();
		tap(stage(), 388, 210);
		// After Play, Start race switches to the game screen, and hiding the menu clears the input
		// processor.
		assertTrue(game.getScreen() instanceof GameScreen);
		verify(Gdx.input).setInputProcessor(null);
	}

	@Test
	public void garageAndTowerDefenceButtons() {
		play();
		// 700,300 opens the tower defence link through the helper, and 152,256 opens the garage.
		tap(stage(), 700, 300);
		verify(helper).openUri(contains("towerdefence"));
		tap(stage(), 152, 256);
		assertTrue(game.getScreen() instanceof GarageScreen);
	}

	@Test
	public void adFreeButtonHidesOnlyWhenPaid() {
		play();
		// While unpaid, the ad-free button still takes hits. Once the store answers paid, the
		// purchase sets isAdFree and the button stops taking hits.
		tap(stage(), 150, 147);
		frames(1);
		assertFalse(ClutchKickGame.isAdFree);
		assertTrue(stage().hit(150, 147, true) != null);
		helper.setPaid(true);
		tap(stage(), 150, 147);
		frames(1);
		assertTrue(ClutchKickGame.isAdFree);
		assertTrue(stage().hit(150, 147, true) == null);
	}

	@Test
	public void backExitsAfterTheFirstSecond() {
		// Back in the first second is ignored. After 60 frames it calls exitGame, which
		// GameTestBase stubs out.
		back();
		verify(helper, never()).exitGame();
		frames(60);
		back();
		verify(helper).exitGame();
	}
}
