/*
 * Pairs a non-null payload with a cancelled flag; only the flag can change later.
 */
package unnamed;

import androidx.annotation.NonNull;

public class PayloadWrapper {
    public boolean cancelled;
    @NonNull
    public final Payload payload;

    public PayloadWrapper(@NonNull Payload payload, boolean cancelled) {
        this.payload = payload;
        this.cancelled = cancelled;
    }
}
