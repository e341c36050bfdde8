/*
 * Checks the finish screen's text, its ad request, its coin payout and its return to the menu. A
 * spied font records each string drawn, which pins the formatting: 12.34567 shows as 12.346, and
 * 15 shows as 15.0.
 */
package com.me.clutchkick.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.me.clutchkick.Assets;
import com.me.clutchkick.GameTestBase;
import com.me.clutchkick.helpers.PreferencesHelper;

public class FinishScreenTest extends GameTestBase {

	@Test
	public void winShowsTimesAndCoinsAsksForAnAdAndTouchReturnsToTheMenu() {
		Assets.dinnextFont = spy(Assets.dinnextFont);
		Assets.challengeWinScreen = spy(Assets.challengeWinScreen);
		game.setScreen(new FinishScreen(game, false, 12.34567f, 15f));
		// The ad request is verified before any frame is drawn.
		verify(helper).showFullScreenAd();
		frames(1);
		verify(Assets.challengeWinScreen).getRegionWidth();
		verify(Assets.dinnextFont).draw(any(Batch.class), eq("Your time: 12.346"), anyFloat(), anyFloat());
		verify(Assets.dinnextFont).draw(any(Batch.class), eq("Opponent time: 15.0"), anyFloat(), anyFloat());
		verify(Assets.dinnextFont).draw(any(Batch.class), eq("You earned: 100 coins"), anyFloat(), anyFloat());
		touch();
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void winPaysHundredLossAndTieTenQuitNothingAndOnlyOnce() {
		game.setScreen(new FinishScreen(game, false, 12f, 15f));
		// Three frames give the payout a chance to repeat, yet the balance rises by only 100.
		frames(3);
		assertEquals(100, PreferencesHelper.getCoins());
		// These screens are built but never shown, so their payout happens on construction. A loss
		// adds 10 and a tie adds 10. A forced loss adds nothing, even with the better time.
		new FinishScreen(game, false, 15f, 12f);
		assertEquals(110, PreferencesHelper.getCoins());
		new FinishScreen(game, false, 15f, 15f);
		assertEquals(120, PreferencesHelper.getCoins());
		new FinishScreen(game, true, 12f, 15f);
		assertEquals(120, PreferencesHelper.getCoins());
	}
}
