package io.aldevo.bettercommandblock;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/** Each test class runs in a JVM of its own, in a game folder without config: the mod loaded by the example's host. */
abstract class GameTest {

    /**
     * Once per class, removes a config left in the folder by an earlier class.
     */
    @BeforeAll
    static void deleteConfig() throws IOException {
        delete(Paths.get("config"));
    }

    @BeforeEach
    void startGame() throws IOException {
        // Only the mod's subfolder is cleared before each test, so a config file written in
        // @BeforeAll stays.
        delete(Paths.get("config", "bettercommandblock"));
        Main.start();
    }

    static void delete(Path folder) throws IOException {
        if (Files.exists(folder)) {
            try (Stream<Path> paths = Files.walk(folder)) {
                // Reverse order deletes children before their folders, as Files.delete fails on a
                // non-empty directory.
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
    }

    /** Runs the example's commands and answers what they print. */
    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(Main.run(line));
        }
        return out.toString();
    }

    static Screen screen() {
        return Main.minecraft.f_91080_;
    }

    /** The texts of a frame of the current screen. */
    static List<String> frame() {
        List<String> texts = new ArrayList<>();
        for (String drawn : Main.render()) {
            // Limit 4 keeps the spaces inside the text while dropping y, x and colour.
            texts.add(drawn.split(" ", 4)[3]);
        }
        return texts;
    }

    /** Clicks on a text of the current frame: the first one drawn after each of the texts given before it. */
    static void clickOn(String... texts) {
        List<String> frame = new ArrayList<>(Main.render());
        int i = -1;
        for (String text : texts) {
            // Each given text moves past its next match, so clickOn(a, b) picks the first b drawn
            // after a. A text not drawn throws IndexOutOfBoundsException.
            do {
                i++;
            } while (!frame.get(i).split(" ", 4)[3].equals(text));
        }
        String[] drawn = frame.get(i).split(" ");
        // Click takes x then y, i.e. the second field then the first, plus one to land inside the
        // text.
        run("click " + (Integer.parseInt(drawn[1]) + 1) + " " + (Integer.parseInt(drawn[0]) + 1));
    }
}
