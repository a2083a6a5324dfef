/*
 * Checks that a properties file present when the game starts is read. GameTest's @BeforeAll
 * deletes the config folder first, and writeConfig then writes the file. The file makes the stick
 * the editor item and turns the executor item off.
 */
package io.aldevo.bettercommandblock;

import io.aldevo.bettercommandblock.client.EditorScreen;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigFileTest extends GameTest {

    @BeforeAll
    static void writeConfig() throws Exception {
        Files.createDirectories(Paths.get("config"));
        // The colon is escaped as "\:" because the file uses the properties format.
        Files.writeString(Paths.get("config", "bettercommandblock.properties"),
                "string.item.name.openCustomEditor=minecraft\\:stick\nbool.enable.executeCommandBlock=false\n");
    }

    @Test
    void configFileThereAtStartIsUsed() {
        run("place 0 64 0 east REDSTONE say one", "use 0 64 0");
        assertNull(screen());
        // With execution turned off, using the block with the netherite hoe performs nothing on
        // the server.
        run("hold minecraft:netherite_hoe", "use 0 64 0");
        assertTrue(Main.server.performed.isEmpty());
        run("hold minecraft:stick", "use 0 64 0");
        assertInstanceOf(EditorScreen.class, screen());
    }
}
