/*
 * Pins the car model's shift grading, its shift counters, its physics at edge cases and the race
 * balance for all 24 car ids. The race helper steps a car 60 times a second toward x 19000. It
 * shifts either inside the perfect window or as soon as RPM reaches 4000, and the times are
 * checked against bounds that shrink as the car id grows.
 */
package com.me.clutchkick.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.me.clutchkick.Configs;
import com.me.clutchkick.GameTestBase;
import com.me.clutchkick.objects.CarEntity.ShiftUpState;

public class CarEntityTest extends GameTestBase {

	@Test
	public void shiftGradesAtTheirEdges() {
		// Early ends just under 5000. Good runs from 5000 to just under 5300, Perfect from 5300 to
		// 5500 inclusive, and Late starts just above 5500.
		assertEquals(ShiftUpState.Early, CarEntity.getShiftUpState(4999.9f));
		assertEquals(ShiftUpState.Good, CarEntity.getShiftUpState(5000));
		assertEquals(ShiftUpState.Good, CarEntity.getShiftUpState(5299.9f));
		assertEquals(ShiftUpState.Perfect, CarEntity.getShiftUpState(5300));
		assertEquals(ShiftUpState.Perfect, CarEntity.getShiftUpState(5500));
		assertEquals(ShiftUpState.Late, CarEntity.getShiftUpState(5500.1f));
	}

	@Test
	public void goodAndPerfectShiftsAreCounted() {
		// Shifting at 5100 grades Good, at 5400 Perfect and at 5700 Late. Only the first two
		// counters move, and the three shifts leave the car in gear 3.
		CarEntity car = new CarEntity(0, 0, 0, 0);
		car.setRPM(5100);
		car.increaseGear();
		car.setRPM(5400);
		car.increaseGear();
		car.setRPM(5700);
		car.increaseGear();
		assertEquals(ShiftUpState.Late, car.getLastShiftUpState());
		assertEquals(1, (int) (Integer) field(car, "goodShiftCount"));
		assertEquals(1, (int) (Integer) field(car, "perfectShiftCount"));
		assertEquals(3, car.getGear());
	}

	@Test
	public void physicsFreezesInNeutralHoldsTheGearsTopSpeedAndIdlesAtAThousand() {
		// In neutral, a whole second of physics leaves speed at 0 and x at 120. After the shift to
		// first, even a millisecond step drops RPM to the 1000 idle. 600 steps, ten seconds, reach
		// first gear's top speed with RPM at 6000.
		CarEntity car = new CarEntity(120, 125, 0, 0);
		car.updatePhysics(1);
		assertEquals(0, car.getSpeed(), 0);
		assertEquals(120, car.getX(), 0);
		car.setRPM(5400);
		car.increaseGear();
		car.updatePhysics(0.001f);
		assertEquals(1000, car.getRPM(), 0);
		for (int i = 0; i < 600; i++) car.updatePhysics(1 / 60f);
		assertEquals(Configs.CarLevels.getMaxSpeeds(0)[1], car.getSpeed(), 0);
		assertEquals(6000, car.getRPM(), 0);
		assertTrue(car.getX() > 120);
	}

	/** Seconds to 19000 at 60 steps a second, shifting as GameScreen allows. */
	private static float race(CarEntity car, boolean perfect) {
		float time = 0;
		float sinceShift = 1;
		while (car.getX() < 19000 && time < 60) {
			float rpm = car.getRPM();
			// Perfect mode shifts only between 5300 and 5500. The other mode shifts at 4000, which
			// is below the 5000 where Early ends.
			boolean due = perfect ? rpm >= 5300 && rpm <= 5500 : rpm >= 4000;
			// Neutral is left at once. Any other shift needs 0.3 s since the last one, and gear 5
			// is the top.
			if (car.getGear() < 5 && sinceShift >= 0.3f && (car.getGear() == 0 || due)) {
				car.increaseGear();
				sinceShift = 0;
				// The shift into gear 1 is exempt; only shifts into gears 2 to 5 must grade
				// Perfect.
				if (perfect && car.getGear() > 1) assertEquals(ShiftUpState.Perfect, car.getLastShiftUpState());
			}
			car.updatePhysics(1 / 60f);
			time += 1 / 60f;
			sinceShift += 1 / 60f;
		}
		return time;
	}

	@Test
	public void perfectShiftsBeatTheFastestOpponentAndEarlyShiftsLoseToTheSlowest() {
		for (int id = 0; id < 24; id++) {
			CarEntity car = new CarEntity(0, 0, id, 0);
			float perfect = race(car, true);
			assertEquals(5, car.getGear());
			float early = race(new CarEntity(0, 0, id, 0), false);
			// id * 3 / 24 is integer division, so each bound drops by one second every 8 ids. Car
			// 0 must beat 16 s and car 23 must beat 14 s, while early shifting must take longer
			// than 18 s, falling to 16 s.
			assertTrue(id + ": " + perfect, perfect < 16 - id * 3 / 24);
			assertTrue(id + ": " + early, early > 18 - id * 3 / 24);
		}
	}

	@Test
	public void opponentIdsOutsideTheRangeRaceAsTheNearestCar() {
		// Ids -1 and 25 must give exactly the times of cars 0 and 23.
		assertEquals(race(new CarEntity(0, 0, 0, 0), true), race(new CarEntity(0, 0, -1, 0), true), 0);
		assertEquals(race(new CarEntity(0, 0, 23, 0), true), race(new CarEntity(0, 0, 25, 0), true), 0);
	}
}
