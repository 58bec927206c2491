// Stand-in for Minecraft: PotionUtils, custom potion effects kept in a stack's NBT.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    private PotionUtils() {}

    /** Key of the custom effect list in the stack tag. */
    public static final String TAG_CUSTOM_POTION_EFFECTS = "CustomPotionEffects";

    /** getMobEffects: all effects the stack carries (only custom effects exist here). */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) { return m_43571_(stack); }

    /** getCustomEffects(ItemStack) */
    public static List<MobEffectInstance> m_43571_(ItemStack stack) {
        List<MobEffectInstance> out = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_(TAG_CUSTOM_POTION_EFFECTS, Tag.TAG_LIST)) return out;
        ListTag list = tag.m_128437_(TAG_CUSTOM_POTION_EFFECTS, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            out.add(load(list.m_128728_(i)));
        }
        return out;
    }

    /** setCustomEffects: appends the effects to the stack's custom effect list; returns the stack. */
    public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) {
        if (effects.isEmpty()) return stack;
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128425_(TAG_CUSTOM_POTION_EFFECTS, Tag.TAG_LIST)
                ? tag.m_128437_(TAG_CUSTOM_POTION_EFFECTS, Tag.TAG_COMPOUND) : new ListTag();
        for (MobEffectInstance inst : effects) list.add(save(inst));
        tag.m_128365_(TAG_CUSTOM_POTION_EFFECTS, list);
        return stack;
    }

    /**
     * The key names and the id form differ from Minecraft's, which writes a numeric Id and
     * capitalised keys such as Amplifier and ShowParticles.
     */
    private static CompoundTag save(MobEffectInstance inst) {
        CompoundTag t = new CompoundTag();
        ResourceLocation id = BuiltInRegistries.f_256974_.m_7981_(inst.m_19544_());
        if (id == null) throw new IllegalStateException("Unregistered mob effect " + inst.m_19544_());
        t.m_128359_("id", id.toString());
        t.m_128405_("amplifier", inst.m_19564_());
        t.m_128405_("duration", inst.m_19557_());
        t.m_128379_("ambient", inst.m_19571_());
        t.m_128379_("visible", inst.m_19572_());
        t.m_128379_("show_icon", inst.m_19575_());
        return t;
    }

    private static MobEffectInstance load(CompoundTag t) {
        MobEffect effect = BuiltInRegistries.f_256974_.m_7745_(ResourceLocation.m_135820_(t.m_128461_("id")));
        return new MobEffectInstance(effect, t.m_128451_("duration"), t.m_128451_("amplifier"),
                t.m_128471_("ambient"), t.m_128471_("visible"), t.m_128471_("show_icon"));
    }
}
