// Stand-in for Minecraft's WeighedSoundEvents: the weighted sounds (or nested events) of one sound event.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;

public class WeighedSoundEvents implements Weighted<Sound> {
	private final List<Weighted<Sound>> list = new ArrayList<>();
	private final Component subtitle;

	/**
	 * Minecraft's constructor also takes the event's identifier, while this stub takes only the
	 * subtitle key.
	 */
	public WeighedSoundEvents(String subtitleKey) { subtitle = subtitleKey == null ? null : Component.translatable(subtitleKey); }
	public void addSound(Weighted<Sound> entry) { list.add(entry); }
	public Component getSubtitle() { return subtitle; }

	@Override
	public int getWeight() {
		int total = 0;
		for (Weighted<Sound> entry : list) total += entry.getWeight();
		return total;
	}

	@Override
	public Sound getSound(RandomSource random) {
		int total = getWeight();
		if (total == 0) return SoundManager.EMPTY_SOUND;
		int pick = random.nextInt(total);
		for (Weighted<Sound> entry : list) {
			pick -= entry.getWeight();
			if (pick < 0) return entry.getSound(random);
		}
		return SoundManager.EMPTY_SOUND;
	}
}
