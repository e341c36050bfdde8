/*
 * Checks the tweenables that expose sprite, car and font values as float arrays. For each type id,
 * setting values must move the target, and reading back must fill in the same values and return
 * their count. assertGets checks the returned count against the expected length and then compares
 * only that many entries, so the 3-slot scratch array can be reused.
 */
package com.me.clutchkick.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.me.clutchkick.Assets;
import com.me.clutchkick.GameTestBase;

public class TweenablesTest extends GameTestBase {

	private static void assertGets(float[] expected, int count, float[] got) {
		assertEquals(expected.length, count);
		for (int i = 0; i < count; i++) assertEquals(expected[i], got[i], 0.0001f);
	}

	@Test
	public void spriteTweenableGetsAndSetsEachType() {
		SpriteTweenable tweenable = new SpriteTweenable();
		// The 10 by 20 size gives the centred type a known half size to subtract.
		Sprite sprite = new Sprite(Assets.perform1);
		sprite.setSize(10, 20);
		float[] got = new float[3];

		tweenable.setValues(sprite, SpriteTweenable.POS_XY, new float[] { 1, 2 });
		assertArrayEquals(new float[] { 1, 2 }, new float[] { sprite.getX(), sprite.getY() }, 0);
		assertGets(new float[] { 1, 2 }, tweenable.getValues(sprite, SpriteTweenable.POS_XY, got), got);

		// CPOS_XY takes the centre. Centre 10,20 with size 10 by 20 puts the corner at 5,10, and
		// reading back returns the centre again.
		tweenable.setValues(sprite, SpriteTweenable.CPOS_XY, new float[] { 10, 20 });
		assertArrayEquals(new float[] { 5, 10 }, new float[] { sprite.getX(), sprite.getY() }, 0);
		assertGets(new float[] { 10, 20 }, tweenable.getValues(sprite, SpriteTweenable.CPOS_XY, got), got);

		tweenable.setValues(sprite, SpriteTweenable.SCALE_XY, new float[] { 2, 3 });
		assertArrayEquals(new float[] { 2, 3 }, new float[] { sprite.getScaleX(), sprite.getScaleY() }, 0);
		assertGets(new float[] { 2, 3 }, tweenable.getValues(sprite, SpriteTweenable.SCALE_XY, got), got);

		tweenable.setValues(sprite, SpriteTweenable.ROTATION, new float[] { 45 });
		assertEquals(45, sprite.getRotation(), 0);
		assertGets(new float[] { 45 }, tweenable.getValues(sprite, SpriteTweenable.ROTATION, got), got);

		// Opacity changes only the alpha and keeps the white RGB. The tint that follows sets RGB
		// and keeps that 0.5 alpha.
		tweenable.setValues(sprite, SpriteTweenable.OPACITY, new float[] { 0.5f });
		assertEquals(new Color(1, 1, 1, 0.5f), sprite.getColor());
		assertGets(new float[] { 0.5f }, tweenable.getValues(sprite, SpriteTweenable.OPACITY, got), got);

		tweenable.setValues(sprite, SpriteTweenable.TINT, new float[] { 0.2f, 0.4f, 0.6f });
		assertEquals(new Color(0.2f, 0.4f, 0.6f, 0.5f), sprite.getColor());
		assertGets(new float[] { 0.2f, 0.4f, 0.6f }, tweenable.getValues(sprite, SpriteTweenable.TINT, got), got);

		// Three values: the corner position, then the alpha.
		tweenable.setValues(sprite, SpriteTweenable.POS_XY_OP, new float[] { 7, 8, 0.25f });
		assertArrayEquals(new float[] { 7, 8, 0.25f }, new float[] { sprite.getX(), sprite.getY(), sprite.getColor().a }, 0.004f);
		assertGets(new float[] { 7, 8, 0.25f }, tweenable.getValues(sprite, SpriteTweenable.POS_XY_OP, got), got);
	}

	@Test
	public void carAndFontTweenablesGetAndSetWhatTheyName() {
		// Only the car's x is driven through CarTweenable. 19000 is the distance the race helper
		// in CarEntityTest runs to.
		CarEntity car = new CarEntity(0, 125, 0, 0);
		float[] got = new float[3];
		new CarTweenable().setValues(car, CarTweenable.POSITION_X, new float[] { 19000 });
		assertEquals(19000, car.getX(), 0);
		assertGets(new float[] { 19000 }, new CarTweenable().getValues(car, CarTweenable.POSITION_X, got), got);

		FontEntity font = Assets.dinnextFont;
		new FontTweenable().setValues(font, FontTweenable.X_Y_ALPHA, new float[] { 3, 4, 0.5f });
		assertArrayEquals(new float[] { 3, 4, 0.5f }, new float[] { font.getX(), font.getY(), font.getColor().a }, 0);
		// Red staying at 1 shows that setting alpha leaves the other colour channels alone.
		assertEquals(1, font.getColor().r, 0);
		assertGets(new float[] { 3, 4, 0.5f }, new FontTweenable().getValues(font, FontTweenable.X_Y_ALPHA, got), got);
	}
}
