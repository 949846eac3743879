// Stand-in for Minecraft's KeyEvent: an SDL key code, scancode and SDL modifier mask (3 shift, 0xC0 control).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {}
