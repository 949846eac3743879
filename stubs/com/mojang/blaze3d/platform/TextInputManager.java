// Stand-in for Mojang's TextInputManager: which owners keep the OS text input on.
package com.mojang.blaze3d.platform;

public class TextInputManager {
    private final java.util.Set<Object> owners = new java.util.HashSet<>();
    public void startTextInput(Object owner) { owners.add(owner); }
    public void stopTextInput(Object owner) { owners.remove(owner); }
    public boolean isActive() { return !owners.isEmpty(); }
}
