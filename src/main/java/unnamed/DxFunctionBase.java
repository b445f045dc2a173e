package unnamed;

/**
 * A function of the card templates' expressions, known to the template engine by its name.
 */
public abstract class DxFunctionBase {

    public abstract String getDxFunctionName();
}
