/*
 * Runs the garage: each frame it polls the stage's buttons, spends coins stored through
 * PreferencesHelper on the next car or a new paint color, and draws the progress markers and coin
 * messages over the stage. Two flags pick the mode: isBuyingColor shows the paint grid instead of
 * the car shop, and isBuyingCoins shows the dealer overlay inside the car shop. Button presses are
 * read with isChecked and cleared at once with toggle, so each tap acts only once. cacheCar keeps
 * lastNextCarId and lastNextCarColorId in step with the car image.
 */
package com.me.clutchkick.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.me.clutchkick.Assets;
import com.me.clutchkick.ClutchKickGame;
import com.me.clutchkick.Configs;
import com.me.clutchkick.helpers.AndroidHelper;
import com.me.clutchkick.helpers.PreferencesHelper;

public class GarageScreen extends BaseScreen {
	private float elapsedTime;
	/**
	 * Time of the last accepted back press; a new press counts only once more than one second of
	 * elapsedTime has passed since it.
	 */
	private float lastBackKeyHit;
	private boolean isBuyingColor;
	private boolean isBuyingCoins;
	/**
	 * Car id last shown by cacheCar; the car shop treats lastNextCarId + 1 as the next car for
	 * sale. Starting at -1 makes the first cacheCar call differ and load an image.
	 */
	private int lastNextCarId = -1;
	private int lastNextCarColorId;
	/**
	 * Color picked in the paint grid but not yet bought; it is compared with the stored color to
	 * decide whether buying is allowed.
	 */
	private int selectedCarColorId;

	private ImageButton paintButton;
	private Image carImage;
	private Table paintTable;

	private ImageButton dealerButton = new ImageButton(Assets.dealearButton);
	private ImageButton buyButton;
	private Group dealerTable;
	private ImageButton coins2kButton;
	private ImageButton coins6kButton;
	private ImageButton coins10kButton;

	public GarageScreen(final ClutchKickGame game) {
		super(game);

		dealerButton.setBounds(596, 288, 190, 135);
		dealerButton.setVisible(false);

		buyButton = new ImageButton(Assets.buyButton);
		buyButton.setBounds(19, 222, 168, 107);

		paintButton = new ImageButton(Assets.paintButton);
		paintButton.setBounds(495, 248, 86, 122);

		carImage = new Image();
		carImage.setBounds(165, 120, 479, 154);

		paintTable = new Table();
		paintTable.setVisible(false);
		paintTable.setBounds(597, 0, 203, 480);
		paintTable.setBackground(new TextureRegionDrawable(
				Assets.paintGarageBackground));
		// Ten color buttons, two per row, give a five-row grid; each captures its own index, so a
		// tap only records the choice and buys nothing.
		for (int i = 0; i < 10; i++) {
			final int carColorId = i;
			ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
			style.imageUp = new TextureRegionDrawable(Assets.carColors[i]);
			style.imageDown = new TextureRegionDrawable(Assets.carColors[i]);
			ImageButton colorImage = new ImageButton(style);
			colorImage.setBounds(0, 0, 91, 91);
			colorImage.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					selectedCarColorId = carColorId;
					return true;
				}
			});
			paintTable.add(colorImage).pad(2);
			if ((i + 1) % 2 == 0) {
				paintTable.row();
			}
		}

		dealerTable = new Group();
		dealerTable.setVisible(false);
		dealerTable.setBounds(0, 31, 800, 449);
		coins2kButton = new ImageButton(Assets.dealer2kcoinsButton);
		coins2kButton.setBounds(221, 189, 328, 79);
		coins6kButton = new ImageButton(Assets.dealer6kcoinsButton);
		coins6kButton.setBounds(220, 125, 330, 71);
		coins10kButton = new ImageButton(Assets.dealer10kcoinsButton);
		coins10kButton.setBounds(221, 67, 329, 70);

		dealerTable.addActor(new Image(Assets.dealerBackground));
		dealerTable.addActor(coins2kButton);
		dealerTable.addActor(coins6kButton);
		dealerTable.addActor(coins10kButton);

		// Actors are drawn in the order they are added: the background first, the paint and dealer
		// panels last so they cover the car and buttons.
		stage.addActor(new Image(Assets.garageScreen));
		stage.addActor(carImage);
		stage.addActor(buyButton);
		stage.addActor(paintButton);
		stage.addActor(dealerButton);
		stage.addActor(paintTable);
		stage.addActor(dealerTable);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		elapsedTime += delta;

		// Back closes the innermost layer first: the dealer overlay, then the paint shop, and only
		// then returns to the menu.
		if (Gdx.input.isKeyPressed(Keys.BACK)
				&& lastBackKeyHit + 1 < elapsedTime) {
			lastBackKeyHit = elapsedTime;
			if (isBuyingCoins) {
				isBuyingCoins = false;
			} else if (isBuyingColor) {
				isBuyingColor = false;
			} else {
				game.showMenuScreen();
			}
		}
		stage.act(delta);
		stage.draw();

		// Text and markers are drawn after stage.draw, so they appear above every actor.
		spriteBatch.begin();

		// Each paint tap flips between car shop and color shop and resets the choice to the owned
		// color.
		if (paintButton.isChecked()) {
			isBuyingColor = !isBuyingColor;
			selectedCarColorId = PreferencesHelper.getCarColorId();
			paintButton.toggle();
		}

		if (isBuyingColor) {
			renderColorShop(delta);
		} else {
			renderCarShop(delta);
			renderBuyingCoins();
		}

		spriteBatch.end();
	}

	private void renderBuyingCoins() {
		// Visibility is written only when it differs from the flag; the overlay is synced here
		// only while the car shop mode is active.
		if (dealerTable.isVisible() != isBuyingCoins) {
			dealerTable.setVisible(isBuyingCoins);
		}
		if (dealerButton.isChecked()) {
			isBuyingCoins = true;
			dealerButton.toggle();
		}
		// Each coin pack hands the purchase to the Android helper; no coins are added in this
		// class.
		if (coins2kButton.isChecked()) {
			game.getAndroidHelper().buyCoinsFromAppStore(
					AndroidHelper.CoinsAmount.COINS_2K);
			coins2kButton.toggle();
		}
		if (coins6kButton.isChecked()) {
			game.getAndroidHelper().buyCoinsFromAppStore(
					AndroidHelper.CoinsAmount.COINS_6K);
			coins6kButton.toggle();
		}
		if (coins10kButton.isChecked()) {
			game.getAndroidHelper().buyCoinsFromAppStore(
					AndroidHelper.CoinsAmount.COINS_10K);
			coins10kButton.toggle();
		}
	}

	private void renderCarShop(float delta) {
		if (!isBuyingCoins) {
			// not buying coins

			if (buyButton.isChecked()) {
				// Buying deducts the price of car lastNextCarId + 1 and stores it as the owned
				// car; with too few coins the press is just cleared. The new car is loaded below
				// by cacheCar.
				if (Configs.CarLevels.getCarPrice(lastNextCarId + 1) <= PreferencesHelper
						.getCoins()) {
					PreferencesHelper.setCoins(PreferencesHelper.getCoins()
							- Configs.CarLevels.getCarPrice(lastNextCarId + 1));
					PreferencesHelper.setCarId(lastNextCarId + 1);
				}
				buyButton.toggle();
			}

			if (paintTable.isVisible()) {
				paintTable.setVisible(false);
			}

			// When the next car costs more than the balance, the buy button is disabled and the
			// dealer button shown so coins can be bought.
			boolean isNotEnoughCoins = Configs.CarLevels
					.getCarPrice(lastNextCarId + 1) > PreferencesHelper
					.getCoins();
			if (dealerButton.isVisible() != isNotEnoughCoins) {
				dealerButton.setVisible(isNotEnoughCoins);
			}
			if (buyButton.isDisabled() != isNotEnoughCoins) {
				buyButton.setDisabled(isNotEnoughCoins);
			}

			// the last car is already owned
			if (lastNextCarId >= 23) {
				buyButton.setDisabled(true);
			}

			cacheCar(PreferencesHelper.getCarId(),
					PreferencesHelper.getCarColorId());

			// 24 markers, one per car, 22 pixels apart: owned cars use perform2, the next car
			// perform3, the rest perform1. With car id 3, markers 0 to 3 are perform2 and marker 4
			// is perform3.
			for (int i = 0; i < 24; i++) {
				TextureRegion perform;
				if (i <= PreferencesHelper.getCarId()) {
					perform = Assets.perform2;
				} else if (i == PreferencesHelper.getCarId() + 1) {
					perform = Assets.perform3;
				} else {
					perform = Assets.perform1;
				}
				spriteBatch.draw(perform, 132 + i * 22, 68);
			}
			String message = "To buy next car you need "
					+ Configs.CarLevels.getCarPrice(lastNextCarId + 1)
					+ " coins";
			if (lastNextCarId >= 23) {
				message = "Congrats!! You have the best car!";
			}
			// Subtracting half the text width centers the message on x = 400.
			Assets.dinnextFont.draw(spriteBatch, message, 400
					- Assets.dinnextFont.getBounds(message).width / 2, 35);
			String state = "You have " + PreferencesHelper.getCoins()
					+ " coins";
			Assets.dinnextFont.draw(spriteBatch, state, 80, 450);
		}
	}

	private void renderColorShop(float delta) {
		if (buyButton.isChecked()) {
			// Paint has a fixed price of 300 coins; a successful buy stores the selected color as
			// the owned one.
			if (300 <= PreferencesHelper.getCoins()) {
				PreferencesHelper.setCoins(PreferencesHelper.getCoins()
						- 300);
				PreferencesHelper.setCarColorId(selectedCarColorId);
			}
			buyButton.toggle();
		}

		if (!paintTable.isVisible()) {
			paintTable.setVisible(true);
		}
		// Buying is blocked when the balance is under 300 or the selected color is already owned.
		boolean isBuyDisabled = 300 > PreferencesHelper
				.getCoins();
		if (selectedCarColorId == PreferencesHelper.getCarColorId()) {
			isBuyDisabled = true;
		}
		if (buyButton.isDisabled() != isBuyDisabled) {
			buyButton.setDisabled(isBuyDisabled);
		}
		String state = "You have " + PreferencesHelper.getCoins() + " coins";
		Assets.dinnextFont.draw(spriteBatch, state, 80, 450);

		String message = "New paint costs 300 coins";
		if (selectedCarColorId == PreferencesHelper.getCarColorId()) {
			message = "Select a new color!";
		}
		Assets.dinnextFont.draw(spriteBatch, message, 298.5f
				- Assets.dinnextFont.getBounds(message).width / 2, 35);

		// Previews the selected color on the owned car before it is bought.
		cacheCar(PreferencesHelper.getCarId(), selectedCarColorId);

		// mark the selected color in the two-column paint grid
		int i = (selectedCarColorId + 1) % 2 == 0 ? 1 : 0;
		int row = MathUtils.floor((selectedCarColorId / 2));
		spriteBatch.draw(Assets.currentColor, 624 + i * 95, 402 - row * 95);
	}

	@Override
	public void show() {
		super.show();
		// Each visit starts in the plain car shop and reloads the image so it matches the stored
		// car and color.
		isBuyingCoins = false;
		isBuyingColor = false;
		cacheCar(PreferencesHelper.getCarId(), PreferencesHelper.getCarColorId());
	}

	private void cacheCar(int carId, int carColorId) {
		// The drawable is rebuilt only when the car or color differs from the last call, so
		// calling this every frame stays cheap.
		if (lastNextCarId != carId || lastNextCarColorId != carColorId) {
			lastNextCarId = carId;
			lastNextCarColorId = carColorId;
			TextureRegion carTexture = Assets.getGarageCarTexture(
					lastNextCarId, lastNextCarColorId);
			carImage.setDrawable(new TextureRegionDrawable(carTexture));
		}
	}
}
