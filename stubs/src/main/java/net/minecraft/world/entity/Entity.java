// Stand-in for Minecraft: Entity (position, UUID, persistent data, box, riding, velocity, name).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED }

    private static int nextId = 1;

    private final EntityType<?> type;
    private Level level;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    private AABB bb;
    /** tickCount */
    public int f_19797_;
    /** fallDistance */
    public float f_19789_;
    /** random */
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    /** entityData */
    protected final SynchedEntityData f_19804_;
    private boolean onGround;
    private boolean noGravity;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Component customName;
    private boolean customNameVisible;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0.0D, 0.0D, 0.0D);
    }

    /** defineSynchedData: subclasses define their synced keys here. */
    protected void m_8097_() {}

    // ---- identity ----
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    /** Host helper: move the entity to another level object (no join event). */
    public void setLevel(Level level) { this.level = level; }
    @Nullable
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }
    public RandomSource m_217043_() { return f_19796_; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /** Forge: per-entity NBT kept with the entity. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position ----
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    /** getY(scale): feet y plus that fraction of the height. */
    public double m_20227_(double scale) { return y + type.height * scale; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = makeBoundingBox();
    }

    /** moveTo: position, rotation and old position. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        // No previous position or rotation is kept here, unlike Minecraft's moveTo.
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    /** teleportTo: moves the entity and its passengers. */
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
        for (Entity passenger : passengers) {
            passenger.m_6021_(x, y + passengerOffset(), z);
        }
    }

    /**
     * Accepts non-finite angles, which Minecraft's setYRot and setXRot reject with a logged error.
     */
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    // ---- box / size ----
    protected AABB makeBoundingBox() {
        // Box and size come only from the entity type; unlike Minecraft, pose and baby scaling
        // never change them.
        double hw = type.width / 2.0D;
        return new AABB(x - hw, y, z - hw, x + hw, y + type.height, z + hw);
    }
    public AABB m_20191_() { return bb; }
    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }
    public float m_20192_() { return type.height * 0.85F; }
    public double m_20188_() { return y + m_20192_(); }

    // ---- distance ----
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public double m_20275_(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion ----
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }
    public void m_20334_(double dx, double dy, double dz) { this.deltaMovement = new Vec3(dx, dy, dz); }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public void m_183634_() { this.f_19789_ = 0.0F; }

    /** Host helper: moves by velocity with gravity; stops on the surface. */
    protected void moveByVelocity(double gravity, double drag) {
        Vec3 v = deltaMovement;
        double nx = x + v.f_82479_, ny = y + v.f_82480_, nz = z + v.f_82481_;
        double vy = v.f_82480_;
        double ground = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(nx), (int) Math.floor(nz));
        boolean landed = false;
        if (ny <= ground && y >= ground - 1.0E-6D) {
            ny = ground;
            landed = true;
        }
        m_6034_(nx, ny, nz);
        onGround = landed;
        if (landed) {
            deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
        } else {
            if (!noGravity) vy -= gravity;
            deltaMovement = new Vec3(v.f_82479_ * drag, vy * drag, v.f_82481_ * drag);
        }
    }

    // ---- life ----
    /** tick */
    public void m_8119_() { f_19797_++; }

    public boolean m_213877_() { return removalReason != null; }
    /** discard */
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    /** remove */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        m_20153_();
        m_8127_();
    }
    public boolean m_6084_() { return !m_213877_(); }
    /** kill */
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }
    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    // ---- names ----
    public void m_6593_(@Nullable Component name) { this.customName = name; }
    public boolean m_8077_() { return customName != null; }
    public void m_20340_(boolean visible) { this.customNameVisible = visible; }
    public boolean m_20151_() { return customNameVisible; }
    protected Component typeName() { return Component.m_237115_(type.m_20675_()); }
    /** getName */
    public Component m_7755_() { return customName != null ? customName : typeName(); }

    // ---- riding ----
    public boolean m_7998_(Entity vehicle, boolean force) {
        // Checks only one level up and ignores force, canRide and canAddPassenger; Minecraft walks
        // the whole vehicle chain and refuses when already riding this vehicle.
        if (vehicle == this || vehicle == null || vehicle.vehicle == this) return false;
        if (this.vehicle != null) m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        m_6034_(vehicle.x, vehicle.y + vehicle.passengerOffset(), vehicle.z);
        return true;
    }
    /** stopRiding */
    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }
    /** ejectPassengers */
    public void m_20153_() {
        for (Entity p : new ArrayList<>(passengers)) p.m_8127_();
    }
    public boolean m_20159_() { return vehicle != null; }
    @Nullable
    public Entity m_20202_() { return vehicle; }
    /** Height above the vehicle's feet where passengers sit. */
    protected double passengerOffset() { return type.height * 0.75D; }

    /** Host helper: keeps passengers on top of this entity after it moved. */
    protected void positionPassengers() {
        for (Entity p : passengers) p.m_6034_(x, y + passengerOffset(), z);
    }

    @Override
    public String toString() {
        // Omits the level that Minecraft's entity toString includes, and formats with the default
        // locale rather than Locale.ROOT, so decimals may use a comma.
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id
                + ", x=" + String.format("%.2f", x) + ", y=" + String.format("%.2f", y)
                + ", z=" + String.format("%.2f", z) + "]";
    }
}
