/*
 * Sends a "Page_PersonInfo_Location" custom statistics event, and does nothing when the STATISTICS
 * artifact is unavailable.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

public class PersonInfoLocationReporter {

    public static void reportPersonInfoLocation() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        statistics.customEvent("Page_PersonInfo_Location", null, null);
    }

    /**
     * Private constructor prevents instances of this static-only helper.
     */
    private PersonInfoLocationReporter() {}
}
