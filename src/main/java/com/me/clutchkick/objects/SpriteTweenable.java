package com.me.clutchkick.objects;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Lets the tween engine animate a libGDX Sprite's position, center, scale, rotation, opacity,
 * tint, or position together with opacity. getValues copies the current values for a tween type
 * into the engine's array and returns how many it wrote. setValues writes the same number of
 * values back in the same order. An unknown type trips the assert when assertions are enabled, and
 * getValues then returns -1.
 */
public class SpriteTweenable implements TweenAccessor<Sprite> {

	public static final int POS_XY = 1;
	public static final int CPOS_XY = 2;
	public static final int SCALE_XY = 3;
	public static final int ROTATION = 4;
	public static final int OPACITY = 5;
	public static final int TINT = 6;
	public static final int POS_XY_OP  = 7;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POS_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case CPOS_XY:
			// Reports the center point: a 100x50 sprite at (10, 20) gives (60, 45).
			returnValues[0] = target.getX() + target.getWidth() / 2;
			returnValues[1] = target.getY() + target.getHeight() / 2;
			return 2;
		case SCALE_XY:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			return 2;
		case ROTATION:
			returnValues[0] = target.getRotation();
			return 1;
		case OPACITY:
			returnValues[0] = target.getColor().a;
			return 1;
		case TINT:
			returnValues[0] = target.getColor().r;
			returnValues[1] = target.getColor().g;
			returnValues[2] = target.getColor().b;
			return 3;
		case POS_XY_OP:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValues[2] = target.getColor().a;
			return 3;
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POS_XY:
			target.setPosition(newValues[0], newValues[1]);
			break;
		case CPOS_XY:
			// Converts the center back to the lower-left corner, reversing what getValues computes
			// for CPOS_XY.
			target.setPosition(newValues[0] - target.getWidth() / 2, newValues[1]
					- target.getHeight() / 2);
			break;
		case SCALE_XY:
			target.setScale(newValues[0], newValues[1]);
			break;
		case ROTATION:
			target.setRotation(newValues[0]);
			break;
		case OPACITY:
			Color tempColor = target.getColor();
			// Only the alpha channel changes; red, green and blue keep their current values.
			tempColor.set(tempColor.r, tempColor.g, tempColor.b, newValues[0]);
			target.setColor(tempColor);
			break;
		case TINT:
			Color tempColor2 = target.getColor();
			// Tint replaces red, green and blue and keeps the current alpha.
			tempColor2.set(newValues[0], newValues[1], newValues[2],
					tempColor2.a);
			target.setColor(tempColor2);
			break;
		case POS_XY_OP:
			// Position and alpha move together here, in the same order getValues reported them.
			target.setPosition(newValues[0], newValues[1]);

			Color tempColor3 = target.getColor();
			tempColor3
					.set(tempColor3.r, tempColor3.g, tempColor3.b, newValues[2]);
			target.setColor(tempColor3);
			break;
		default:
			assert false;
		}
	}
}
