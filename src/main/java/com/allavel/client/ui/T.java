/*
 * Looks up display text by translation key through the platform, passing any format arguments
 * along. Choice values get their names from keys built under one fixed prefix.
 */
package com.allavel.client.ui;

import com.allavel.client.AllavelClient;

/** Translations from the game's language. */
public final class T {

    private T() {
    }

    public static String tr(String key, Object... args) {
        return AllavelClient.platform().translate(key, args);
    }

    /** The display name of a choice value. */
    public static String option(String id) {
        return tr("enzonicclient.option." + id);
    }
}
