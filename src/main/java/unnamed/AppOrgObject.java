package unnamed;

/** The org an app belongs to, as the realm looks it up. */
public class AppOrgObject {
}
