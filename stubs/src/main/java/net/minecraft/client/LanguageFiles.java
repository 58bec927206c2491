// Stand-in for Minecraft: reads the language files (assets/<namespace>/lang/<code>.json) found on the class path.
package net.minecraft.client;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** Host-only helper: each file is one flat JSON object of string keys to string texts. */
public final class LanguageFiles {

    private LanguageFiles() {
    }

    /** Every key of every namespace's file for this language code (e.g. "en_us"). */
    public static Map<String, String> load(String code) {
        Map<String, String> out = new LinkedHashMap<>();
        String suffix = "/lang/" + code + ".json";
        try {
            Enumeration<URL> roots = LanguageFiles.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    try (Stream<Path> dirs = Files.list(Path.of(root.toURI()))) {
                        for (Path ns : (Iterable<Path>) dirs::iterator) {
                            Path file = ns.resolve("lang").resolve(code + ".json");
                            if (Files.isRegularFile(file)) {
                                out.putAll(parse(Files.readString(file, StandardCharsets.UTF_8)));
                            }
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    URLConnection connection = root.openConnection();
                    if (connection instanceof JarURLConnection jarConnection) {
                        JarFile jar = jarConnection.getJarFile();
                        for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
                            String name = entry.getName();
                            if (name.startsWith("assets/") && name.endsWith(suffix)
                                    && name.indexOf('/', 7) == name.length() - suffix.length()) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    out.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read language files", e);
        }
        return out;
    }

    /** Parses {"key": "text", ...}; anything else is an error. */
    public static Map<String, String> parse(String json) {
        Map<String, String> out = new LinkedHashMap<>();
        int[] pos = {skip(json, 0)};
        expect(json, pos, '{');
        if (peek(json, pos) == '}') {
            pos[0]++;
            return out;
        }
        while (true) {
            String key = string(json, pos);
            expect(json, pos, ':');
            out.put(key, string(json, pos));
            char c = peek(json, pos);
            pos[0]++;
            if (c == '}') {
                return out;
            }
            if (c != ',') {
                throw new IllegalArgumentException("Expected , or } at " + (pos[0] - 1));
            }
        }
    }

    private static String string(String s, int[] pos) {
        expect(s, pos, '"');
        StringBuilder out = new StringBuilder();
        int i = pos[0];
        while (true) {
            char c = s.charAt(i++);
            if (c == '"') {
                break;
            }
            if (c == '\\') {
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> out.append('\n');
                    case 't' -> out.append('\t');
                    case 'r' -> out.append('\r');
                    case 'b' -> out.append('\b');
                    case 'f' -> out.append('\f');
                    case 'u' -> {
                        out.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    }
                    default -> out.append(e); // \" \\ \/
                }
            } else {
                out.append(c);
            }
        }
        pos[0] = i;
        return out.toString();
    }

    private static void expect(String s, int[] pos, char c) {
        if (peek(s, pos) != c) {
            throw new IllegalArgumentException("Expected " + c + " at " + pos[0]);
        }
        pos[0]++;
    }

    private static char peek(String s, int[] pos) {
        pos[0] = skip(s, pos[0]);
        if (pos[0] >= s.length()) {
            throw new IllegalArgumentException("Unexpected end of JSON");
        }
        return s.charAt(pos[0]);
    }

    private static int skip(String s, int i) {
        // A byte-order mark counts as white space.
        while (i < s.length() && (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == '\uFEFF')) {
            i++;
        }
        return i;
    }
}
