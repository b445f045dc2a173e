package unnamed;

/** SHELL-TODO */
public class DateFormatter {
}
