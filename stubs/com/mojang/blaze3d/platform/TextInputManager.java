// Stand-in for Mojang's TextInputManager: owners of the text input.
package com.mojang.blaze3d.platform;

public class TextInputManager {
	public final java.util.Set<Object> owners = new java.util.HashSet<>();
	public void startTextInput(Object owner) { owners.add(owner); }
	public void stopTextInput(Object owner) { owners.remove(owner); }
}
