// Stand-in for Minecraft's Button: a widget that runs its action when clicked.
package net.minecraft.client.gui.components;

public class Button extends AbstractWidget {
    private final Runnable onPress;

    public Button(int x, int y, int width, int height, net.minecraft.network.chat.Component message, Runnable onPress) { super(x, y, width, height, message); this.onPress = onPress; }
    @Override public void onClick(net.minecraft.client.input.MouseButtonEvent event) { onPress.run(); }
}
