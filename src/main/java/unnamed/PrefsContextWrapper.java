/*
 * Context wrapper that serves shared preferences from the primary context. Each preferences object
 * it returns is wrapped in a SharedPreferencesWrapper, which records whether the owner context is
 * the Application and the owner's simple class name.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

public class PrefsContextWrapper extends ContextWrapper {
    public final Context primaryContext;
    public final Context ownerContext;

    public PrefsContextWrapper(Context primaryContext, Context ownerContext) {
        super(primaryContext);
        this.primaryContext = primaryContext;
        this.ownerContext = ownerContext;
    }

    @Override
    public Context getBaseContext() {
        // Peels off every ContextWrapper layer of the primary context and returns the innermost
        // context, not the direct base stored by the super constructor.
        Context context = this.primaryContext;
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    @Override
    public SharedPreferences getSharedPreferences(String str, int i) {
        // A new wrapper is made on each call, and the owner context must not be null because its
        // class is read.
        SharedPreferences sharedPreferences = this.primaryContext.getSharedPreferences(str, i);
        Context context = this.ownerContext;
        return new SharedPreferencesWrapper(sharedPreferences, context instanceof Application, context.getClass().getSimpleName());
    }
}
