/*
 * On each mined block, compares the main-hand item's remaining durability with the chosen
 * threshold. The first time it is at or below the threshold, plays an alert and shows a toast. The
 * warned field remembers that stack, so later blocks mined with the same stack stay silent.
 */
package com.allavel.client.module.impl;

import com.allavel.client.AllavelClient;
import com.allavel.client.core.config.ChoiceSetting;
import com.allavel.client.module.Category;
import com.allavel.client.module.Module;
import com.allavel.client.platform.ItemView;
import com.allavel.client.ui.T;
import com.allavel.client.ui.Toast;

/** Warns once per tool when mining leaves its durability at or below the threshold. */
public final class ToolAlertModule extends Module {
    private final ChoiceSetting threshold;
    /** The stack already warned about. */
    private Object warned;

    public ToolAlertModule() {
        super("toolAlert", Category.GAMEPLAY, "toolalert", true, null);
        threshold = setting(new ChoiceSetting("threshold", "10", "5", "10", "25", "50"));
    }

    public void blockMined() {
        if (!enabled() || !AllavelClient.game().hasPlayer()) return;
        ItemView held = AllavelClient.game().mainHand();
        // maxDamage 0 marks an undamageable item, which has no durability to warn about.
        if (held == null || held.maxDamage == 0 || held.stack == warned) return;
        // For example, maxDamage 250 with damage 242 leaves 8, which is at or below the default 10
        // and triggers the alert.
        int left = held.maxDamage - held.damage;
        // Every threshold choice is a numeric string, so the parse succeeds.
        if (left > Integer.parseInt(threshold.get())) return;
        warned = held.stack;
        AllavelClient.platform().playAlert(0.5f);
        Toast.show(T.tr("enzonicclient.toolAlert.low", left), 3000);
    }
}
