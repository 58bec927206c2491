// Stand-in for Minecraft: SpellcasterIllager (spell id in synced data, cast tick counter).
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class SpellcasterIllager extends AbstractIllager {
    /** DATA_SPELL_CASTING_ID */
    private static final EntityDataAccessor<Byte> f_33720_ =
            SynchedEntityData.m_135353_(SpellcasterIllager.class, EntityDataSerializers.f_135027_);
    /** spellCastingTickCount */
    protected int f_33719_;

    public enum IllagerSpell {
        NONE(0), SUMMON_VEX(1), FANGS(2), WOLOLO(3), DISAPPEAR(4), BLINDNESS(5);

        final int id;

        IllagerSpell(int id) { this.id = id; }

        static IllagerSpell byId(int id) {
            for (IllagerSpell s : values()) if (s.id == id) return s;
            return NONE;
        }
    }

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) { super(type, level); }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(f_33720_, (byte) 0);
    }

    /** isCastingSpell: the server counts cast ticks. */
    public boolean m_33736_() { return f_33719_ > 0; }

    /** setIsCastingSpell */
    public void m_33727_(IllagerSpell spell) { f_19804_.m_135381_(f_33720_, (byte) spell.id); }

    /** getCurrentSpell */
    public IllagerSpell m_33737_() { return IllagerSpell.byId(f_19804_.m_135370_(f_33720_)); }

    /** Host helpers: what the mod's mixin writes on the real host. */
    public int getSpellCastingTickCount() { return f_33719_; }
    public void setSpellCastingTickCount(int ticks) { f_33719_ = Math.max(0, ticks); }
    public byte getSpellId() { return f_19804_.m_135370_(f_33720_); }
    public void setSpellId(byte id) { f_19804_.m_135381_(f_33720_, id); }

    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        if (f_33719_ > 0) f_33719_--;
    }
}
