// Stand-in for Minecraft's Player: inventory, menus, food and game mode.
package net.minecraft.world.entity.player;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
public class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory();
	private final FoodData foodData = new FoodData();
	public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
	public AbstractContainerMenu containerMenu = inventoryMenu;
	public GameType gameMode = GameType.SURVIVAL;
	public Player(Level level, String name) { super(EntityType.PLAYER, level); this.name = name; }
	public Component getName() { return Component.literal(name); }
	public Inventory getInventory() { return inventory; }
	public FoodData getFoodData() { return foodData; }
	public boolean isCreative() { return gameMode == GameType.CREATIVE; }
	public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
	public ItemStack getItemBySlot(EquipmentSlot s) { return inventory.getItem(s.index < 0 ? inventory.selected : s.index); }
	public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
	public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
	/**
	 * This also calls removed on the open menu, while Minecraft's base Player only switches back
	 * to the inventory menu.
	 */
	public void closeContainer() { containerMenu.removed(this); containerMenu = inventoryMenu; }
}
