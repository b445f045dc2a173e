/*
 * Holds the delimiter processors and link reference definitions handed to the commonmark inline
 * parser, both fixed at construction and returned by the InlineParserContext methods.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import org.commonmark.parser.InlineParserContext;
import org.commonmark.parser.delimiter.DelimiterProcessor;

public class InlineParserContextImpl implements InlineParserContext {
    public final List<DelimiterProcessor> customDelimiterProcessors;
    public final Map<String, rng> linkReferenceDefinitions;

    public InlineParserContextImpl(List<DelimiterProcessor> customDelimiterProcessors, Map<String, rng> linkReferenceDefinitions) {
        this.customDelimiterProcessors = customDelimiterProcessors;
        this.linkReferenceDefinitions = linkReferenceDefinitions;
    }

    @Override
    public List<DelimiterProcessor> getCustomDelimiterProcessors() {
        return this.customDelimiterProcessors;
    }

    @Override
    public rng getLinkReferenceDefinition(String label) {
        // Looks the label up exactly as given; an unknown label yields null, and a null map here
        // throws NullPointerException.
        return this.linkReferenceDefinitions.get(label);
    }
}
