/*
 * Supplies completion proposals to the command editor from the vanilla Brigadier command
 * dispatcher. update reads the selected line and cursor index and stores the text before and after
 * the cursor and the word before it in inherited fields. It then parses the text before the cursor
 * with the dispatcher. Once the suggestion future completes, it replaces the shared suggestions
 * list with the suggestion texts and moves the selection back to the first entry.
 */
package io.aldevo.bettercommandblock.ide;

import com.aldevo.ide.cursor.ACursor;
import com.aldevo.ide.gui.GuiIDE;
import com.aldevo.ide.postprocessor.ACompletion;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

/** Class needed to get suggestions from the vanilla command dispatcher of the client connection. */
public class WrapperCompletion extends ACompletion<PoseStack, Suggestion> {

    public WrapperCompletion(final GuiIDE<PoseStack, Component> editorScreen) {
        // The parent receives the localized string of the defaultproposals translation key, not
        // the key itself.
        super(editorScreen, editorScreen.createText("gui.bettercommandblock.completion.defaultproposals").getString());
    }

    @Override
    public final void update() {

        String line = this.refGuiIDE.getTextEdited().getLineSelected();
        int indexInsertion = this.refGuiIDE.getTextEdited().getCursor().getIndex();
        this.strBeforInsertion = ACursor.contentBeforeIndex(line, indexInsertion);
        this.strAfterInsertion = ACursor.contentAfterIndex(line, indexInsertion);
        this.wordBeforeInsertion = ACursor.wordBeforeIndex(line, indexInsertion);

        // The reset runs first so that no stale suggestions from an earlier call survive into this
        // run.
        this.vanillaSuggestion = EMPTY_SUGGESTIONS;
        // Only the text before the cursor is parsed, so proposals match the point being typed: for
        // "/give @p x" with the cursor after "@p", "give @p" is parsed.
        StringReader cmd = new StringReader(this.strBeforInsertion);
        // Dispatcher commands carry no slash, so one leading slash is skipped; a second one would
        // stay.
        if (cmd.canRead() && cmd.peek() == '/') { cmd.skip(); }
        Minecraft mcSingleton = Minecraft.m_91087_();
        if (mcSingleton != null) {
            CommandDispatcher<SharedSuggestionProvider> cmdDispatcher = mcSingleton.f_91074_.f_108617_.m_105146_();
            ParseResults<SharedSuggestionProvider> currentParse = cmdDispatcher.parse(cmd, mcSingleton.f_91074_.f_108617_.m_105137_());
            CompletableFuture<Suggestions> pendingSuggestions = cmdDispatcher.getCompletionSuggestions(currentParse);

            // The list is rebuilt only when the future completes, which may happen after update
            // has returned.
            pendingSuggestions.thenRun(() -> {
                if (pendingSuggestions.isDone()) {
                    try {
                        this.vanillaSuggestion = pendingSuggestions.get().getList();
                    } catch (Exception ignored) {
                        this.vanillaSuggestion = EMPTY_SUGGESTIONS;
                    }
                }

                List<String> suggestionTexts = new ArrayList<String>();
                for (Suggestion suggestion : this.vanillaSuggestion) {
                    suggestionTexts.add(suggestion.getText());
                }
                this.suggestions.clear();
                // The index goes back to 0 because the old index may lie past the end of the new,
                // shorter list.
                this.idxSelected = 0;
                this.suggestions.addAll(suggestionTexts);
            });
        }
    }
}
