/*
 * Shows the race result and awards coins once, when the screen is built, then returns to the menu
 * on the first touch. The constructor adds 100 coins when the player's time is strictly lower than
 * the opponent's and 10 otherwise. It adds nothing when the race was abandoned. Render then picks
 * the matching background and, for completed races, prints both times and the award; show also
 * requests a full-screen ad through the game's Android helper.
 */
package com.me.clutchkick.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.me.clutchkick.Assets;
import com.me.clutchkick.ClutchKickGame;
import com.me.clutchkick.helpers.PreferencesHelper;

public class FinishScreen extends BaseScreen {
    private final float yourTime;
    private final float opponentTime;
    private final boolean isForceLoose;

    public FinishScreen(ClutchKickGame game, boolean isForceLoose, float yourTime, float opponentTime) {
        super(game);
        this.yourTime = yourTime;
        this.opponentTime = opponentTime;
        this.isForceLoose = isForceLoose;
        if (!isForceLoose) {
            // A tie counts as a loss, both here and in render, so it earns 10 coins.
            if (yourTime < opponentTime) {
                PreferencesHelper.setCoins(PreferencesHelper.getCoins() + 100);
            } else {
                PreferencesHelper.setCoins(PreferencesHelper.getCoins() + 10);
            }
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        boolean isWinner = yourTime < opponentTime;
        spriteBatch.begin();
        spriteBatch.draw(isWinner && !isForceLoose ? Assets.challengeWinScreen : isForceLoose ? Assets.niceRideScreen : Assets.challengeLooseScreen, 0, 0);

        if (!isForceLoose) {

            // Times are rounded to three decimals: 12.34567 becomes round(12345.67) = 12346,
            // divided back to 12.346.
            Assets.dinnextFont.draw(spriteBatch, "Your time: " + MathUtils.round(yourTime * 1000f) / 1000f, 340, 240);
            Assets.dinnextFont.draw(spriteBatch, "Opponent time: " + MathUtils.round(opponentTime * 1000f) / 1000f, 340, 210);
            Assets.dinnextFont.draw(spriteBatch, "You earned: " + (isWinner ? "100" : "10") + " coins", 340, 180);
        }
        spriteBatch.end();

        if (Gdx.input.justTouched()) {
            game.showMenuScreen();
        }

        stage.act(delta);
        stage.draw();
    }

    public void show() {
        super.show();
        game.getAndroidHelper().showFullScreenAd();
    }
}
