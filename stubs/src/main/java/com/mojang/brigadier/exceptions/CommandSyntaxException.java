// Stand-in for Brigadier: a command could not be parsed or run; getMessage() explains why (and where).
package com.mojang.brigadier.exceptions;

import javax.annotation.Nullable;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT = 10;

    private final Message message;
    @Nullable
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, @Nullable String input, int cursor) {
        // Stack traces are always off here; Brigadier keeps them unless its stack-trace switch is
        // off.
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, followed by the position and the input up to it when known. */
    @Override
    public String getMessage() {
        String text = message.getString();
        String context = getContext();
        return context == null ? text : text + " at position " + cursor + ": " + context;
    }

    /** Up to ten characters of input before the error, then "<--[HERE]"; null without input. */
    @Nullable
    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int at = Math.min(input.length(), cursor);
        StringBuilder sb = new StringBuilder();
        if (at > CONTEXT) {
            sb.append("...");
        }
        sb.append(input, Math.max(0, at - CONTEXT), at);
        sb.append("<--[HERE]");
        return sb.toString();
    }

    public int getCursor() {
        return cursor;
    }
}
