package unnamed;

/**
 * One unit of work of the mail SDK's task engine: execute runs it once, on the engine's thread,
 * and answers whether it succeeded.
 */
public abstract class CommandTask {
    public abstract boolean execute();
}
