/*
 * Checks how WrapperQuerySourceCommand turns a command-block chain into the editor's texts.
 * chain() reduces a query to one string: each text's lines joined by "|", then the index of the
 * queried block. The tests cover the order of the chain and the index of the queried block. They
 * also cover when a kept source is returned instead of the block's command, and the undo/redo
 * history of one text.
 */
package io.aldevo.bettercommandblock;

import com.aldevo.ide.data.QueryData;
import com.aldevo.ide.data.Text;
import io.aldevo.bettercommandblock.ide.WrapperQuerySourceCommand;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ChainTest extends GameTest {

    private static QueryData query(int x, int y, int z) {
        return new WrapperQuerySourceCommand().queryChainSource((CommandBlockEntity) Main.client.m_7702_(new BlockPos(x, y, z)));
    }

    /** The lines of each text of the chain, and the index of the clicked one. */
    private static String chain(int x, int y, int z) {
        QueryData data = query(x, y, z);
        List<String> texts = new ArrayList<>();
        for (Text<?> text : data.getTexts()) {
            // The raw lines are only read here; a three-line kept source reads "// greet|const who
            // = @p|say hi %who%".
            texts.add(String.join("|", text.getRawDataLine_DO_NOT_USE_FOR_MODIFICATION()));
        }
        // List.toString adds the brackets and ", " separators, giving for example "[say one, say
        // two, say three] 1" when the second of three blocks is queried.
        return texts + " " + data.getIndexToEdit();
    }

    @Test
    void wholeChainIsLoadedFirstBlockFirst() {
        // Three east-facing blocks at x 0, 1 and 2 form one chain. Querying x 1 or x 2 still lists
        // the texts from the redstone block at x 0; only the index changes, to 1 or 2.
        run("place 0 64 0 east REDSTONE say one", "place 1 64 0 east SEQUENCE auto say two", "place 2 64 0 east SEQUENCE auto say three");
        assertEquals("[say one, say two, say three] 1", chain(1, 64, 0));
        assertEquals("[say one, say two, say three] 2", chain(2, 64, 0));

        // The block at x 11 faces south, so the chain turns onto z 1; the third block, queried
        // there, gets index 2.
        run("place 10 64 0 east REDSTONE say a", "place 11 64 0 south SEQUENCE auto say b", "place 11 64 1 south SEQUENCE auto say c");
        assertEquals("[say a, say b, say c] 2", chain(11, 64, 1));

        // An up-facing block alone makes a one-text chain. The west-facing block at x 31 points
        // back at x 30 and is not taken into the chain of x 30.
        run("place 20 64 0 up REDSTONE say lone", "place 30 64 0 east REDSTONE say x", "place 31 64 0 west SEQUENCE say back");
        assertEquals("[say lone] 0", chain(20, 64, 0));
        assertEquals("[say x] 0", chain(30, 64, 0));
    }

    @Test
    void keptSourceIsUsedWhileItMatchesTheCommand() {
        run("place 0 64 0 east REDSTONE say hi @p");
        Text<?> text = query(0, 64, 0).getTexts().get(0);
        // The selected line is replaced and two lines are inserted above it before save keeps this
        // source. It is returned while it still yields the block's command "say hi @p".
        text.setValueLineSelected("say hi %who%");
        text.addLine(0, "// greet");
        text.addLine(1, "const who = @p");
        text.save();
        assertEquals("[// greet|const who = @p|say hi %who%] 0", chain(0, 64, 0));

        // With a current server set, the plain command comes back instead of the kept source.
        // Setting it back to null leaves the next step to check only a changed command.
        Main.minecraft.currentServer = new ServerData("localhost:25565");
        assertEquals("[say hi @p] 0", chain(0, 64, 0));
        Main.minecraft.currentServer = null;

        ((CommandBlockEntity) Main.client.m_7702_(new BlockPos(0, 64, 0))).m_59141_().command = "say bye";
        // The block's command was changed to "say bye", which the kept source no longer matches,
        // so only the plain command is listed.
        assertEquals("[say bye] 0", chain(0, 64, 0));
    }

    @Test
    void undoAndRedoGoThroughEachChange() {
        run("place 0 64 0 east REDSTONE a");
        // History starts at "a"; each setValueLineSelected followed by putHistory adds an entry,
        // giving a, b, c, d with d current.
        Text<?> text = query(0, 64, 0).getTexts().get(0);
        for (String line : new String[] {"b", "c", "d"}) {
            text.setValueLineSelected(line);
            text.putHistory();
        }
        text.onUndo();
        text.onUndo();
        assertEquals("b", text.getLineSelected());
        text.onRedo();
        assertEquals("c", text.getLineSelected());
        // From c, four undos reach b and then a; the last two change nothing, since a is the
        // oldest entry.
        text.onUndo();
        text.onUndo();
        text.onUndo();
        text.onUndo();
        assertEquals("a", text.getLineSelected());
        text.onRedo();
        // After the redo back to b, the new entry e drops the redo path to c and d, so the next
        // redo keeps e and an undo returns to b.
        text.setValueLineSelected("e");
        text.putHistory();
        text.onRedo();
        assertEquals("e", text.getLineSelected());
        text.onUndo();
        assertEquals("b", text.getLineSelected());
    }
}
