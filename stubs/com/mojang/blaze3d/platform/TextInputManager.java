// Stand-in for Mojang's TextInputManager: the game starts and stops text input; there is no input method to switch here.
package com.mojang.blaze3d.platform;

public class TextInputManager {
	public void startTextInput(Object owner) {}
	public void stopTextInput(Object owner) {}
}
