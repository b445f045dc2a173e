package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/** Adds the realm the user is signed in to (0 outside any) to every monitor commit. */
public class AppMonitorArgsFetcher implements Statistics.CustomArgsFetcher {
    @Override
    public Map<String, String> fetch() {
        Map<String, String> args = new HashMap<>();
        ContactInterface contact = ContactInterface.getInstance();
        args.put("realmId", String.valueOf(contact == null ? 0L : contact.getCurrentRealmId(0L)));
        return args;
    }
}
