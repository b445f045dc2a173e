package unnamed;

/** SHELL-TODO */
public class TextCalculator {
}
