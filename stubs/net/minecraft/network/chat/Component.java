// Stand-in for Minecraft's Component: a literal text, or a translation key with its arguments looked up in the
// loaded lang files (assets/<namespace>/lang/en_us.json).
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final String text;
    private final List<Object> args;

    private Component(String key, String text, List<Object> args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, null, List.of(args));
    }

    public static Component literal(String text) {
        return new Component(null, text, List.of());
    }

    /** Reads one en_us.json and adds its entries, as the game's language manager does for each namespace. */
    public static void loadLanguage(InputStream json) {
        try (InputStreamReader reader = new InputStreamReader(json, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable lang file", e);
        }
    }

    /** The translation key, or null for a literal. */
    public String getKey() {
        return key;
    }

    public List<Object> getArgs() {
        return args;
    }

    /** A key with no entry shows the key, as in the game. */
    public String getString() {
        if (key == null) {
            return text;
        }
        String format = LANGUAGE.getOrDefault(key, key);
        Object[] shown = args.stream().map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            return String.format(format, shown);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
