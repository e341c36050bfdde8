/*
 * Shows only the loading picture, drawn at the stage origin after the base render has cleared the
 * frame and set the projection.
 */
package com.me.clutchkick.screens;

import com.me.clutchkick.Assets;
import com.me.clutchkick.ClutchKickGame;

public class LoadingScreen extends BaseScreen {

	public LoadingScreen(ClutchKickGame game) {
		super(game);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		spriteBatch.begin();
		spriteBatch.draw(Assets.loadingScreen, 0, 0);
		spriteBatch.end();
	}
}
