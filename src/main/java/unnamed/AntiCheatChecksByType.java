/*
 * Holds one anti-cheat check for each of pace, cadence, stride and location, with value-based
 * equality, hashing and a readable string form. The no-argument constructor goes through the mask
 * constructor, which builds default checks for flagged slots and then delegates to the primary
 * constructor. The primary constructor's null checks therefore apply to every construction path.
 */
package unnamed;

import com.dingtalk.run.module.api.AntiCheatTypeCheck;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AntiCheatChecksByType {
    @NotNull
    public final AntiCheatTypeCheck pace;
    @NotNull
    public final AntiCheatTypeCheck cadence;
    @NotNull
    public final AntiCheatTypeCheck stride;
    @NotNull
    public final AntiCheatTypeCheck location;

    public AntiCheatChecksByType(@NotNull AntiCheatTypeCheck pace, @NotNull AntiCheatTypeCheck cadence, @NotNull AntiCheatTypeCheck stride, @NotNull AntiCheatTypeCheck location) {
        // Each check throws at construction if its argument is null, naming the parameter, so the
        // getters and hashCode can use the fields without guards.
        Intrinsics.checkNotNullParameter(pace, "pace");
        Intrinsics.checkNotNullParameter(cadence, "cadence");
        Intrinsics.checkNotNullParameter(stride, "stride");
        Intrinsics.checkNotNullParameter(location, "location");
        this.pace = pace;
        this.cadence = cadence;
        this.stride = stride;
        this.location = location;
    }

    // Each bit of the mask marks a parameter that falls back to a default check.
    public AntiCheatChecksByType(AntiCheatTypeCheck pace, AntiCheatTypeCheck cadence, AntiCheatTypeCheck stride, AntiCheatTypeCheck location, int mask, DefaultConstructorMarker marker) {
        // A fresh default check is built for each flagged slot, so defaulted fields never share
        // one instance; unflagged slots pass the caller's argument through.
        this((mask & 1) != 0 ? new AntiCheatTypeCheck(0, 0, 3, null) : pace,
                (mask & 2) != 0 ? new AntiCheatTypeCheck(0, 0, 3, null) : cadence,
                (mask & 4) != 0 ? new AntiCheatTypeCheck(0, 0, 3, null) : stride,
                (mask & 8) != 0 ? new AntiCheatTypeCheck(0, 0, 3, null) : location);
    }

    public AntiCheatChecksByType() {
        // Mask 15 is 1+2+4+8, so all four slots get defaults and the null arguments are never
        // used.
        this(null, null, null, null, 15, null);
    }

    @NotNull
    public final AntiCheatTypeCheck getCadence() {
        return this.cadence;
    }

    @NotNull
    public final AntiCheatTypeCheck getLocation() {
        return this.location;
    }

    @NotNull
    public final AntiCheatTypeCheck getPace() {
        return this.pace;
    }

    @NotNull
    public final AntiCheatTypeCheck getStride() {
        return this.stride;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AntiCheatChecksByType)) {
            return false;
        }
        AntiCheatChecksByType other = (AntiCheatChecksByType) obj;
        // The four fields are compared by value, and any single mismatch makes the objects
        // unequal.
        if (!Intrinsics.areEqual(this.pace, other.pace) || !Intrinsics.areEqual(this.cadence, other.cadence) || !Intrinsics.areEqual(this.stride, other.stride) || !Intrinsics.areEqual(this.location, other.location)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes in the same field order as equals with a multiplier of 31, so
        // equal objects hash equally.
        return (((((this.pace.hashCode() * 31) + this.cadence.hashCode()) * 31) + this.stride.hashCode()) * 31) + this.location.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        AntiCheatTypeCheck pace = this.pace;
        AntiCheatTypeCheck cadence = this.cadence;
        AntiCheatTypeCheck stride = this.stride;
        AntiCheatTypeCheck location = this.location;
        // Produces AntiCheatChecksByType(pace=..., cadence=..., stride=..., location=...), using
        // each check's own toString.
        return "AntiCheatChecksByType(pace=" + pace + ", cadence=" + cadence + ", stride=" + stride + ", location=" + location + ")";
    }
}
