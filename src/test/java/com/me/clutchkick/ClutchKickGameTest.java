/*
 * Checks start-up, the loading screen and shutdown against the fresh game that GameTestBase builds
 * before each test. Spies are swapped into the shared Assets fields, so the test can see that a
 * picture was drawn or a resource disposed.
 */
package com.me.clutchkick;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

import com.me.clutchkick.screens.LoadingScreen;
import com.me.clutchkick.screens.MenuScreen;

public class ClutchKickGameTest extends GameTestBase {

	@Test
	public void startLoadsEveryAssetShowsTheMenuAndChecksBillingUnpaid() throws Exception {
		for (Field f : Assets.class.getDeclaredFields()) {
			// Instance fields are skipped because each value is read with a null target, which
			// only works for static fields.
			if (!Modifier.isStatic(f.getModifiers())) continue;
			f.setAccessible(true);
			assertNoNull(f.getName(), f.get(null));
		}
		assertTrue(game.getScreen() instanceof MenuScreen);
		verify(helper).checkInAppBilling();
		assertFalse(ClutchKickGame.isAdFree);
	}

	private static void assertNoNull(String name, Object value) {
		assertNotNull(name, value);
		// Arrays are walked entry by entry, recursing into nested arrays, so a missing entry fails
		// with its index in the message.
		if (value.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(value); i++) assertNoNull(name + "[" + i + "]", Array.get(value, i));
		}
	}

	@Test
	public void loadingScreenShowsTheLoadingPicture() {
		Assets.loadingScreen = spy(Assets.loadingScreen);
		game.showLoadingScreen();
		frames(1);
		assertTrue(game.getScreen() instanceof LoadingScreen);
		// Drawing a region reads its width, so this call shows the loading picture went through
		// the batch.
		verify(Assets.loadingScreen).getRegionWidth();
	}

	@Test
	public void closingTheGameReleasesTheAssets() {
		Assets.map = spy(Assets.map);
		game.dispose();
		verify(Assets.map).dispose();
	}
}
