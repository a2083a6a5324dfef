// Stand-in for Brigadier's ParseResults: the literals at the node reached and the word being typed.
package com.mojang.brigadier;

import java.util.Collection;

public class ParseResults<S> {
    final Collection<String> literals;
    final String word;

    ParseResults(Collection<String> literals, String word) {
        this.literals = literals;
        this.word = word;
    }
}
