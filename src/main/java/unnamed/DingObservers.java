package unnamed;

import android.content.Context;

/**
 * Observers of dings that views attach for the signed-in user.
 */
public final class DingObservers {
    private DingObservers() {
    }

    /**
     * Told when the confirmation state of a ding changes. Attach it for the user whose
     * confirmations it watches, then add it to the ding.
     *
     * @param <T> the confirmation state
     */
    public abstract static class ConfirmationCallback<T> {
        private Context context;
        private long uid;

        /** Binds the callback to the user whose confirmations it watches. */
        public void attach(Context context, long uid) {
            this.context = context == null ? null : context.getApplicationContext();
            this.uid = uid;
        }

        /** The user the callback was attached for; 0 before attach. */
        public long getUid() {
            return uid;
        }

        public Context getContext() {
            return context;
        }

        public abstract void onStatusChanged(T status);

        /**
         * Whether the new state is taken as it is, without loading the ding again from the server.
         * By default the ding is loaded again.
         */
        public boolean isIgnoreFetchFromServer() {
            return false;
        }
    }
}
