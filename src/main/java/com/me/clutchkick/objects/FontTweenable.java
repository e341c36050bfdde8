package com.me.clutchkick.objects;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;

/**
 * Lets the tween engine move a FontEntity and fade it at the same time. For X_Y_ALPHA it reads and
 * writes x, y and color alpha as three values in that order.
 */
public class FontTweenable implements TweenAccessor<FontEntity> {

	public static final int X_Y_ALPHA = 1;

	@Override
	public int getValues(FontEntity target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case X_Y_ALPHA:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValues[2] = target.getColor().a;
			return 3;
		default:
			return -1;
		}

	}

	@Override
	public void setValues(FontEntity target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case X_Y_ALPHA:
			target.setPosition(newValues[0], newValues[1]);

			Color tempColor = target.getColor();
			// Only alpha takes the tweened value; red, green and blue are kept, and the color is
			// then passed back through setColor.
			tempColor
					.set(tempColor.r, tempColor.g, tempColor.b, newValues[2]);
			target.setColor(tempColor);
			break;
		default:
		}
	}
}
