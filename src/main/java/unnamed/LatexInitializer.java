package unnamed;

import android.content.Context;

import ru.noties.jlatexmath.JLatexMathAndroid;

/**
 * Prepares the LaTeX library (its fonts and resources) once per process.
 */
public final class LatexInitializer {

    private static volatile boolean initialized;

    private LatexInitializer() {
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        synchronized (LatexInitializer.class) {
            if (!initialized) {
                JLatexMathAndroid.init(context);
                initialized = true;
            }
        }
    }
}
