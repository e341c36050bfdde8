package com.me.clutchkick;

public class Configs {

	/**
	 * Car ids run from 0 to 23; each car has more power and a higher top speed than the one
	 * before. Gear boxes and top speeds are indexed by gear 0 to 5, gear 0 being neutral.
	 */
	public static class CarLevels {
		private static final float[] GEAR_BOX = new float[] { 0, 12, 8, 6, 4.5f, 3.5f };
		private static final float[] GEAR_SPEED_SHARES = new float[] { 0, 0.3f, 0.48f, 0.64f, 0.82f, 1 };

		public static float getPower(int carId) {
			// Power grows by 3 per car: car 0 has 120, car 23 has 189.
			return 120 + carId * 3;
		}

		public static float[] getGearBoxes(int carId) {
			// A copy, so a caller writing into the array leaves GEAR_BOX unchanged.
			return GEAR_BOX.clone();
		}

		public static float[] getMaxSpeeds(int carId) {
			float[] maxSpeeds = new float[GEAR_SPEED_SHARES.length];
			for (int gear = 0; gear < maxSpeeds.length; gear++) {
				// Car 0 tops out at 230 in fifth and 69 in first; car 23 at 276 in fifth.
				maxSpeeds[gear] = (230 + carId * 2) * GEAR_SPEED_SHARES[gear];
			}
			return maxSpeeds;
		}

		/**
		 * Coins needed to buy the car; the garage also asks for id 24 once the last car is owned.
		 */
		public static int getCarPrice(int carId) {
			// Car 1 costs 500 and car 23 costs 11500.
			return carId * 500;
		}
	}
}
