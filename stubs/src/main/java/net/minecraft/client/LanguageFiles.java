// Stand-in for Minecraft: reads the language files (assets/<namespace>/lang/<code>.json) found on the class path.
package net.minecraft.client;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** Host-only helper: each file is one flat JSON object of string keys to string texts, read with Gson. */
public final class LanguageFiles {

    private LanguageFiles() {
    }

    /** Every key of every namespace's file for this language code (e.g. "en_us"). */
    public static Map<String, String> load(String code) {
        Map<String, String> out = new HashMap<>();
        try {
            // The resources lie in class path folders (file URLs).
            Enumeration<URL> roots = LanguageFiles.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                try (Stream<Path> dirs = Files.list(Path.of(roots.nextElement().toURI()))) {
                    for (Path ns : (Iterable<Path>) dirs::iterator) {
                        Path file = ns.resolve("lang").resolve(code + ".json");
                        if (Files.isRegularFile(file)) {
                            try (Reader reader = Files.newBufferedReader(file)) {
                                out.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }));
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
}
