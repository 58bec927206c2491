// Stand-in for Minecraft: the client's own player, only present while in a world.
package net.minecraft.client.player;

/** The mod only checks whether the client has a player (Minecraft.f_91074_); no host here sets one. */
public class LocalPlayer {
}
