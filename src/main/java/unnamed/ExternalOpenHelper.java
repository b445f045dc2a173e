package unnamed;

/** SHELL-TODO */
public class ExternalOpenHelper {
}
