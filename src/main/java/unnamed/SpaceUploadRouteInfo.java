package unnamed;

/**
 * Hears where the files picked in a chat panel are to be uploaded in the user's space.
 */
public interface SpaceUploadRouteInfo {
}
