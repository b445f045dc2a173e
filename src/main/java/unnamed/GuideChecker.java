package unnamed;

/**
 * Decides which guide the contacts home shows at the bottom of the list.
 */
public class GuideChecker {

    /** The colleague recommendation: only when the server recommends someone. */
    public boolean canShowRecommendGuide(GuideInfo info) {
        return info != null && info.recommendColleagueCount > 0;
    }

    /** The invite guide: only when the user may invite people to the organization. */
    public boolean canShowInviteGuide(OrgComposite orgComposite) {
        return orgComposite != null && orgComposite.canInvite;
    }
}
