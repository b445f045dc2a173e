package unnamed;

/** The realms the user belongs to. */
public class RealmListObject {
}
