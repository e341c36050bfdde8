package com.me.clutchkick.parallax;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Draws its layers with its own camera and batch; each render moves the camera by speed times
 * delta, so a delta of 0 holds the background still.
 */
public class ParallaxBackground {
	private final ParallaxLayer[] layers;
	private final float width;
	private final float height;
	private final Vector2 speed;
	private final OrthographicCamera camera;
	private final SpriteBatch batch = new SpriteBatch();

	public ParallaxBackground(ParallaxLayer[] layers, float width, float height, Vector2 speed) {
		this.layers = layers;
		this.width = width;
		this.height = height;
		this.speed = speed;
		camera = new OrthographicCamera(width, height);
	}

	public void render(float delta) {
		// Speed is in world units per second.
		camera.position.add(speed.x * delta, speed.y * delta, 0);
		// Only the projection is used, so the view runs from -width/2 to width/2 around 0.
		batch.setProjectionMatrix(camera.projection);
		batch.begin();
		for (ParallaxLayer layer : layers) {
			float step = layer.region.getRegionWidth() + layer.padding.x;
			// Java's % keeps the sign of the left side, so the remainder lies between -step and
			// step. With step 100, a remainder of 30 becomes -70, so the first copy starts at or
			// left of the view's left edge.
			float x = (layer.startPosition.x - camera.position.x * layer.parallaxRatio.x) % step;
			if (x > 0) x -= step;
			// Copies repeat until past the right edge, so the view has no gap.
			for (x -= width / 2; x < width / 2; x += step) {
				batch.draw(layer.region, x, layer.startPosition.y - height / 2);
			}
		}
		batch.end();
	}
}
