// Stand-in for Minecraft's client: the one instance that the host creates, and what the mod reads of it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public Level f_91073_;
    /** The current screen. */
    public Screen f_91080_;
    public ServerData currentServer;
    public IntegratedServer singleplayerServer;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Window window = new Window(427, 240);
    private final SoundManager soundManager = new SoundManager();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public ServerData m_91089_() {
        return currentServer;
    }

    public boolean m_91091_() {
        return singleplayerServer != null;
    }

    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    public ClientPacketListener m_91403_() {
        // With no player this throws, where the game gives null.
        return f_91074_.f_108617_;
    }

    /** Opens the screen unless its ScreenOpenEvent is canceled, initialized as the game does; null closes it. */
    public void m_91152_(Screen screen) {
        // Unlike the game, the old screen's removed() is not called, a null screen stays null
        // instead of becoming the title screen, and a screen that a handler sets on the event is
        // ignored.
        if (MinecraftForge.EVENT_BUS.post(new ScreenOpenEvent(screen))) {
            return;
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }
}
