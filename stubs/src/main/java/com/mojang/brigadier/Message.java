// Stand-in for Brigadier: a text message (errors, feedback).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
