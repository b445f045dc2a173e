package unnamed;

/** SHELL-TODO */
public class ParseErrorReporter {
}
