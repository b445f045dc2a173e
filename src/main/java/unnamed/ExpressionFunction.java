package unnamed;

import java.util.List;

/**
 * A function of the card expression language, called with its evaluated arguments.
 */
public abstract class ExpressionFunction {
    public abstract Object evalWithArgs(List args, EvalContext context);
}
