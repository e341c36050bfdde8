package com.me.clutchkick.parallax;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * One repeated picture of a ParallaxBackground; the ratio scales how far it scrolls with the
 * camera, and each copy stands the region's width plus the padding from the one before.
 */
public class ParallaxLayer {
	public TextureRegion region;
	/**
	 * Only x of this ratio scrolls the picture: 0 keeps it still, 1 moves it with the camera.
	 */
	public Vector2 parallaxRatio;
	public Vector2 startPosition;
	public Vector2 padding;

	public ParallaxLayer(TextureRegion region, Vector2 parallaxRatio, Vector2 startPosition, Vector2 padding) {
		this.region = region;
		this.parallaxRatio = parallaxRatio;
		this.startPosition = startPosition;
		this.padding = padding;
	}
}
