/*
 * Describes an array type as an element ClassId plus a nesting depth, fixed once built, and gives
 * it value semantics: equality and hashing use both fields, and toString wraps the element's text
 * in one kotlin/Array<...> layer per dimension.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArrayTypeId {
    @NotNull
    public final ClassId classId;
    /**
     * Number of array layers; the constructor does not check it, and zero or a negative value
     * makes toString print the bare class id.
     */
    public final int arrayDimensions;

    public ArrayTypeId(@NotNull ClassId classId, int arrayDimensions) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        this.classId = classId;
        this.arrayDimensions = arrayDimensions;
    }

    @NotNull
    public final ClassId getClassId() {
        return this.classId;
    }

    public final int getArrayDimensions() {
        return this.arrayDimensions;
    }

    /**
     * Returns the same field as getArrayDimensions, just as getElementClassId returns the same
     * field as getClassId.
     */
    public final int getArrayNestedness() {
        return this.arrayDimensions;
    }

    @NotNull
    public final ClassId getElementClassId() {
        return this.classId;
    }

    @Override
    @NotNull
    public String toString() {
        // Builds the text as prefix, element and suffix; with 2 dimensions the result is
        // kotlin/Array<kotlin/Array< followed by the classId's string and then >>.
        StringBuilder builder = new StringBuilder();
        int openCount = this.arrayDimensions;
        int closed = 0;
        for (int opened = 0; opened < openCount; opened++) {
            builder.append("kotlin/Array<");
        }
        builder.append(this.classId);
        int closeCount = this.arrayDimensions;
        for (; closed < closeCount; closed++) {
            builder.append(">");
        }
        String string = builder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
        return string;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ArrayTypeId)) {
            return false;
        }
        ArrayTypeId arrayTypeId = (ArrayTypeId)object;
        if (!Intrinsics.areEqual((Object)this.classId, (Object)arrayTypeId.classId)) {
            return false;
        }
        if (this.arrayDimensions != arrayTypeId.arrayDimensions) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ClassId classId = this.classId;
        int classHash = classId.hashCode();
        // Combines the class hash with the depth, so a class hash of 7 and 2 dimensions gives 7 *
        // 31 + 2 = 219; this matches equals, which compares the same two fields.
        return classHash * 31 + this.arrayDimensions;
    }
}
