// Stand-in for Minecraft: Raid (only the captain banner the mod asks for).
package net.minecraft.world.entity.raid;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Raid {
    private Raid() {}

    /** getLeaderBannerInstance: a new ominous banner stack. */
    public static ItemStack m_37779_() {
        // No patterns, unlike vanilla's banner.
        ItemStack banner = new ItemStack(Items.f_42660_);
        banner.m_41714_(Component.m_237115_("block.minecraft.ominous_banner"));
        return banner;
    }
}
