package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * A LayoutInflater bound to the page's themed context, so views it inflates take the page's theme
 * and skin; it keeps the factories of the inflater it wraps.
 */
public class ThemedLayoutInflater extends LayoutInflater {

    public ThemedLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new ThemedLayoutInflater(this, newContext);
    }

    @Override
    protected android.view.View onCreateView(String name, android.util.AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : new String[]{"android.widget.", "android.webkit.", "android.app."}) {
            try {
                android.view.View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        return super.onCreateView(name, attrs);
    }
}
