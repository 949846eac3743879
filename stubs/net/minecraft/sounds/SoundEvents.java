// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;
import net.minecraft.core.Holder;
import net.minecraft.resources.*;
public final class SoundEvents {
	public static final Holder<SoundEvent> NOTE_BLOCK_PLING = reg("block.note_block.pling"),
		MUSIC_GAME = reg("music.game"), MUSIC_MENU = reg("music.menu"),
		MUSIC_UNDER_WATER = reg("music.under_water");
	private static Holder<SoundEvent> reg(String path) {
		Identifier id = Identifier.withDefaultNamespace(path);
		return new Holder<>(new SoundEvent(id), ResourceKey.create("sound_event", id));
	}
}
