// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

/** A literal text, or a key resolved through assets/&lt;namespace&gt;/lang/en_us.json with %s filled from its arguments. */
public final class Component {
    private static final Map<String, Map<?, ?>> LANGUAGES = new HashMap<>();
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    /** An unknown key stays as the key. */
    public String getString() {
        Object template = args == null ? null : language(text.substring(0, Math.max(0, text.indexOf('.')))).get(text);
        if (template == null) {
            return text;
        }
        return String.format((String) template, Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
    }

    private static synchronized Map<?, ?> language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, key -> {
            try (InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + key + "/lang/en_us.json")) {
                return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
