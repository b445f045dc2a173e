package unnamed;

/** SHELL-TODO */
public class SpaceInfoCache {
}
