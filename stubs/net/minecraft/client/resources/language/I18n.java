// Stand-in for the game's I18n: the mod's en_us.json on the classpath; an unknown key stays as it is.
package net.minecraft.client.resources.language;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static Map<String, String> language;

    public static String m_118938_(String key, Object... args) {
        if (language == null) {
            language = new HashMap<>();
            try (Reader reader = new InputStreamReader(I18n.class.getResourceAsStream("/assets/bettercommandblock/lang/en_us.json"), StandardCharsets.UTF_8)) {
                language.putAll(new Gson().fromJson(reader, Map.class));
            } catch (Exception e) {
                System.err.println("No language file: " + e);
            }
        }
        String value = language.getOrDefault(key, key);
        try {
            return String.format(value, args);
        } catch (IllegalFormatException e) {
            return value;
        }
    }
}
