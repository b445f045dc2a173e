package unnamed;

/**
 * What the server suggests for the bottom guide of the contacts home: how many colleagues it
 * recommends adding.
 */
public class GuideInfo {
    public int recommendColleagueCount;
}
