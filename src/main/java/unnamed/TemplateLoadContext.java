package unnamed;

/**
 * What a card template is loaded for.
 */
public class TemplateLoadContext {
}
