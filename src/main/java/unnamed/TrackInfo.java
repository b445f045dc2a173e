package unnamed;

/** SHELL-TODO */
public class TrackInfo {
}
