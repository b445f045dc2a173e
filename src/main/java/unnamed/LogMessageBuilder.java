package unnamed;

/** SHELL-TODO */
public class LogMessageBuilder {
}
