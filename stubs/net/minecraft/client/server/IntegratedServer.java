// Stand-in for the game's IntegratedServer: the singleplayer world and its folder.
package net.minecraft.client.server;

import java.nio.file.Path;
import java.util.Optional;

public class IntegratedServer {
    private final Path worldFolder;

    public IntegratedServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    public Optional<Path> m_182649_() {
        return Optional.of(worldFolder.resolve("icon.png"));
    }
}
