package unnamed;

/**
 * The text colours of a themed control in its normal, disabled and pressed states.
 */
public abstract class BaseTextColors {

    public abstract int getTextNormalColor();

    public abstract int getTextDisableColor();

    public abstract int getTextPressColor();
}
