// Stand-in for Minecraft's SoundEvents: the vanilla sound that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = Holder.direct(SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("minecraft", "item.armor.equip_generic")));
}
