package unnamed;

/** SHELL-TODO */
public class CreatorInfo {
}
