// Stand-in for Brigadier's CommandDispatcher: a tree of literal commands that the host registers.
package com.mojang.brigadier;

import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final Node root = new Node();

    /** Registers a path of literals, such as "time set day". */
    public void register(String literals) {
        Node node = root;
        // Only literals, given as one string, are registered here. Brigadier takes builders and
        // also parses arguments.
        for (String literal : literals.split(" ")) {
            node = node.children.computeIfAbsent(literal, k -> new Node());
        }
    }

    /** Follows the whole words of the input; the last one is the word being typed. */
    public ParseResults<S> parse(StringReader reader, S source) {
        String[] words = reader.getRemaining().split(" ", -1);
        Node node = root;
        for (int i = 0; i < words.length - 1 && node != null; i++) {
            node = node.children.get(words[i]);
        }
        return new ParseResults<>(node == null ? Collections.emptySet() : node.children.keySet(), words[words.length - 1]);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        List<Suggestion> suggestions = new ArrayList<>();
        for (String literal : parse.literals) {
            if (literal.startsWith(parse.word)) {
                suggestions.add(new Suggestion(literal));
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(suggestions));
    }

    private static final class Node {
        private final Map<String, Node> children = new LinkedHashMap<>();
    }
}
