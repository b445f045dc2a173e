package unnamed;

/** SHELL-TODO */
public class CreatorNickFetcher {
}
