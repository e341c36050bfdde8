/*
 * Runs one drag race: a touch starts a traffic-light countdown, later touches shift the player's
 * car up a gear, and reaching x 19000 hands both timings to FinishScreen. Each render frame polls
 * input and advances physics and tweens, but only while the race runs and nothing is paused. It
 * then moves the camera with the player and draws the background, tiled map, traffic light, both
 * cars, speedometer, minimap and shift-rating messages in one batch. The opponent is not
 * simulated; a tween moves it to the finish over a time drawn at construction. A Back press pauses
 * the race and routes touches to a popup stage.
 */
package com.me.clutchkick.screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.me.clutchkick.Assets;
import com.me.clutchkick.ClutchKickGame;
import com.me.clutchkick.helpers.PreferencesHelper;
import com.me.clutchkick.objects.CarEntity;
import com.me.clutchkick.objects.CarTweenable;
import com.me.clutchkick.objects.Speedometer;
import com.me.clutchkick.objects.SpriteTweenable;
import com.me.clutchkick.parallax.ParallaxBackground;
import com.me.clutchkick.parallax.ParallaxLayer;

public class GameScreen implements Screen {
    private final ClutchKickGame game;
    private boolean isPaused = false;
    private OrthographicCamera camera;
    private OrthogonalTiledMapRenderer renderer;
    private ParallaxBackground parallaxBackground;
    private Speedometer speedometer;
    private Stage pausedPopupStage;
    private float stateTime;
    private boolean isRaceStarted = false;
    /**
     * Seconds on the countdown. It starts at 4, so the index 4 light shows until the first touch.
     * It keeps falling below zero after the start, which times the dimmed light and the hint text.
     */
    private float countDownTime = 4;
    private boolean isCountDownStarted = false;
    private Sprite lastTrafficLight;
    private CarEntity playerCarBody;
    private CarEntity opponentCarBody;
    private float playerTime;
    /**
     * Opponent finish time in seconds, fixed at construction; it is also the tween duration, so
     * the opponent reaches x 19000 after this much unpaused race time.
     */
    private final float opponentTime;

    private Sprite earlyShiftUpSprite;
    private Sprite goodShiftUpSprite;
    private Sprite perfectShiftUpSprite;
    private Sprite lateShiftUpSprite;

    private TweenManager tweenManager;
    /**
     * Seconds since the last gear change; it grows every frame, paused or not, and limits shifts
     * to one per 0.3 s.
     */
    private float gearDelayTime;

    public GameScreen(ClutchKickGame game) {
        this.game = game;

        // The popup uses its own stretched 800x480 viewport, matching the world size the camera is
        // set to.
        pausedPopupStage = new Stage(new StretchViewport(800, 480));

        Image backgroundImage = new Image(Assets.pausedGameBackground);
        backgroundImage.setPosition(0, 295);

        ImageButton quitRaceButton = new ImageButton(Assets.quitTheRaceButton);
        quitRaceButton.setBounds(54, 268, 280, 92);
        quitRaceButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Quitting ends the race as a forced loss, so FinishScreen awards no coins and
                // shows no times.
                endGame(true);
            }
        });

        ImageButton resumeButton = new ImageButton(Assets.resumeButton);
        resumeButton.setBounds(50, 211, 279, 74);
        resumeButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isPaused = false;
                // Clearing the processor hands touches back to the polling in updateInputs; the
                // popup stage only receives input while paused.
                Gdx.input.setInputProcessor(null);
            }
        });

        pausedPopupStage.addActor(backgroundImage);
        pausedPopupStage.addActor(quitRaceButton);
        pausedPopupStage.addActor(resumeButton);

        earlyShiftUpSprite = new Sprite(Assets.earlyShift);
        earlyShiftUpSprite.setPosition(300, 200);
        goodShiftUpSprite = new Sprite(Assets.goodShift);
        goodShiftUpSprite.setPosition(300, 200);
        perfectShiftUpSprite = new Sprite(Assets.perfectShift);
        perfectShiftUpSprite.setPosition(300, 200);
        lateShiftUpSprite = new Sprite(Assets.lateShift);
        lateShiftUpSprite.setPosition(300, 200);

        hideAllShiftUps();

        // These accessors are registered with the tween engine globally; they let tweens drive
        // sprite position and opacity and the car's x.
        Tween.registerAccessor(Sprite.class, new SpriteTweenable());
        Tween.registerAccessor(CarEntity.class, new CarTweenable());
        tweenManager = new TweenManager();

        speedometer = new Speedometer();
        loadResources();

        renderer = new OrthogonalTiledMapRenderer(Assets.map);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);

        lastTrafficLight = new Sprite(Assets.trafficLightTextures[0]);

        playerCarBody = new CarEntity(120, 125, PreferencesHelper.getCarId(), PreferencesHelper.getCarColorId());
        // The opponent gets a random car id from one below to two above the player's, inclusive,
        // and a random colour id from 0 to 9.
        opponentCarBody = new CarEntity(120, 125, MathUtils.random(PreferencesHelper.getCarId() - 1, PreferencesHelper.getCarId() + 2), MathUtils.random(0, 9));
        // The division is integer arithmetic before widening: car id 8 gives 24 / 24 = 1, so the
        // opponent time falls between 15 and 17 s, while car id 5 gives 15 / 24 = 0 and keeps the
        // 16 to 18 s range.
        float minusSpeed = PreferencesHelper.getCarId() * 3 / 24;
        opponentTime = MathUtils.random(16 - minusSpeed, 18 - minusSpeed);
    }

    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stateTime += delta;
        gearDelayTime += delta;

        updateInputs();

        // Physics and tweens freeze while paused or before the countdown ends, so the opponent
        // tween and the fading shift messages hold still too.
        if (!isPaused && isRaceStarted) {
            updatePhysics(delta);
            tweenManager.update(delta);
        }

        // Past x 18000 the camera stops following, so the player drives off screen toward the
        // finish at 19000.
        if (playerCarBody.getX() < 18000) {
            camera.position.x = playerCarBody.getX() + CarEntity.WIDTH + 100;
            camera.update();
        }

        // Background scroll rate is speed / 140, so a speed of 70 gives 0.5; it is zero while
        // paused or past x 18000.
        parallaxBackground.render(!isPaused && playerCarBody.getX() < 18000 ? playerCarBody.getSpeed() / 140f : 0);
        renderer.setView(camera);
        renderer.render();

        SpriteBatch batch = (SpriteBatch) renderer.getBatch();
        batch.begin();
        updateAndRenderTrafficLight(batch, delta);

        // The opponent is drawn first so the player's car appears over it.
        opponentCarBody.render(batch, isPaused, stateTime);
        playerCarBody.render(batch, isPaused, stateTime);
        speedometer.render(batch, camera.position.x, playerCarBody.getRPM(), playerCarBody.getSpeed(), playerCarBody.getGear());

        renderSmallMap(batch);

        // The hint shows from the first touch until about three seconds after the start, when
        // countDownTime drops to -3.
        if (isCountDownStarted && countDownTime > -3) {
            Assets.dinnextFont.draw(batch, "Touch anywhere to increase gear", camera.position.x - 220, 80);
        }

        renderShiftUpMessages(batch);

        batch.end();

        // The popup stage draws with its own batch, so it goes on top once the race batch ends.
        if (isPaused) {
            renderPausedPopup(batch);
        }
    }

    private void renderShiftUpMessages(SpriteBatch batch) {
        // The batch tint is copied because each sprite's colour, including its tweened alpha, is
        // applied through the batch and must be restored afterwards.
        Color bkColor = batch.getColor().cpy();

        batch.setColor(earlyShiftUpSprite.getColor());
        // Sprite x is kept in screen terms (0 to 800); adding camera.position.x - 400 turns it
        // into world x, so x 350 with the camera at 1000 draws at 950.
        batch.draw(earlyShiftUpSprite, earlyShiftUpSprite.getX() + camera.position.x - 400, earlyShiftUpSprite.getY());

        batch.setColor(goodShiftUpSprite.getColor());
        batch.draw(goodShiftUpSprite, goodShiftUpSprite.getX() + camera.position.x - 400, goodShiftUpSprite.getY());

        batch.setColor(perfectShiftUpSprite.getColor());
        batch.draw(perfectShiftUpSprite, perfectShiftUpSprite.getX() + camera.position.x - 400, perfectShiftUpSprite.getY());

        batch.setColor(lateShiftUpSprite.getColor());
        batch.draw(lateShiftUpSprite, lateShiftUpSprite.getX() + camera.position.x - 400, lateShiftUpSprite.getY());

        batch.setColor(bkColor);
    }

    private void renderPausedPopup(SpriteBatch batch) {
        pausedPopupStage.draw();
    }

    private void updateAndRenderTrafficLight(SpriteBatch batch, float delta) {
        if (!isPaused) {
            if (isCountDownStarted) countDownTime -= delta;
            // The cast truncates toward zero, so the race starts once countDownTime falls below 1,
            // about three seconds after a touch starting from 4.
            if ((int) countDownTime <= 0) {
                isRaceStarted = true;
            }
        }

        if (!isRaceStarted) {
            // Before the start, the texture index follows the whole seconds left: 4 until the
            // touch, then 3, 2 and 1.
            batch.draw(Assets.trafficLightTextures[(int) countDownTime], camera.position.x - 350, 350);
        } else if (countDownTime > -3) {
            // After the start, the first light texture is drawn black-tinted at half opacity until
            // countDownTime reaches -3.
            lastTrafficLight.setColor(0, 0, 0, 0.5f);
            batch.draw(lastTrafficLight, camera.position.x - 350, 350);
        }
    }

    private void renderSmallMap(SpriteBatch batch) {
        batch.draw(Assets.smallCarsRoadTexture, camera.position.x - 392, 10);

        // Progress is a fraction of 18000, scaled to the 784 px strip and capped at its end: x
        // 9000 gives 0.5 * 784 = 392 px from the strip's left.
        float smallCarPosition = playerCarBody.getX() / 18000f;
        batch.draw(Assets.currentSmallCarTexture, camera.position.x - 397 + (smallCarPosition > 1 ? 784 : smallCarPosition * 784), 8.5f);

        float smallOponentCarPosition = opponentCarBody.getX() / 18000f;
        batch.draw(Assets.opponentSmallCarTexture, camera.position.x - 397 + (smallOponentCarPosition > 1 ? 784 : smallOponentCarPosition * 784), 20.5f);


    }


    public void resize(int width, int height) {
        // Only the popup viewport follows the window size; the race camera keeps its fixed 800x480
        // view.
        pausedPopupStage.getViewport().update(width, height, true);
    }

    public void show() {
        isPaused = false;
    }

    public void hide() {
        isPaused = true;

    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
    }

    public void dispose() {
        renderer.dispose();
        playerCarBody.dispose();
        opponentCarBody.dispose();
        pausedPopupStage.dispose();
    }

    private void loadResources() {
        // Three 1024-wide layers are placed end to end at x 0, 1024 and 2048, all scrolling at the
        // same 0.03 ratio.
        parallaxBackground = new ParallaxBackground(new ParallaxLayer[]{
                new ParallaxLayer(Assets.gameParallaxBackground[0], new Vector2(0.03f, 0), new Vector2(0, 0), new Vector2(1024, 0)),
                new ParallaxLayer(Assets.gameParallaxBackground[1], new Vector2(0.03f, 0), new Vector2(1024, 0), new Vector2(1024, 0)),
                new ParallaxLayer(Assets.gameParallaxBackground[2], new Vector2(0.03f, 0), new Vector2(1024 * 2, 0), new Vector2(1024, 0))
        }, 800, 480, new Vector2(50, 0));
    }

    private void updatePhysics(float elapsedTime) {
        playerCarBody.updatePhysics(elapsedTime);
        // The clock counts a frame only if the car, after this frame's move, is still short of the
        // finish at 19000.
        if (playerCarBody.getX() < 19000) {
            playerTime += elapsedTime;
        }
        // This fires while the opponent is Stopped; setStateMoving right after keeps the tween
        // from being queued again on later frames.
        if (opponentCarBody.getState() == CarEntity.State.Stopped) {
            // Moves the opponent to x 19000 over exactly opponentTime seconds.
            Timeline.createSequence().push(Tween.to(opponentCarBody, CarTweenable.POSITION_X, opponentTime).
                    target(19000).ease(TweenEquations.easeInSine)).start(tweenManager);
            opponentCarBody.setStateMoving();
        }
        // Crossing 19000 replaces this screen with the result screen as a normal finish.
        if (playerCarBody.getX() >= 19000) endGame(false);
    }

    private void endGame(boolean isForceLoose) {
        game.setScreen(new FinishScreen(game, isForceLoose, playerTime, opponentTime));
    }

    private void updateInputs() {
        if (!isPaused) {
            if (!isPaused && Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                // Routing input to the popup stage lets its buttons take touches, while the
                // polling in this method is skipped until resume.
                Gdx.input.setInputProcessor(pausedPopupStage);
                isPaused = true;
            }
            // Only the first touch starts the countdown; that same touch can't shift gears,
            // because the race has not started.
            if (Gdx.input.justTouched() && !isRaceStarted && !isCountDownStarted) {
                isCountDownStarted = true;
            }
            // A shift needs the race running, a gear below 5 and 0.3 s since the last shift;
            // resetting gearDelayTime after each one enforces that spacing.
            if (Gdx.input.justTouched() && playerCarBody.getGear() < 5 && isRaceStarted && gearDelayTime >= 0.3f) {
                playerCarBody.increaseGear();
                // The speedometer gets the new gear minus one, e.g. 2 after shifting into gear 3,
                // together with that shift's rating.
                speedometer.setGearState(playerCarBody.getGear() - 1, playerCarBody.getLastShiftUpState());
                showShiftUp();
                gearDelayTime = 0;
                game.getAndroidHelper().vibrate(50);
            }
        }
    }

    private void hideAllShiftUps() {
        // Alpha 0 keeps all four messages drawn every frame but invisible until one is shown.
        Color c = earlyShiftUpSprite.getColor();
        c.a = 0;
        earlyShiftUpSprite.setColor(c);

        c = goodShiftUpSprite.getColor();
        c.a = 0;
        goodShiftUpSprite.setColor(c);

        c = perfectShiftUpSprite.getColor();
        c.a = 0;
        perfectShiftUpSprite.setColor(c);

        c = lateShiftUpSprite.getColor();
        c.a = 0;
        lateShiftUpSprite.setColor(c);
    }

    private void showShiftUp() {
        // A shift that lands in gear 1 shows no rating.
        if (playerCarBody.getGear() == 1) return;
        hideAllShiftUps();

        Sprite shiftUpSprite = null;
        switch (playerCarBody.getLastShiftUpState()) {
            case Early:
                shiftUpSprite = earlyShiftUpSprite;
                break;
            case Good:
                shiftUpSprite = goodShiftUpSprite;
                break;
            case Perfect:
                shiftUpSprite = perfectShiftUpSprite;
                break;
            case Late:
                shiftUpSprite = lateShiftUpSprite;
                break;
        }

        // The start point and full opacity are reset each time, because a finished tween leaves
        // the sprite at x 450 with alpha 0.
        shiftUpSprite.setX(350);
        Color c = shiftUpSprite.getColor();
        c.a = 1;
        shiftUpSprite.setColor(c);

        // Slides the message from x 350 to 450 over 1.5 seconds while it fades out.
        Tween.to(shiftUpSprite, SpriteTweenable.POS_XY_OP, 1.5f).
                target(450, 200, 0).
                start(tweenManager);
    }
}
