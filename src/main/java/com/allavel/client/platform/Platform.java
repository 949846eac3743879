package com.allavel.client.platform;

import com.allavel.client.core.text.TextEdit;

import java.util.List;

/**
 * The per-version platform surface. Vanilla types are passed as {@code Object}
 * so callers stay free of version-specific classes.
 */
public interface Platform {

    /** The live game session. */
    Game game();

    /** Wrap {@code root} in the version's Screen. */
    Object wrap(UiRoot root);

    /** The version's current Screen. */
    Object currentScreen();

    /** Install {@code screen} as the current Screen. */
    void setScreen(Object screen);

    /** Open or close the OS text-input session; a no-op by default. */
    default void textInput(boolean on) {
    }

    /** True on the title screen. */
    boolean isTitleScreen(Object screen);

    /** True on the in-game pause menu. */
    boolean isPauseMenu(Object screen);

    /** True when the launcher key press was consumed. */
    boolean consumeMenuKey();

    /** The launcher key's display name. */
    String menuKeyName();

    /** Is the keyboard key named by a vanilla key name (eg {@code "key.keyboard.k"}) currently held. */
    boolean isKeyboardKeyDown(String keyName);

    /** The vanilla name of the mouse button {@code button} (0 = left, 1 = right, 2 = middle). */
    String mouseButtonName(int button);

    /** The localized display name of key {@code keyName}. */
    String keyDisplayName(String keyName);

    /** The translation of {@code key}, filled with {@code args}. */
    String translate(String key, Object... args);

    /** Pixel width of {@code text}. */
    int textWidth(String text);

    /** True when the HUD is hidden. */
    boolean hudHidden();

    void copyToClipboard(String text);

    String clipboardText();

    /** A clipboard for text editing that swallows platform errors. */
    default TextEdit.Clipboard clipboard() {
        // A read failure comes back as an empty string, which looks the same as an empty
        // clipboard. A failed write is dropped without notice. Only RuntimeException is caught.
        return new TextEdit.Clipboard() {
            @Override
            public String get() {
                try {
                    return Platform.this.clipboardText();
                } catch (RuntimeException e) {
                    return "";
                }
            }

            @Override
            public void set(String text) {
                try {
                    Platform.this.copyToClipboard(text);
                } catch (RuntimeException e) {
                }
            }
        };
    }

    int richTextWidth(Object text);

    String plainText(Object text);

    boolean isChatScreen(Object screen);

    String chatInput();

    void setChatInput(String text);

    Object decorateChat(Object message, String prefix, String suffix, String copyText);

    /**
     * Does nothing by default.
     */
    default void refreshHitTint() {
    }

    default float lavaFogWithFireResistance() {
        return 5.0F;
    }

    /**
     * This and the following null defaults mean the version lacks the feature, and callers must
     * check for null.
     */
    default MapTextures mapTextures() {
        return null;
    }

    default LocalWorld localWorld() {
        return null;
    }

    default ContainerView containerView(Object screen) {
        return null;
    }

    default TweakView tweakView(Object screen) {
        return null;
    }

    default MusicControl music() {
        return null;
    }

    /**
     * Every version must implement this; there is no default.
     */
    boolean removeNewestChat(Object message);

    default Object chatLink(Object message, String label, String hover, String clipboardValue) {
        // By default the label, hover and clipboard value are ignored and the message comes back
        // unchanged.
        return message;
    }

    default void openChat(String text) {
    }

    default boolean slotScreen(Object screen) {
        return false;
    }

    /** The hovered item on {@code screen}, or null. */
    default ItemView hoveredItem(Object screen) {
        return null;
    }

    default void playAlert(float pitch) {
    }

    default boolean isDeathScreen(Object screen) {
        return false;
    }

    default String deathMessage(Object screen) {
        return null;
    }

    default List<String> disconnectKeys(Object screen) {
        return null;
    }

    /**
     * By default nothing connects and false is returned.
     */
    default boolean connectTo(String address) {
        return false;
    }

    /**
     * Sounds are listened to unless a version turns this off.
     */
    default boolean listenSounds() {
        return true;
    }
}
