// Stand-in for Minecraft: SpellcasterIllager (spell id in synced data, cast tick counter).
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Keeps only a synced spell id that starts at 0 and a cast counter lowered toward zero each AI
 * step, without Minecraft's spell selection and casting goals.
 */
public abstract class SpellcasterIllager extends AbstractIllager {
    /** DATA_SPELL_CASTING_ID */
    private static final EntityDataAccessor<Byte> f_33720_ =
            SynchedEntityData.m_135353_(SpellcasterIllager.class, EntityDataSerializers.f_135027_);
    /** spellCastingTickCount */
    protected int f_33719_;

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) { super(type, level); }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(f_33720_, (byte) 0);
    }

    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        if (f_33719_ > 0) f_33719_--;
    }
}
