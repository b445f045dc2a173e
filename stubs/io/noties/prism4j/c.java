package io.noties.prism4j;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the grammar locator that the prism4j bundler generates for the app (under its
 * shrunk name). No grammar is bundled here, so every language reads as plain text.
 */
public final class c implements GrammarLocator {

    @Override
    public Prism4j.Grammar grammar(Prism4j prism4j, String language) {
        return null;
    }

    @Override
    public Set<String> languages() {
        return Collections.emptySet();
    }
}
