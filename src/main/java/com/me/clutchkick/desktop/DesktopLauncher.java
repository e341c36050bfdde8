/*
 * Starts the game on the desktop LWJGL3 backend and hands it an AndroidHelperStandIn where the
 * device helper would go. The application subclass builds its own input object, so Back handling
 * written for Android runs unchanged on the desktop.
 */
package com.me.clutchkick.desktop;

import org.lwjgl.glfw.GLFW;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.me.clutchkick.ClutchKickGame;

/**
 * Desktop start: an 800x480 window, mouse clicks as touches and Esc as Android's Back key.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Clutch Kick");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new ClutchKickGame(new AndroidHelperStandIn()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public int getGdxKeyCode(int lwjglKeyCode) {
						// Only the Escape key is remapped. Every other key goes through the
						// default translation.
						return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
					}
				};
			}
		};
	}
}
