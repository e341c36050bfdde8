/*
 * Shows the main menu: a background and coin count drawn with the sprite batch, then stage buttons
 * that start a race, open the garage, buy the ad-free option or open external store pages through
 * the game's Android helper. An overlay of a coth background with play and download buttons sits
 * over the menu until its play button is pressed. The back key exits the game, limited to one
 * press per second through elapsedTime and lastBackKeyHit, which show resets.
 */
package com.me.clutchkick.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.me.clutchkick.Assets;
import com.me.clutchkick.ClutchKickGame;
import com.me.clutchkick.helpers.PreferencesHelper;

public class MenuScreen extends BaseScreen {
	private float lastBackKeyHit;
	private float elapsedTime;

	private ImageButton startRaceButton = new ImageButton(
			Assets.startRaceButton);
	private ImageButton garageButton;
	private ImageButton cakeTowerDefenceButton;
	private ImageButton adFreeButton;
	private Button downloadCothButton;
	private Button playCothButton;
	private Image cothBackground;

	public MenuScreen(ClutchKickGame g) {
		super(g);
		startRaceButton.setBounds(290, 160, 197, 99);
		// touchDown must return true for scene2d to deliver touchUp, so the screen switch happens
		// when the finger lifts; the other buttons follow the same pattern.
		startRaceButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				MenuScreen.this.game.showGameScreen();
			}
		});

		garageButton = new ImageButton(Assets.garageButton);
		garageButton.setBounds(92, 210, 121, 93);
		garageButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				MenuScreen.this.game.showGarageScreen();
			}
		});

		cakeTowerDefenceButton = new ImageButton(
				Assets.cakeTowerDefenceButton);
		cakeTowerDefenceButton.setBounds(645, 115, 117, 368);
		cakeTowerDefenceButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				MenuScreen.this.game
						.getAndroidHelper()
						.openUri(
								"https://play.google.com/store/apps/details?id=com.example.towerdefence");
			}
		});

		adFreeButton = new ImageButton(Assets.adFreeButton);
		adFreeButton.setBounds(92, 125, 120, 44);
		adFreeButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				MenuScreen.this.game.getAndroidHelper().buyAdFree();
			}
		});
		
		// The coth overlay is added after the menu buttons, so it draws above them.
		cothBackground = new Image(Assets.cothBgTexture);
		cothBackground.setPosition(-27, -60);
		playCothButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(Assets.cothPlayUpTexture)),new TextureRegionDrawable(new TextureRegion(Assets.cothPlayDownTexture)));
		playCothButton.setPosition(540, 20);
		downloadCothButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(Assets.cothDownloadUpTexture)),new TextureRegionDrawable(new TextureRegion(Assets.cothDownloadDownTexture)));
		downloadCothButton.setPosition(60, 230);

		stage.addActor(startRaceButton);
		stage.addActor(garageButton);
		stage.addActor(adFreeButton);
		stage.addActor(cakeTowerDefenceButton);
		stage.addActor(cothBackground);
		stage.addActor(playCothButton);
		stage.addActor(downloadCothButton);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		elapsedTime += delta;

		// Pressing play hides the whole overlay; show does not make it visible again, so it stays
		// hidden for later visits to this screen.
		if (playCothButton.isChecked()) {
			cothBackground.setVisible(false);
			downloadCothButton.setVisible(false);
			playCothButton.setVisible(false);
			playCothButton.toggle();
		}
		
		// Download leaves the overlay up and opens an external store page; toggle clears the press
		// so it fires once.
		if (downloadCothButton.isChecked()) {
			game.getAndroidHelper().openUri("https://play.google.com/store/apps/details?id=com.example.carryoverthehill");
			downloadCothButton.toggle();
		}
		
		// A held back key exits only once per second, since a press counts only after
		// lastBackKeyHit + 1 is passed.
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& lastBackKeyHit + 1 < elapsedTime) {
			lastBackKeyHit = elapsedTime;
			game.getAndroidHelper().exitGame();
		}

		spriteBatch.begin();

		// The background is drawn with the batch before stage.draw, so every actor appears on top
		// of it.
		spriteBatch.draw(Assets.menuScreen, 0, 0);
		// Rechecked every frame so the button hides as soon as ClutchKickGame.isAdFree becomes
		// true.
		adFreeButton.setVisible(!ClutchKickGame.isAdFree);
		Assets.dinnextFont.draw(spriteBatch, PreferencesHelper.getCoins()
				+ " coins", 400, 400);

		spriteBatch.end();

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void show() {
		super.show();
		// With both timers at zero, back presses are ignored for the first second after the menu
		// appears, so a back press still held from the previous screen does not also exit the
		// game.
		elapsedTime = 0;
		lastBackKeyHit = 0;
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
