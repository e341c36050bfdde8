/*
 * Shared fixture for the game tests. The first test starts a headless backend once and installs
 * the mocked GL, the graphics stub and a mocked network. After that, every test gets a fresh game
 * with cleared preferences and a spied helper. Tests drive the game one render at a time, feed
 * touches, Back and stage taps through the mocked input, and read private state by reflection.
 */
package com.me.clutchkick;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import org.junit.Before;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.me.clutchkick.desktop.AndroidHelperStandIn;
import com.me.clutchkick.helpers.PreferencesHelper;

/**
 * Runs the game on libGDX's headless backend: GL20 is a mock that only answers shader compile and
 * link status, touches and Back come from a mocked Gdx.input, and the window is 800x480.
 */
public abstract class GameTestBase {
	protected static ClutchKickGame game;
	protected static AndroidHelperStandIn helper;
	protected static GL20 gl;
	protected Input input;

	private static void startBackend() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Preferences are written under this directory; startGame clears them before each test.
		config.preferencesDirectory = ".clutchkick-test-prefs/";
		// The listener passed in is empty. getApplicationListener returns the current static game
		// instead, and AndroidHelperStandIn.buyCoinsFromAppStore looks the game up through it to
		// credit coins.
		new HeadlessApplication(new ApplicationAdapter() {
		}, config) {
			@Override
			public ApplicationListener getApplicationListener() {
				return game;
			}
		};
		// Shader and program creation return id 1.
		gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// The status queries write 1 into the result buffer, so shaders built by the game report
		// compiled and linked instead of failing.
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}

			@Override
			public float getDeltaTime() {
				// A fixed delta makes each render one sixtieth of a second, so tests count time in
				// frames: 60 frames is one second.
				return 1 / 60f;
			}
		};
		Gdx.net = mock(Net.class);
	}

	/** A fresh game, created as the launcher creates it, with an unpaid store. */
	@Before
	public void startGame() {
		// The backend is built only once, because Gdx.app stays set from one test to the next.
		if (Gdx.app == null) startBackend();
		input = mock(Input.class);
		Gdx.input = input;
		// Clearing and flushing the preferences starts every test with 0 coins and car 0, as the
		// tests expect.
		PreferencesHelper.game.clear();
		PreferencesHelper.game.flush();
		ClutchKickGame.isAdFree = false;
		// The helper is a spy so tests can verify calls on it. exitGame is stubbed out so that
		// Back on the menu does not stop the shared backend.
		helper = spy(new AndroidHelperStandIn());
		doNothing().when(helper).exitGame();
		game = new ClutchKickGame(helper);
		// create is called by hand because the backend runs only the empty listener. The game
		// loads its assets and shows its first screen here.
		game.create();
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) game.render();
	}

	/** One frame with a touch. */
	protected void touch() {
		// justTouched is true for exactly one render, then reset so later frames see no touch.
		when(input.justTouched()).thenReturn(true);
		game.render();
		when(input.justTouched()).thenReturn(false);
	}

	/** One frame with Back held. */
	protected void back() {
		// Back is held for exactly one render.
		when(input.isKeyPressed(Input.Keys.BACK)).thenReturn(true);
		game.render();
		when(input.isKeyPressed(Input.Keys.BACK)).thenReturn(false);
	}

	/** Presses and releases at a stage point (y up), then lets the screen act on it. */
	protected void tap(Stage stage, float x, float y) {
		// Stage touch methods take window coordinates with y pointing down. The window is 800x480
		// like the stage, so 480 - y converts the point. Only the following render lets the screen
		// react.
		stage.touchDown((int) x, (int) (480 - y), 0, Input.Buttons.LEFT);
		stage.touchUp((int) x, (int) (480 - y), 0, Input.Buttons.LEFT);
		game.render();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object target, String name) {
		try {
			// Only fields declared on the target's own class are found, not inherited ones. A
			// wrong name fails the test with an AssertionError.
			Field f = target.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
