package unnamed;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A device service or characteristic named by a UUID, written as a prefix (the first eight hex
 * digits) and the fixed suffix of its family.
 */
public abstract class UuidIdentifier {
    public final UUID uuid;

    public UuidIdentifier(String uuidPrefix, String uuidSuffix, DefaultConstructorMarker marker) {
        this.uuid = UUID.fromString(uuidPrefix + uuidSuffix);
    }
}
