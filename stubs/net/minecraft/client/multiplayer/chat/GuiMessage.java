// Stand-in for Minecraft's GuiMessage.
package net.minecraft.client.multiplayer.chat;

import net.minecraft.client.GuiMessageTag;
import net.minecraft.network.chat.*;

public record GuiMessage(int addedTime, Component content, MessageSignature signature, GuiMessageTag tag) {}
