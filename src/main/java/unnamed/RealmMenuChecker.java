package unnamed;

/** The menus hidden on files of an exclusive (realm) org's space: those that send a file out. */
public final class RealmMenuChecker {
    private RealmMenuChecker() {
    }

    public static boolean isRealmMenu(int menuId) {
        return menuId == 20 || menuId == 200 || menuId == 210;
    }
}
