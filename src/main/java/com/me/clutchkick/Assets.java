/*
 * Loads the screen images, font, button styles, gameplay regions, car sprite sheets and the tiled
 * map into public static fields, so any class can read them after one call to load(). load() must
 * run before any field or getter is used, because every static field is null until then. Car
 * sheets are cut into cells with TextureRegion.split and kept in two private nested arrays.
 * getCarAnimationTextures and getGarageCarTexture turn a car type and a colour into indices into
 * those arrays. dispose() releases the font and the map.
 */
package com.me.clutchkick;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.me.clutchkick.objects.CarEntity;
import com.me.clutchkick.objects.FontEntity;

public class Assets {
	public static TiledMap map;
	
	public static TextureRegion menuScreen;
	public static TextureRegion challengeWinScreen;
	public static TextureRegion challengeLooseScreen;
	public static TextureRegion niceRideScreen;
	public static TextureRegion garageScreen;
	public static TextureRegion loadingScreen;
	
	public static FontEntity dinnextFont;
	
	public static Texture cothBgTexture;
	public static Texture cothDownloadUpTexture;
	public static Texture cothPlayUpTexture;
	public static Texture cothDownloadDownTexture;
	public static Texture cothPlayDownTexture;
	
	/**
	 * Five regions: indices 0 to 3 hold light0 to light3 and index 4 holds light_touch.
	 */
	public static TextureRegion[] trafficLightTextures;
	/**
	 * Six regions, gear0 to gear5 at indices 0 to 5; the early, good, perfect and late arrays
	 * below use the same indexing with a suffix on each atlas name.
	 */
	public static TextureRegion[] gearTextures;
	public static TextureRegion[] gearGoodTextures;
	public static TextureRegion[] gearEarlyTextures;
	public static TextureRegion[] gearPerfectTextures;
	public static TextureRegion[] gearLateTextures;
	public static TextureRegion currentSmallCarTexture;
	public static TextureRegion opponentSmallCarTexture;
	public static TextureRegion smallCarsRoadTexture;
	public static TextureRegion speedometerBigPointTexture;
	public static TextureRegion speedometerSmallPointTexture;
	public static TextureRegion speedometerTexture;
	/**
	 * Three whole images, bg_1 to bg_3 at indices 0 to 2, each wrapped in a region that covers its
	 * full texture.
	 */
	public static TextureRegion[] gameParallaxBackground;
	public static TextureRegion perform1;
	public static TextureRegion perform2;
	public static TextureRegion perform3;
	public static TextureRegion paintGarageBackground;
	public static TextureRegion currentColor;
	public static TextureRegion pausedGameBackground;
	public static TextureRegion dealerBackground;
	public static TextureRegion earlyShift;
	public static TextureRegion goodShift;
	public static TextureRegion perfectShift;
	public static TextureRegion lateShift;
	public static TextureRegion earlyShiftIndicator;
	public static TextureRegion goodShiftIndicator;
	public static TextureRegion perfectShiftIndicator;
	public static TextureRegion lateShiftIndicator;
	/**
	 * Ten regions, carColor0 to carColor9; its length also sets how many colour images load()
	 * reads per car group for garageCars.
	 */
	public static TextureRegion[] carColors;
	
	/**
	 * Each style holds the up and down images an ImageButton swaps between while it is pressed.
	 */
	public static ImageButtonStyle startRaceButton;
	public static ImageButtonStyle requestChallengeButton;
	public static ImageButtonStyle acceptChallengeButton;
	public static ImageButtonStyle buyButton;
	public static ImageButtonStyle paintButton;
	public static ImageButtonStyle testDriveButton;
	public static ImageButtonStyle dealearButton;
	public static ImageButtonStyle garageButton;
	public static ImageButtonStyle dealer2kcoinsButton;
	public static ImageButtonStyle dealer6kcoinsButton;
	public static ImageButtonStyle dealer10kcoinsButton;
	public static ImageButtonStyle quitTheRaceButton;
	public static ImageButtonStyle resumeButton;
	public static ImageButtonStyle adFreeButton;
	public static ImageButtonStyle cakeTowerDefenceButton;
	
	/**
	 * Indexed [car group 0 to 5][sheet row][frame]; each group holds the rows of four split sheets
	 * stacked by mergeCars and is read through getCarAnimationTextures.
	 */
	private static TextureRegion[][][] cars;
	/**
	 * Indexed [car group 0 to 5][colour 0 to 9][strip row][column]; each colour entry is one
	 * garage image split into 479 by 157 cells and is read through getGarageCarTexture.
	 */
	private static TextureRegion[][][][] garageCars;
	/**
	 * Reads every asset synchronously from internal files, so it blocks until all atlases and
	 * textures are loaded. Creating a Texture needs the GL context, which exists once the game's
	 * create() runs.
	 */
	public static void load() {
		// findRegion returns null for a name missing from the atlas, so a misspelt name leaves its
		// field null instead of failing here.
		TextureAtlas screensAtlas = new TextureAtlas(Gdx.files.internal("images/screens/screens.pack"));
		menuScreen = screensAtlas.findRegion("menu_screen");
		challengeWinScreen = screensAtlas.findRegion("win_screen");
		challengeLooseScreen = screensAtlas.findRegion("loose_screen");
		niceRideScreen = screensAtlas.findRegion("nice_ride_screen");
		garageScreen = screensAtlas.findRegion("garage_screen");
		loadingScreen = screensAtlas.findRegion("loading_screen");
		
		dinnextFont = new FontEntity(Gdx.files.internal("data/dinnext.fnt"),
				Gdx.files.internal("data/dinnext.png"), false);
		
		// All button styles below take their images from this single atlas.
		TextureAtlas buttonsAtlas = new TextureAtlas(Gdx.files.internal("images/buttons/buttons.pack"));
		startRaceButton = new ImageButtonStyle();
		startRaceButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("start_race_up"));
		startRaceButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("start_race_down"));
		
		requestChallengeButton = new ImageButtonStyle();
		requestChallengeButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("challenge_up"));
		requestChallengeButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("challenge_down"));
		
		acceptChallengeButton = new ImageButtonStyle();
		acceptChallengeButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("accept_challenge_up"));
		acceptChallengeButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("accept_challenge_down"));
		
		testDriveButton = new ImageButtonStyle();
		testDriveButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("test_drive_up"));
		testDriveButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("test_drive_down"));
		
		buyButton = new ImageButtonStyle();
		buyButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("buy_up"));
		buyButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("buy_down"));
		// imageDisabled is drawn in place of imageUp while the button is disabled; no other style
		// in load() sets one.
		buyButton.imageDisabled = new TextureRegionDrawable(buttonsAtlas.findRegion("buy_disabled"));
		
		dealearButton = new ImageButtonStyle();
		dealearButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("need_coins_up"));
		dealearButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("need_coins_down"));
		
		paintButton = new ImageButtonStyle();
		paintButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("paint_up"));
		paintButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("paint_down"));
		
		garageButton = new ImageButtonStyle();
		garageButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("garage_up"));
		garageButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("garage_down"));
		
		dealer2kcoinsButton = new ImageButtonStyle();
		dealer2kcoinsButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("dealer_2kcoins_up"));
		dealer2kcoinsButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("dealer_2kcoins_down"));
		
		dealer6kcoinsButton = new ImageButtonStyle();
		dealer6kcoinsButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("dealer_6kcoins_up"));
		dealer6kcoinsButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("dealer_6kcoins_down"));
		
		dealer10kcoinsButton = new ImageButtonStyle();
		dealer10kcoinsButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("dealer_10kcoins_up"));
		dealer10kcoinsButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("dealer_10kcoins_down"));
		
		quitTheRaceButton = new ImageButtonStyle();
		quitTheRaceButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("quit_race_up"));
		quitTheRaceButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("quit_race_down"));
		
		resumeButton = new ImageButtonStyle();
		resumeButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("resume_up"));
		resumeButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("resume_down"));
		
		adFreeButton = new ImageButtonStyle();
		adFreeButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("ad_free_up"));
		adFreeButton.imageDown = new TextureRegionDrawable(buttonsAtlas.findRegion("ad_free_down"));
		
		cakeTowerDefenceButton = new ImageButtonStyle();
		// No imageDown is set, so this button keeps the same image while pressed.
		cakeTowerDefenceButton.imageUp = new TextureRegionDrawable(buttonsAtlas.findRegion("cake_tower_button"));

		// TmxMapLoader resolves the tilesets named in the .tmx file relative to that file's
		// folder.
		map = new TmxMapLoader().load("maps/level1.tmx");
		
		// The coth images are loaded as standalone Textures, not as atlas regions.
		cothBgTexture = new Texture(Gdx.files.internal("images/screens/coth_bg.png"));
		cothDownloadUpTexture = new Texture(Gdx.files.internal("images/screens/coth_download_up.png"));
		cothPlayUpTexture = new Texture(Gdx.files.internal("images/screens/coth_play_up.png"));
        cothDownloadDownTexture = new Texture(Gdx.files.internal("images/screens/coth_download_down.png"));
        cothPlayDownTexture = new Texture(Gdx.files.internal("images/screens/coth_play_down.png"));
		
		gameParallaxBackground = new TextureRegion[3];
		gameParallaxBackground[0] = new TextureRegion(new Texture(Gdx.files.internal("images/backgrounds/bg_1.png")));
		gameParallaxBackground[1] = new TextureRegion(new Texture(Gdx.files.internal("images/backgrounds/bg_2.png")));
		gameParallaxBackground[2] = new TextureRegion(new Texture(Gdx.files.internal("images/backgrounds/bg_3.png")));
		
		// This atlas supplies the gear, light, road, speedometer, performance, background, shift
		// and colour regions that follow.
		TextureAtlas gameObjectsAtlas = new TextureAtlas(Gdx.files.internal("images/objects/objects.pack"));
		gearTextures = new TextureRegion[6];
		gearTextures[0] = gameObjectsAtlas.findRegion("gear0");
		gearTextures[1] = gameObjectsAtlas.findRegion("gear1");
		gearTextures[2] = gameObjectsAtlas.findRegion("gear2");
		gearTextures[3] = gameObjectsAtlas.findRegion("gear3");
		gearTextures[4] = gameObjectsAtlas.findRegion("gear4");
		gearTextures[5] = gameObjectsAtlas.findRegion("gear5");
		
		gearEarlyTextures = new TextureRegion[6];
		gearEarlyTextures[0] = gameObjectsAtlas.findRegion("gear0_early");
		gearEarlyTextures[1] = gameObjectsAtlas.findRegion("gear1_early");
		gearEarlyTextures[2] = gameObjectsAtlas.findRegion("gear2_early");
		gearEarlyTextures[3] = gameObjectsAtlas.findRegion("gear3_early");
		gearEarlyTextures[4] = gameObjectsAtlas.findRegion("gear4_early");
		gearEarlyTextures[5] = gameObjectsAtlas.findRegion("gear5_early");
		
		gearGoodTextures = new TextureRegion[6];
		gearGoodTextures[0] = gameObjectsAtlas.findRegion("gear0_good");
		gearGoodTextures[1] = gameObjectsAtlas.findRegion("gear1_good");
		gearGoodTextures[2] = gameObjectsAtlas.findRegion("gear2_good");
		gearGoodTextures[3] = gameObjectsAtlas.findRegion("gear3_good");
		gearGoodTextures[4] = gameObjectsAtlas.findRegion("gear4_good");
		gearGoodTextures[5] = gameObjectsAtlas.findRegion("gear5_good");
		
		gearPerfectTextures = new TextureRegion[6];
		gearPerfectTextures[0] = gameObjectsAtlas.findRegion("gear0_perfect");
		gearPerfectTextures[1] = gameObjectsAtlas.findRegion("gear1_perfect");
		gearPerfectTextures[2] = gameObjectsAtlas.findRegion("gear2_perfect");
		gearPerfectTextures[3] = gameObjectsAtlas.findRegion("gear3_perfect");
		gearPerfectTextures[4] = gameObjectsAtlas.findRegion("gear4_perfect");
		gearPerfectTextures[5] = gameObjectsAtlas.findRegion("gear5_perfect");
		
		gearLateTextures = new TextureRegion[6];
		gearLateTextures[0] = gameObjectsAtlas.findRegion("gear0_late");
		gearLateTextures[1] = gameObjectsAtlas.findRegion("gear1_late");
		gearLateTextures[2] = gameObjectsAtlas.findRegion("gear2_late");
		gearLateTextures[3] = gameObjectsAtlas.findRegion("gear3_late");
		gearLateTextures[4] = gameObjectsAtlas.findRegion("gear4_late");
		gearLateTextures[5] = gameObjectsAtlas.findRegion("gear5_late");
		
		// The fifth slot has a different name pattern from the four numbered lights.
		trafficLightTextures = new TextureRegion[5];
		trafficLightTextures[0] = gameObjectsAtlas.findRegion("light0");
		trafficLightTextures[1] = gameObjectsAtlas.findRegion("light1");
		trafficLightTextures[2] = gameObjectsAtlas.findRegion("light2");
		trafficLightTextures[3] = gameObjectsAtlas.findRegion("light3");
		trafficLightTextures[4] = gameObjectsAtlas.findRegion("light_touch");
		
		currentSmallCarTexture = gameObjectsAtlas.findRegion("small_car");
		opponentSmallCarTexture = gameObjectsAtlas.findRegion("small_opponent_car");
		smallCarsRoadTexture = gameObjectsAtlas.findRegion("road");
		speedometerTexture = gameObjectsAtlas.findRegion("speedometer");
		
		perform1 = gameObjectsAtlas.findRegion("perform1");
		perform2 = gameObjectsAtlas.findRegion("perform2");
		perform3 = gameObjectsAtlas.findRegion("perform3");
		
		paintGarageBackground = gameObjectsAtlas.findRegion("paint_background");
		currentColor = gameObjectsAtlas.findRegion("current_color");
		pausedGameBackground = gameObjectsAtlas.findRegion("paused_background");
		dealerBackground = gameObjectsAtlas.findRegion("dealear_popup");
		
		earlyShift = gameObjectsAtlas.findRegion("shift_early");
		goodShift = gameObjectsAtlas.findRegion("shift_good");
		perfectShift = gameObjectsAtlas.findRegion("shift_perfect");
		lateShift = gameObjectsAtlas.findRegion("shift_late");
		
		earlyShiftIndicator = gameObjectsAtlas.findRegion("shift_early_indicator");
		goodShiftIndicator = gameObjectsAtlas.findRegion("shift_good_indicator");
		perfectShiftIndicator = gameObjectsAtlas.findRegion("shift_perfect_indicator");
		lateShiftIndicator = gameObjectsAtlas.findRegion("shift_late_indicator");
		
		carColors = new TextureRegion[10];
		// The bound 10 also becomes carColors.length, which the garage loops below use as their
		// bound.
		for (int i = 0; i < 10; i++) {
			carColors[i] = gameObjectsAtlas.findRegion("carColor" + i);
		}
		
		// The two speedometer pointers come from their own atlas, separate from the speedometer
		// dial.
		TextureAtlas rotatableGameObjectsAtlas = new TextureAtlas(Gdx.files.internal("images/objects/rotatable_objects.pack"));
		speedometerSmallPointTexture = rotatableGameObjectsAtlas.findRegion("small_pointer");
		speedometerBigPointTexture = rotatableGameObjectsAtlas.findRegion("big_pointer");
		
		// The [40][3] arrays allocated here are replaced by the mergeCars results below, so each
		// group's row and frame counts come from the sheet images and the CarEntity cell size.
		cars = new TextureRegion[6][40][3];
		// split cuts the sheet into CarEntity.WIDTH by CarEntity.HEIGHT cells, one array per row,
		// top to bottom and left to right; pixels left over at the right or bottom edge are
		// dropped.
		TextureRegion[][] cars1_1 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars1_1.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars1_2 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars1_2.png")), CarEntity.WIDTH, CarEntity.HEIGHT);		
		TextureRegion[][] cars1_3 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars1_3.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars1_4 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars1_4.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		
		// Rows of the four sheets are stacked in argument order, so all rows of cars1_1 come
		// before the first row of cars1_2.
		cars[0] = mergeCars(cars1_1, cars1_2, cars1_3, cars1_4);
		
		TextureRegion[][] cars2_1 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars2_1.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars2_2 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars2_2.png")), CarEntity.WIDTH, CarEntity.HEIGHT);		
		TextureRegion[][] cars2_3 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars2_3.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars2_4 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars2_4.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		
		cars[1] = mergeCars(cars2_1, cars2_2, cars2_3, cars2_4);
		
		
		TextureRegion[][] cars3_1 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars3_1.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars3_2 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars3_2.png")), CarEntity.WIDTH, CarEntity.HEIGHT);		
		TextureRegion[][] cars3_3 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars3_3.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars3_4 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars3_4.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		
		cars[2] = mergeCars(cars3_1, cars3_2, cars3_3, cars3_4);
		
		
		TextureRegion[][] cars4_1 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars4_1.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars4_2 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars4_2.png")), CarEntity.WIDTH, CarEntity.HEIGHT);		
		TextureRegion[][] cars4_3 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars4_3.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars4_4 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars4_4.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		
		cars[3] = mergeCars(cars4_1, cars4_2, cars4_3, cars4_4);
		
		
		TextureRegion[][] cars5_1 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars5_1.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars5_2 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars5_2.png")), CarEntity.WIDTH, CarEntity.HEIGHT);		
		TextureRegion[][] cars5_3 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars5_3.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars5_4 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars5_4.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		
		cars[4] = mergeCars(cars5_1, cars5_2, cars5_3, cars5_4);
		
		
		TextureRegion[][] cars6_1 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars6_1.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars6_2 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars6_2.png")), CarEntity.WIDTH, CarEntity.HEIGHT);		
		TextureRegion[][] cars6_3 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars6_3.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		TextureRegion[][] cars6_4 = TextureRegion.split(new Texture(Gdx.files.internal("images/cars/cars6_4.png")), CarEntity.WIDTH, CarEntity.HEIGHT);
		
		cars[5] = mergeCars(cars6_1, cars6_2, cars6_3, cars6_4);
		
		// Each [group][colour] entry below is replaced by a split result whose size depends on the
		// image; getGarageCarTexture reads rows 0 to 3 of column 0.
		garageCars = new TextureRegion[6][10][4][1];
		// This must run after carColors is filled, because carColors.length is the loop bound.
		// Colour index i reads file number i+1; for example, i = 0 loads cars1_1.png and i = 9
		// loads cars1_10.png.
		for (int i = 0; i < carColors.length; i++) {
			// With 479 by 157 cells, an image 479 wide and 628 tall splits into 4 rows of one cell
			// each, one per car position in the group.
			garageCars[0][i] = TextureRegion.split(new Texture(Gdx.files.internal("images/garage_cars/cars1_" + (i+1) + ".png")), 479, 157);
		}
		
		for (int i = 0; i < carColors.length; i++) {
			garageCars[1][i] = TextureRegion.split(new Texture(Gdx.files.internal("images/garage_cars/cars2_" + (i+1) + ".png")), 479, 157);
		}
		
		for (int i = 0; i < carColors.length; i++) {
			garageCars[2][i] = TextureRegion.split(new Texture(Gdx.files.internal("images/garage_cars/cars3_" + (i+1) + ".png")), 479, 157);
		}
		
		for (int i = 0; i < carColors.length; i++) {
			garageCars[3][i] = TextureRegion.split(new Texture(Gdx.files.internal("images/garage_cars/cars4_" + (i+1) + ".png")), 479, 157);
		}
		
		for (int i = 0; i < carColors.length; i++) {
			garageCars[4][i] = TextureRegion.split(new Texture(Gdx.files.internal("images/garage_cars/cars5_" + (i+1) + ".png")), 479, 157);
		}
		
		for (int i = 0; i < carColors.length; i++) {
			garageCars[5][i] = TextureRegion.split(new Texture(Gdx.files.internal("images/garage_cars/cars6_" + (i+1) + ".png")), 479, 157);
		}
	}
	
	/**
	 * Stacks the row arrays of four split sheets into one array, in argument order. The result
	 * length is the sum of the four row counts, and the copies fill every index, so none of the
	 * [3] rows allocated here survives. arraycopy copies row references, so the returned rows are
	 * the same arrays that split produced. For example, sheets of 5, 5, 5 and 5 rows give 20 rows,
	 * with car_3's first row at index 10.
	 */
	private static final TextureRegion[][] mergeCars(TextureRegion[][] car_1, TextureRegion[][] car_2, TextureRegion[][] car_3, TextureRegion[][] car_4) {
		TextureRegion[][] res = new TextureRegion[car_1.length + car_2.length + car_3.length + car_4.length][3];
		int destPos = 0;
		
		System.arraycopy(car_1, 0, res, destPos, car_1.length);
		
		// destPos is the running total of rows already placed, so each sheet starts right after
		// the previous one.
		destPos += car_1.length;
		System.arraycopy(car_2, 0, res, destPos, car_2.length);
		
		destPos += car_2.length;
		System.arraycopy(car_3, 0, res, destPos, car_3.length);
		
		destPos += car_3.length;
		System.arraycopy(car_4, 0, res, destPos, car_4.length);
		
		return res;
	}
	
	/**
	 * Splits carType into a group (carType / 4) and a position within the group (the remainder),
	 * then returns row carColor*4 + position of that group's merged sheets. Rows within a group
	 * are therefore laid out colour by colour, four types per colour. For example, carType 9 with
	 * carColor 3 gives group 2 and position 1, returning row 13 of cars[2]. The returned row is
	 * the stored array itself, and an index outside the loaded arrays throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static TextureRegion[] getCarAnimationTextures(int carType, int carColor) {
		// carType / 4 is integer division done before floor sees the value; carType 0 to 23 maps
		// to groups 0 to 5.
		int firstDimensionIndex = MathUtils.floor(carType / 4);
		// This equals carType mod 4 for non-negative carType, giving 0 to 3.
		int secondDimensionIndex = carType - firstDimensionIndex * 4;
		
		return cars[firstDimensionIndex][carColor*4+secondDimensionIndex];
	}
	
	/**
	 * Uses the same group and position split as getCarAnimationTextures, but here the colour picks
	 * the image and the position picks the 157-pixel strip inside it, taking that strip's first
	 * cell. For example, carType 5 with carColor 2 reads garageCars[1][2][1][0], which is the
	 * second strip of cars2_3.png.
	 */
	public static TextureRegion getGarageCarTexture(int carType, int carColor) {
		int firstDimensionIndex = MathUtils.floor(carType / 4);
		int secondDimensionIndex = carType - firstDimensionIndex * 4;
		
		return garageCars[firstDimensionIndex][carColor][secondDimensionIndex][0];
	}

    /**
     * Needs load() to have run first, because dinnextFont and map are null until then.
     */
    public static void dispose() {
        dinnextFont.dispose();
        map.dispose();
    }
}
