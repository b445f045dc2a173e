package unnamed;

/**
 * The route of an org's department page (the org's tree at a department).
 */
public final class OrgDetailRoute {
    public static final String ROUTE = "https://qr.app.example/page/org_dept_detail";

    private OrgDetailRoute() {
    }
}
