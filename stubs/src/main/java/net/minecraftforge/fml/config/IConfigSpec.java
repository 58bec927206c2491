// Stand-in for Forge: a config specification that can be bound to a file.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec<T extends IConfigSpec<T>> {

    /** Binds the spec to this file: written with defaults when absent, corrected when invalid, then read. Host side. */
    void loadFile(Path file);

    /** Re-reads the bound file (correcting it again) and drops cached values. */
    void afterReload();

    /** Writes the current values to the bound file. */
    void save();
}
