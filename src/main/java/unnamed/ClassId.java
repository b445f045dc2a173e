package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A class named the way Kotlin metadata writes it: package parts joined by '/', nested classes
 * by '.', e.g. "kotlin/collections/Map.Entry". Equal names are equal ids.
 */
public final class ClassId {
    @NotNull
    public final String name;

    public ClassId(@NotNull String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassId && name.equals(((ClassId) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return name;
    }
}
