package unnamed;

/**
 * An organisation's mail service as the user sees it: whether it is a trial, how many trial days
 * are left, whether the user administers it, and its watermark switch.
 */
public class UserOrgInfoModel {
    public long orgId;
    public boolean isTrialAccount;
    public boolean isOaAdimin;
    public int trialLeftDays;
    public boolean waterMarkEnabled;
}
