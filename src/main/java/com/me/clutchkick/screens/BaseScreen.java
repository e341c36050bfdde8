/*
 * Common base for the game's screens. Each render clears the frame to black and points the shared
 * sprite batch at the stage camera, so subclasses draw in stage units after calling super.render.
 * Resizing stretches the stage to the window, and dispose frees both the stage and the batch.
 */
package com.me.clutchkick.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.me.clutchkick.ClutchKickGame;

/**
 * A screen with an 800x480 stage that takes the input while the screen is shown.
 */
public abstract class BaseScreen implements Screen {
	protected final ClutchKickGame game;
	protected final Stage stage = new Stage(new StretchViewport(800, 480));
	protected final SpriteBatch spriteBatch = new SpriteBatch();

	public BaseScreen(ClutchKickGame game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Subclasses draw after this call. Without it the batch would not follow the stage's
		// stretched view of the window.
		spriteBatch.setProjectionMatrix(stage.getCamera().combined);
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera, so stage point 0,0 stays at the bottom-left corner.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
		// Clearing the processor on hide stops a screen that is no longer shown from receiving
		// touches.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		spriteBatch.dispose();
	}
}
