package unnamed;

/** SHELL-TODO */
public class OfficeSupport {
}
