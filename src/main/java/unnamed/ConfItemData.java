package unnamed;

/** A meeting row of the home list; its original data is the room the server answered. */
public class ConfItemData extends HomeItemData {
}
