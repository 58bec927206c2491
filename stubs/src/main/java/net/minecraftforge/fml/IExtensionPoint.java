// Stand-in for Forge: marker for a mod's extension (such as the config-screen factory).
package net.minecraftforge.fml;

public interface IExtensionPoint<T extends Record> {
}
