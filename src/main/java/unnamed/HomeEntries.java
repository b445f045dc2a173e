package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The entries of the meetings home, in the order they show; entries register themselves here. */
public final class HomeEntries {
    private static final List<ConfHomeEntranceBase> ENTRANCES = new ArrayList<>();

    static {
        register(new BizCallHomeEntrance());
    }

    private HomeEntries() {
    }

    public static synchronized void register(ConfHomeEntranceBase entrance) {
        for (ConfHomeEntranceBase known : ENTRANCES) {
            if (known.getKey().equals(entrance.getKey())) {
                return;
            }
        }
        ENTRANCES.add(entrance);
    }

    /** The entries available now. */
    public static synchronized List<ConfHomeEntranceBase> createEntries() {
        List<ConfHomeEntranceBase> entries = new ArrayList<>();
        for (ConfHomeEntranceBase entrance : ENTRANCES) {
            if (entrance.isAvailable()) {
                entries.add(entrance);
            }
        }
        return entries;
    }
}
