package com.me.clutchkick.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.clutchkick.Assets;

/**
 * Draws the dashboard each frame: a dial with an rpm needle and a speed needle, gear markers
 * colored by how each upshift was graded, and an indicator showing how the current rpm would
 * grade. Everything is shifted by cameraX so it moves horizontally with the camera. The caller
 * records grades with setGearState and resets them with clear.
 */
public class Speedometer {
	/**
	 * Indexed by gear 0 to 4; a null entry means that gear has not been graded yet, so it draws
	 * its plain texture.
	 */
	private CarEntity.ShiftUpState[] shiftUpStates = new CarEntity.ShiftUpState[5];
	private float lastRPM;
	private Sprite smallSprite;
	private Sprite bigSprite;

	public Speedometer()
	{
		smallSprite = new Sprite(Assets.speedometerSmallPointTexture);
		bigSprite = new Sprite(Assets.speedometerBigPointTexture);
	}
	
	public void render(SpriteBatch batch, float cameraX, float rpm, float speed, int gear) {
		// the needle falls back by at most 100 rpm per frame
		lastRPM = rpm < lastRPM - 100 ? lastRPM - 100 : rpm;
		// This also lifts the needle to 1000 after clear has set lastRPM to 0.
		if(lastRPM < 1000) lastRPM=1000;
		
		smallSprite.setOrigin(12.5f, 70.5f);
		smallSprite.setPosition(69+cameraX, 305);
		// Maps 0 to 7000 rpm onto -142 to 39 degrees; for example, 1000 rpm gives about -116.
		smallSprite.setRotation(-142 + 181*lastRPM/7000);
		
		bigSprite.setOrigin(19f, 108f);
		bigSprite.setPosition(184+cameraX, 352);
		// Maps speed 0 to 280 onto -90 to 90 degrees; for example, speed 140 gives 0.
		bigSprite.setRotation(-90 + 180*speed/280);
		
		// The dial is drawn first so that the needles and markers drawn after it appear on top.
		batch.draw(Assets.speedometerTexture, cameraX, 294);
		smallSprite.draw(batch);
		bigSprite.draw(batch);
		
		// The gear 0 marker always uses the plain texture and never shows a grade.
		batch.draw(Assets.gearTextures[0], 202+cameraX, 286);
		batch.draw(getGearTexture(1), 242+cameraX, 293);
		batch.draw(getGearTexture(2), 279+cameraX, 314);
		batch.draw(getGearTexture(3), 309+cameraX, 348);
		batch.draw(getGearTexture(4), 330+cameraX, 391);
		
		// The indicator uses the live rpm, not the smoothed needle value.
		switch (CarEntity.getShiftUpState(rpm)) {
		case Early:
			batch.draw(Assets.earlyShiftIndicator, 150+cameraX, 286);
			break;
		case Good:
			batch.draw(Assets.goodShiftIndicator, 150+cameraX, 286);
			break;
		case Perfect:
			batch.draw(Assets.perfectShiftIndicator, 150+cameraX, 286);
			break;
		case Late:
			batch.draw(Assets.lateShiftIndicator, 150+cameraX, 286);
			break;
		default:
			break;
		}
	}
	
	private TextureRegion getGearTexture(int gear){
		TextureRegion region;
		if(shiftUpStates[gear] == null){
			region = Assets.gearTextures[gear];
		}else{
			switch (shiftUpStates[gear]) {
			case Early:
				region = Assets.gearEarlyTextures[gear];
				break;
			case Good:
				region = Assets.gearGoodTextures[gear];
				break;
			case Perfect:
				region = Assets.gearPerfectTextures[gear];
				break;
			case Late:
				region = Assets.gearLateTextures[gear];
				break;
			default:
				region = Assets.gearTextures[gear];
				break;
			}
		}
		
		return region;
	}

	public void setGearState(int gear, CarEntity.ShiftUpState state){
		// gear must be between 0 and 4, or indexing the array fails.
		shiftUpStates[gear] = state;
	}
	
	public void clear(){
		lastRPM = 0;
		shiftUpStates = new CarEntity.ShiftUpState[5];
	}
}
