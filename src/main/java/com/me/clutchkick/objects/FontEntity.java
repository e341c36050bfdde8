package com.me.clutchkick.objects;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * A bitmap font with a position of its own, so FontTweenable can move it.
 */
public class FontEntity extends BitmapFont {
	private float x;
	private float y;
	private final GlyphLayout layout = new GlyphLayout();

	public FontEntity(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		super(fontFile, imageFile, flip);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The one layout is reused, so each call overwrites the result of the one before; read its
	 * size before measuring other text.
	 */
	public GlyphLayout getBounds(CharSequence text) {
		layout.setText(this, text);
		return layout;
	}
}
