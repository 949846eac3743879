package com.allavel.client.module;

/** Groups modules in the client menu. */
public enum Category {
	GAMEPLAY, HUD, VISUAL, CHAT
}
