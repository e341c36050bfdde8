package com.me.clutchkick.objects;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets the tween engine animate a CarEntity's x position through getX and setX; POSITION_X is the
 * only tween type handled.
 */
public class CarTweenable implements TweenAccessor<CarEntity> {

	public static final int POSITION_X = 1;

	@Override
	public int getValues(CarEntity target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_X:
			returnValues[0] = target.getX();
			// Returns the number of values written, or -1 for an unknown tween type.
			return 1;
		default:
			return -1;
		}
	}

	@Override
	public void setValues(CarEntity target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_X:
			target.setX(newValues[0]);
			break;
		default:
		}
	}
}
