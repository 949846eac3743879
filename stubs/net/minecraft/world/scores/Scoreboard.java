// Stand-in for Minecraft's Scoreboard: objectives, scores, teams and the sidebar objective.
package net.minecraft.world.scores;
import java.util.*;
public class Scoreboard {
	private final Map<Objective, Map<String, Integer>> scores = new HashMap<>();
	private final Map<String, PlayerTeam> teams = new HashMap<>();
	public Objective sidebar;
	public void setScore(String owner, Objective o, int value) { scores.computeIfAbsent(o, k -> new LinkedHashMap<>()).put(owner, value); }
	public Collection<PlayerScoreEntry> listPlayerScores(Objective o) {
		List<PlayerScoreEntry> out = new ArrayList<>();
		scores.getOrDefault(o, Map.of()).forEach((k, v) -> out.add(new PlayerScoreEntry(k, v)));
		return out;
	}
	/**
	 * Always null here, since no team can be added; Minecraft's teams can hold players.
	 */
	public PlayerTeam getPlayersTeam(String player) { return teams.get(player); }
}
