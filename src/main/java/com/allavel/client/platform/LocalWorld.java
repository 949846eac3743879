/*
 * Lists what the client can do with the running singleplayer world: read its folder and name,
 * publish or unpublish it on LAN, hold saving, and leave it.
 */
package com.allavel.client.platform;

/** The singleplayer world: its folder, LAN publishing and saving. */
public interface LocalWorld {
    String folder();
    String levelName();
    boolean published();
    int publishedPort();
    boolean lanGameMode();
    boolean canUnpublish();
    int publish(int gameMode, boolean cheats);
    boolean unpublish();
    void saveAndHold() throws Exception;
    void releaseSaving();
    void leaveAndConnect(String address, String name);
}
