/*
 * Drives whole races through the real menu and GameScreen with touches, frames and Back, then
 * reads the race's private state by reflection. Helpers tap menu buttons at fixed stage points and
 * wait until the race's isRaceStarted flag turns true. The tests cover a perfect-shift win, the
 * shift rules, and the pause popup with its resume and quit buttons.
 */
package com.me.clutchkick.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.me.clutchkick.GameTestBase;
import com.me.clutchkick.helpers.PreferencesHelper;
import com.me.clutchkick.objects.CarEntity;
import com.me.clutchkick.objects.CarEntity.ShiftUpState;
import com.me.clutchkick.objects.Speedometer;

public class GameScreenTest extends GameTestBase {

	/** Hides the cross-promotion panel and presses Start race. */
	private GameScreen startRace() {
		Stage menu = ((BaseScreen) game.getScreen()).stage;
		// The tap at 640,60 dismisses the cross-promotion panel, which would otherwise take the
		// touch meant for Start race at 388,210.
		tap(menu, 640, 60);
		tap(menu, 388, 210);
		return (GameScreen) game.getScreen();
	}

	/**
	 * Advances one frame at a time until the race's started flag is true.
	 */
	private void untilGreen(GameScreen race) {
		while (!(Boolean) field(race, "isRaceStarted")) frames(1);
	}

	@Test
	public void perfectShiftsWinTheRaceOnTheFinishScreen() {
		GameScreen race = startRace();
		CarEntity player = field(race, "playerCarBody");
		// Touches only in neutral or inside the 5300 to 5500 window, and otherwise lets a frame
		// pass. The loop ends when the screen changes or after a minute of frames.
		for (int frame = 0; game.getScreen() == race && frame < 60 * 60; frame++) {
			float rpm = player.getRPM();
			if (player.getGear() == 0 || rpm >= 5300 && rpm <= 5500) touch();
			else frames(1);
		}
		OrthogonalTiledMapRenderer renderer = field(race, "renderer");
		assertEquals("the race stays drawn opaque", 1, renderer.getBatch().getColor().a, 0);
		FinishScreen finish = (FinishScreen) game.getScreen();
		float yourTime = field(finish, "yourTime");
		float opponentTime = field(finish, "opponentTime");
		// The opponent's time must fall between 16 and 18 seconds and the player's must be lower,
		// which earns the 100-coin win.
		assertTrue(opponentTime >= 16 && opponentTime <= 18);
		assertTrue(yourTime + " < " + opponentTime, yourTime < opponentTime);
		assertEquals(100, PreferencesHelper.getCoins());
		verify(helper, times(5)).vibrate(50);
		ShiftUpState[] marks = field((Speedometer) field(race, "speedometer"), "shiftUpStates");
		// Slot 0 records the shift out of neutral, made at whatever RPM the car has, and it must
		// grade Early. Slots 1 to 4 hold the four perfect shifts.
		assertEquals(ShiftUpState.Early, marks[0]);
		for (int gear = 1; gear < 5; gear++) assertEquals(ShiftUpState.Perfect, marks[gear]);
	}

	@Test
	public void shiftsWaitForGreenAndAThirdOfASecondAndStopAtFifth() {
		GameScreen race = startRace();
		CarEntity player = field(race, "playerCarBody");
		// Touches before green, including one a second later, must leave the car in neutral.
		touch();
		frames(60);
		touch();
		assertEquals(0, player.getGear());
		untilGreen(race);
		touch();
		assertEquals(1, player.getGear());
		// Ten frames are under the 0.3 s gap, so this touch is ignored. Twenty frames, a third of
		// a second, are enough, and touches past fifth keep gear 5.
		frames(10);
		touch();
		assertEquals(1, player.getGear());
		for (int gear = 2; gear <= 6; gear++) {
			frames(20);
			touch();
			assertEquals(Math.min(gear, 5), player.getGear());
		}
	}

	@Test
	public void backPausesResumeContinuesAndQuitIsAForcedLoss() {
		GameScreen race = startRace();
		CarEntity player = field(race, "playerCarBody");
		touch();
		untilGreen(race);
		touch();
		frames(30);
		// Back opens the pause popup. The test catches the popup's stage as the last input
		// processor set on the mocked input.
		back();
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(input, atLeastOnce()).setInputProcessor(processor.capture());
		Stage popup = (Stage) processor.getValue();
		final Batch raceBatch = ((OrthogonalTiledMapRenderer) field(race, "renderer")).getBatch();
		final boolean[] drawnInsideRace = {true};
		// This probe actor records whether the race batch is still drawing when the popup draws.
		popup.addActor(new Actor() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				drawnInsideRace[0] = raceBatch.isDrawing();
			}
		});
		float x = player.getX();
		// While paused, a touch does not shift and 30 frames do not move the car.
		touch();
		frames(30);
		assertEquals(x, player.getX(), 0);
		assertEquals(1, player.getGear());
		assertFalse("the popup draws after the race batch ends", drawnInsideRace[0]);

		// 190,240 is the resume button, after which the car moves again.
		tap(popup, 190, 240);
		frames(30);
		assertTrue(player.getX() > x);

		back();
		// 194,340 is quit. The race ends on a finish screen flagged as a forced loss, and no coins
		// are paid.
		tap(popup, 194, 340);
		FinishScreen finish = (FinishScreen) game.getScreen();
		assertTrue((Boolean) field(finish, "isForceLoose"));
		assertEquals(0, PreferencesHelper.getCoins());
		assertFalse(race == game.getScreen());
		// Resizing the race after it was left must still resize the popup's viewport to the new
		// window width.
		race.resize(1000, 600);
		assertEquals("popup touches map to the resized window", 1000, popup.getViewport().getScreenWidth());
	}
}
