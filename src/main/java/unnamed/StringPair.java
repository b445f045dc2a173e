/*
 * Holds two mutable string fields, annotated non-null, set together by the constructor.
 */
package unnamed;

import androidx.annotation.NonNull;

public class StringPair {
    @NonNull
    public String first;
    @NonNull
    public String second;

    public StringPair(@NonNull String f, @NonNull String s) {
        this.first = f;
        this.second = s;
    }
}
