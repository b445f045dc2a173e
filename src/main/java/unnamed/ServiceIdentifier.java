/*
 * Base type for identifiers built from a UUID prefix and suffix, passing null as the third
 * argument to UuidIdentifier. The nested DefaultServiceIdentifier supplies a fixed prefix and
 * suffix and exposes a shared INSTANCE.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * service uuid
 *
 */
public abstract class ServiceIdentifier extends UuidIdentifier {

    public ServiceIdentifier(String uuidPrefix, String uuidSuffix) {
        super(uuidPrefix, uuidSuffix, null);
    }

    /**
     * Ignores the marker and delegates to the two-argument constructor.
     */
    public ServiceIdentifier(String uuidPrefix, String uuidSuffix, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(uuidPrefix, uuidSuffix);
    }

    //region region default service identifier
    public static final class DefaultServiceIdentifier extends ServiceIdentifier {

        @NotNull
        public final static DefaultServiceIdentifier INSTANCE = new DefaultServiceIdentifier();

        public DefaultServiceIdentifier() {
            // Passing null as the third argument selects the marker overload, which in turn ends
            // at the two-string constructor.
            super("00001100", "-d102-11e1-9b23-00025b00a5a5", null);
        }
    }

    //endregion

}
