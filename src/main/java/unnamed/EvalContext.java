package unnamed;

/**
 * What an expression is evaluated against.
 */
public class EvalContext {
}
