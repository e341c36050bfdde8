/*
 * Models a car's drive: the constructor loads power, gear ratios and per-gear top speeds from
 * Configs, and animation frames from Assets. On each update, updatePhysics turns rpm, gear and the
 * grade of the last upshift into a new speed, rpm and x position. increaseGear grades the shift
 * with getShiftUpState before moving up a gear, and render draws the looping moving frames or a
 * single stopped frame.
 */
package com.me.clutchkick.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.me.clutchkick.Assets;
import com.me.clutchkick.Configs;

public class CarEntity {

	/**
	 * This base power comes from Configs; updatePhysics scales it by rpm and then adds the shift
	 * bonuses.
	 */
	private float hPower;

	/**
	 * Both arrays are indexed by the current gear, so each needs an entry for every gear the car
	 * reaches.
	 */
	private float[] gearBox;
	private float[] maxSpeeds;

	private Animation<TextureRegion> movingAnimation;
	private Animation<TextureRegion> stoppedAnimation;

	public static int WIDTH = 210;

	public static int HEIGHT = 69;

	private final float maxRPM = 6000f;
	private final float bestRPM = 5000f;

	/**
	 * Rpm in [5000, 5300) grades as Good, and rpm from 5300 through 5500 inclusive grades as
	 * Perfect.
	 */
	private static final float[] goodRPM = new float[] { 5000, 5300 };
	private static final float[] perfectRPM = new float[] { 5300, 5500 };
	private ShiftUpState shiftState;
	
	/**
	 * These counts build up over the whole run: each good shift adds 8 and each perfect shift adds
	 * 20 to effectivePower on every later update.
	 */
	private int goodShiftCount = 0;
	private int perfectShiftCount = 0;

	private final Vector2 position = new Vector2();
	private final Vector2 velocity = new Vector2();

	private State state = State.Stopped;

	private float speed = 0;
	private float rpm = 0;
	private int gear = 0;

	private int carId;

	private int carColorId;

	public static enum ShiftUpState {
		Early, Good, Perfect, Late
	}

	public static enum State {
		Stopped, Moving
	}

	public CarEntity(float startPositionX, float startPositionY, int carId,
			int carColorId) {
		this.position.x = startPositionX;
		this.position.y = startPositionY;

		this.carId = carId;
		// carId is clamped to 0..23, and the Configs lookups below use the clamped id.
		if (this.carId < 0)
			this.carId = 0;
		if (this.carId > 23)
			this.carId = 23;

		this.carColorId = carColorId;

		this.hPower = Configs.CarLevels.getPower(this.carId);

		this.gearBox = Configs.CarLevels.getGearBoxes(this.carId);
		this.maxSpeeds = Configs.CarLevels.getMaxSpeeds(this.carId);
		loadResources();
	}

	public void dispose() {
	}

	private void loadResources() {
		TextureRegion[] frames = Assets.getCarAnimationTextures(carId,
				carColorId);
		// Frames 0 to 2 loop while moving, and the stopped animation uses only frame 0, so Assets
		// must supply at least three frames.
		movingAnimation = new Animation<TextureRegion>(0.03f, frames[0], frames[1], frames[2]);
		movingAnimation.setPlayMode(Animation.PlayMode.LOOP);

		stoppedAnimation = new Animation<TextureRegion>(0.03f, frames[0]);

	}

	public void updatePhysics(float elapsedTime) {
		// Gear 0 is neutral: speed, rpm and position do not change until increaseGear has been
		// called.
		if (getGear() == 0)
			return;

		float effectivePower = 0;

		if (getRPM() <= bestRPM) {
			if (getGear() == 1) {
				// for 1. gear it always uses maximum power
				effectivePower = hPower;
			} else {
				// Below 5000 rpm, power falls off linearly; for example, hPower 100 at 4000 rpm
				// gives 100 - 100*1000/5000 = 80.
				effectivePower = hPower
						- hPower
						* Math.abs(bestRPM - getRPM())
						/ bestRPM;
			}
		} else {
			// Above 5000 rpm, power drops by 10% of hPower per 100 rpm: 5500 rpm gives 50, 6000
			// gives 0, and anything higher goes negative.
			effectivePower = hPower * (1 - ((getRPM() - bestRPM) / 1000));
		}

		// Only the grade of the most recent shift counts here, and it keeps applying for as long
		// as that gear lasts.
		if (shiftState == ShiftUpState.Early || shiftState == ShiftUpState.Late)
			effectivePower -= 20;

		if (shiftState == ShiftUpState.Good)
			effectivePower += 80;

		if (shiftState == ShiftUpState.Perfect)
			effectivePower += 200;
		
		effectivePower += goodShiftCount*8;
		effectivePower += perfectShiftCount*20;

		float force = effectivePower * gearBox[getGear()];
		// Speed grows by force/50 per second, and is then capped at this gear's top speed and
		// floored at 0.
		float newSpeed = getSpeed() + elapsedTime * force/50.0f;

		if (newSpeed > maxSpeeds[getGear()])
			newSpeed = maxSpeeds[getGear()];
		if (newSpeed < 0)
			newSpeed = 0;

		// Rpm follows speed as a fraction of the gear's top speed; for example, half the top speed
		// gives 3000, and the result is never below 1000.
		float newRpm = maxRPM * newSpeed / maxSpeeds[getGear()];
		if (newRpm < 1000)
			newRpm = 1000;
		setRPM(newRpm);

		// This reads the speed from the previous call, so the state turns Moving one update after
		// speed first becomes positive.
		if (speed > 0)
			state = State.Moving;

		this.speed = newSpeed;
		// The car moves 8 units along x per unit of speed per second.
		this.setX(getX() + this.speed * elapsedTime * 8.0f);
	}

	public void setStateMoving() {
		state = State.Moving;
	}

	public State getState() {
		return state;
	}

	public Animation<TextureRegion> getAnimation() {
		return state == State.Stopped ? stoppedAnimation : movingAnimation;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public void setX(float x) {
		this.position.x = x;
	}

	public float getVelocity() {
		return velocity.x;
	}

	public void setVelocity(float x) {
		this.velocity.x = x;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getSpeed() {
		return this.speed;
	}

	public int getGear() {
		return gear;
	}

	public void increaseGear() {
		// The shift is graded at the rpm at the moment of shifting, before the gear changes;
		// updatePhysics and getLastShiftUpState both use this grade.
		this.shiftState = getShiftUpState(getRPM());
		if(this.shiftState == ShiftUpState.Good)
			goodShiftCount++;
		if(this.shiftState == ShiftUpState.Perfect)
			perfectShiftCount++;
		gear++;
	}

	public static ShiftUpState getShiftUpState(float rpm) {
		if (rpm >= goodRPM[0] && rpm < goodRPM[1])
			return ShiftUpState.Good;

		// This is reached only for rpm from 5300 to 5500, because lower values already matched
		// Good; exactly 5500 is Perfect, and anything above it is Late.
		if (rpm >= perfectRPM[0] && rpm <= perfectRPM[1])
			return ShiftUpState.Perfect;

		if (rpm < goodRPM[0])
			return ShiftUpState.Early;

		return ShiftUpState.Late;
	}

	public ShiftUpState getLastShiftUpState() {
		return shiftState;
	}

	public void setRPM(float rpm) {
		this.rpm = rpm;
	}

	public float getRPM() {
		return rpm;
	}

	public float getMaxRPM() {
		return maxRPM;
	}

	public void render(SpriteBatch batch, boolean isPaused, float stateTime) {
		TextureRegion currentFrame = getAnimation().getKeyFrame(
				isPaused ? 0 : stateTime, true);
		batch.draw(currentFrame, getX(), getY());
	}
}
