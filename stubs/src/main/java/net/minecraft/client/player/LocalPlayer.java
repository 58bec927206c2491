// Stand-in for Minecraft: the client's own player, only present while in a world.
package net.minecraft.client.player;

/** The mod only checks whether the client has a player; a host sets one on Minecraft.f_91074_. */
public class LocalPlayer {

    public LocalPlayer() {
    }
}
