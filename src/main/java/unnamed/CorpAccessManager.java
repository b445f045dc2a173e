package unnamed;

/** SHELL-TODO */
public class CorpAccessManager {
}
