package unnamed;

/** SHELL-TODO */
public class CrashLogger {
}
