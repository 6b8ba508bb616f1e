/** Stand-in for Minecraft 1.21.1: text, resolved through every assets/NAMESPACE/lang/en_us.json on the class path. */
package net.minecraft.network.chat;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;

public final class Component {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public String getString() {
        Object[] texts = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg)).toArray();
        // String.format accepts any Java specifier, while the game's translations handle only %s,
        // %n$s and %%. As a result, a %d with text arguments throws here.
        return String.format(language().getOrDefault(key, key), texts);
    }
    @Override public String toString() { return getString(); }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                if (!assets.getProtocol().equals("file")) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                    for (Path lang : namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        language.putAll(new Gson().fromJson(Files.readString(lang), Map.class));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        return language;
    }
}
