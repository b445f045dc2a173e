package unnamed;

/**
 * A video of a chat message, whose playable path is resolved on demand.
 */
public class VideoInfo {
}
