package unnamed;

/** SHELL-TODO */
public class TrackerManager {
}
