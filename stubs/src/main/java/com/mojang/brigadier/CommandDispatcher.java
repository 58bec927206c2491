// Stand-in for Brigadier: holds the command tree, parses input word by word and runs the matched command.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    public static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    public static final SimpleCommandExceptionType INCOMPLETE_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    public static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    public static final SimpleCommandExceptionType TRAILING_DATA = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        CommandNode<S> merged = root.getChild(node.getName());
        return merged instanceof LiteralCommandNode<S> literal ? literal : node;
    }

    /**
     * Parses the input (words separated by spaces, no leading slash) against the tree as seen by this
     * source, then runs the command of the last node; returns its result.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        reader.skipWhitespace();
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> last = parse(root, reader, source, arguments);
        // Brigadier's own execute follows redirects and forks and reports each run to a result
        // consumer. This stub only runs the command of the single last node, with a context
        // holding the source and the parsed arguments.
        return last.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Returns the executable node the rest of the input leads to; fills arguments. */
    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node != root && node.getCommand() != null) {
                return node;
            }
            throw INCOMPLETE_COMMAND.createWithContext(reader);
        }
        List<CommandNode<S>> candidates = candidates(node, reader, source);
        if (candidates.isEmpty()) {
            throw (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
        }
        CommandSyntaxException best = null;
        int start = reader.getCursor();
        for (CommandNode<S> child : candidates) {
            Map<String, Object> args = new LinkedHashMap<>(arguments);
            try {
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    Object value = argument.getType().parse(reader);
                    args.put(argument.getName(), value);
                } else {
                    reader.setCursor(start + child.getName().length());
                }
                if (reader.canRead() && !Character.isWhitespace(reader.peek())) {
                    throw TRAILING_DATA.createWithContext(reader);
                }
                reader.skipWhitespace();
                CommandNode<S> found = parse(child, reader, source, args);
                arguments.clear();
                arguments.putAll(args);
                return found;
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) {
                    best = e;
                }
                reader.setCursor(start);
            }
        }
        throw best;
    }

    /** A literal child naming the next word wins alone; otherwise every argument child the source may use. */
    private List<CommandNode<S>> candidates(CommandNode<S> node, StringReader reader, S source) {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        reader.setCursor(start);
        List<CommandNode<S>> out = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> literal && literal.getLiteral().equals(word) && child.canUse(source)) {
                out.add(child);
                return out;
            }
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<S, ?> && child.canUse(source)) {
                out.add(child);
            }
        }
        return out;
    }
}
