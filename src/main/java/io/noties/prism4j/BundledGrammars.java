package io.noties.prism4j;

import io.noties.prism4j.annotations.PrismBundle;

/**
 * Tells the prism4j bundler which language grammars to bundle. It generates GrammarLocatorDef in
 * this package, the grammar locator that code blocks highlight with.
 */
@PrismBundle(includeAll = true)
final class BundledGrammars {
}
