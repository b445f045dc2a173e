package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The local databases the modules declare at start, by name, so that the store opens each one
 * with its class (and cleans them all on logout).
 */
public final class DatabaseRegistry {
    private static final DatabaseRegistry INSTANCE = new DatabaseRegistry();

    private final Map<String, Class<?>> databases = new LinkedHashMap<>();

    private DatabaseRegistry() {
    }

    public static DatabaseRegistry getInstance() {
        return INSTANCE;
    }

    /** Declares the database of the given name; a second call for the name replaces the class. */
    public synchronized void register(String name, Class<?> databaseClass) {
        if (name == null || databaseClass == null) {
            return;
        }
        databases.put(name, databaseClass);
    }

    public synchronized Class<?> getDatabaseClass(String name) {
        return databases.get(name);
    }

    public synchronized Map<String, Class<?>> getDatabases() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(databases));
    }
}
