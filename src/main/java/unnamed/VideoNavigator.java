package unnamed;

/** SHELL-TODO */
public class VideoNavigator {
}
