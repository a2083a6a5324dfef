// Stand-in for the game's main class: it loads the mod as Forge does, then plays the game's part from the commands read on standard input (see the README).
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import io.aldevo.bettercommandblock.BetterCommandBlock;
import io.aldevo.bettercommandblock.MyListener;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public final class Main {
    private static final String[] COMMANDS = {"say", "give", "gamemode survival", "gamemode creative", "gamemode adventure",
            "gamemode spectator", "time set day", "time set night", "tp", "setblock", "summon", "execute", "weather clear", "weather rain"};
    private static boolean loaded;

    public static Minecraft minecraft;
    public static Level client, server;
    private static int mouseX = -1, mouseY = -1;

    /**
     * Its arguments are ignored and commands come from standard input, while the game's main reads
     * launch options from its arguments and starts the client.
     */
    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.print(run(line));
        }
    }

    /** Loads the mod the first time, then sets up a new client, its player and connection, and empty levels. */
    public static void start() {
        if (!loaded) {
            load(BetterCommandBlock.class, MyListener.class);
            loaded = true;
        }
        minecraft = new Minecraft();
        server = new Level(false, null);
        client = new Level(true, server);
        ClientPacketListener connection = new ClientPacketListener(server);
        for (String command : COMMANDS) {
            connection.m_105146_().register(command);
        }
        minecraft.f_91074_ = new LocalPlayer(connection);
        minecraft.f_91074_.mainHand = item("minecraft:wooden_shovel");
        minecraft.f_91073_ = client;
        minecraft.singleplayerServer = new IntegratedServer(Paths.get("saves", "Example World"));
        Screen.controlDown = Screen.shiftDown = false;
        mouseX = mouseY = -1;
    }

    /** As Forge does on a client: constructs the @Mod class, and registers the client's subscribers of its mod id on the event bus. */
    private static void load(Class<?> mod, Class<?>... subscribers) {
        try {
            mod.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (annotation.modid().equals(mod.getAnnotation(Mod.class).value()) && Arrays.asList(annotation.value()).contains(Dist.CLIENT)) {
                MinecraftForge.EVENT_BUS.register(subscriber);
            }
        }
    }

    /** Runs one command and answers what it prints. */
    public static String run(String line) {
        String[] w = line.trim().split(" +");
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return "";
        }
        Screen screen = minecraft.f_91080_;
        if (screen == null && Arrays.asList("type", "key", "click", "scroll", "tick").contains(w[0])) {
            return "no screen open: " + line + "\n";
        }
        try {
            switch (w[0]) {
            case "place":
                place(w);
                return "";
            case "hold":
                minecraft.f_91074_.mainHand = item(w[1]);
                return "";
            case "creative":
                minecraft.f_91074_.creative = Boolean.parseBoolean(w[1]);
                return "";
            case "use":
                MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(minecraft.f_91074_, client, InteractionHand.MAIN_HAND, pos(w)));
                MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(minecraft.f_91074_, server, InteractionHand.MAIN_HAND, pos(w)));
                return "";
            case "break":
                BlockPos pos = pos(w);
                boolean canceled = MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(server, pos, minecraft.f_91074_));
                if (!canceled) {
                    server.states.remove(pos);
                    server.entities.remove(pos);
                }
                return "break " + pos + (canceled ? ": canceled\n" : ": broken\n");
            case "vanilla":
                minecraft.m_91152_(new CommandBlockEditScreen((CommandBlockEntity) client.m_7702_(pos(w))));
                return "";
            case "type":
                for (char c : line.stripLeading().substring(5).toCharArray()) {
                    screen.m_5534_(c, 0);
                }
                return "";
            case "key":
                Screen.controlDown = Arrays.asList(w).contains("ctrl");
                Screen.shiftDown = Arrays.asList(w).contains("shift");
                // Modifier bits are passed as 0, so Ctrl and Shift reach the screen only through
                // its static flags, while the game also passes them in these bits.
                screen.m_7933_(keyCode(w[1]), 0, 0);
                Screen.controlDown = Screen.shiftDown = false;
                return "";
            case "click":
                moveMouse(w);
                screen.m_6375_(mouseX, mouseY, 0);
                return "";
            case "scroll":
                moveMouse(w);
                screen.m_6050_(mouseX, mouseY, Double.parseDouble(w[3]));
                return "";
            case "tick":
                screen.m_96624_();
                return "";
            case "show":
                return show();
            case "sent":
                return lines("sent: ", minecraft.m_91403_().sent);
            case "world":
                StringBuilder out = new StringBuilder();
                server.entities.forEach((at, entity) -> {
                    CommandBlockEntity block = (CommandBlockEntity) entity;
                    out.append("block ").append(at).append(' ').append(block.m_59148_()).append(" automatic=").append(block.m_59143_())
                            .append(" conditional=").append(block.m_59151_()).append(' ').append(block.m_59141_().m_45438_()).append('\n');
                });
                return out + lines("performed: ", server.performed);
            case "clipboard":
                return "clipboard: " + minecraft.f_91068_.m_90876_() + "\n";
            default:
                return "unknown command: " + line + "\n";
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException | ClassCastException e) {
            return "cannot read: " + line + " (" + e.getMessage() + ")\n";
        }
    }

    /** place X Y Z FACING MODE [conditional] [auto] COMMAND... */
    private static void place(String[] w) {
        Direction facing = Direction.m_122402_(w[4]);
        if (facing == null) {
            throw new IllegalArgumentException("no direction " + w[4]);
        }
        CommandBlockEntity block = new CommandBlockEntity(client, pos(w));
        block.mode = CommandBlockEntity.Mode.valueOf(w[5]);
        int i = 6;
        for (; i < w.length && (w[i].equals("conditional") || w[i].equals("auto")); i++) {
            block.conditional |= w[i].equals("conditional");
            block.automatic |= w[i].equals("auto");
        }
        block.m_59141_().command = String.join(" ", Arrays.copyOfRange(w, i, w.length));
        client.states.put(pos(w), new BlockState().m_61124_(CommandBlock.f_51793_, facing));
        client.entities.put(pos(w), block);
    }

    /** Renders the current screen once and answers each text drawn: y, x, colour, text. */
    private static String show() {
        Screen screen = minecraft.f_91080_;
        if (screen == null) {
            return "screen: none\n";
        }
        return "screen: " + screen.getClass().getSimpleName() + "\n" + lines("  ", render());
    }

    public static List<String> render() {
        minecraft.f_91062_.drawn.clear();
        minecraft.f_91080_.m_6305_(new PoseStack(), mouseX, mouseY, 0);
        return minecraft.f_91062_.drawn;
    }

    /** The mouse moves there, and a frame is drawn, before the click or the wheel. */
    private static void moveMouse(String[] w) {
        mouseX = Integer.parseInt(w[1]);
        mouseY = Integer.parseInt(w[2]);
        render();
    }

    private static int keyCode(String name) {
        return switch (name) {
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            case "delete" -> GLFW.GLFW_KEY_DELETE;
            case "left" -> GLFW.GLFW_KEY_LEFT;
            case "right" -> GLFW.GLFW_KEY_RIGHT;
            case "up" -> GLFW.GLFW_KEY_UP;
            case "down" -> GLFW.GLFW_KEY_DOWN;
            case "home" -> GLFW.GLFW_KEY_HOME;
            case "end" -> GLFW.GLFW_KEY_END;
            case "tab" -> GLFW.GLFW_KEY_TAB;
            case "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "space" -> GLFW.GLFW_KEY_SPACE;
            default -> {
                if (name.length() != 1 || !Character.isLetter(name.charAt(0))) {
                    throw new IllegalArgumentException("no key " + name);
                }
                yield Character.toUpperCase(name.charAt(0));
            }
        };
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private static ItemStack item(String name) {
        return new ItemStack(new Item(new ResourceLocation(name)));
    }

    private static String lines(String prefix, List<?> items) {
        StringBuilder out = new StringBuilder();
        for (Object item : items) {
            out.append(prefix).append(item).append('\n');
        }
        return out.toString();
    }
}
