package sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The consent status as the consent service last answered it, stored under "consent_status"
 * (0 unknown, 1 not required, 2 required, 3 obtained).
 */
public final class ConsentInfo {

    public static final class Store {
        public final SharedPreferences preferences;

        public Store(Context context) {
            this.preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
        }
    }

    public final Object lock = new Object();
    public boolean infoUpdated;
    public final Store store;

    public ConsentInfo(Context context) {
        this.store = new Store(context);
    }

    /** Stores the status the service answered; a status already obtained (3) is kept. */
    public void update(int status) {
        synchronized (lock) {
            if (store.preferences.getInt("consent_status", 0) != 3) {
                store.preferences.edit().putInt("consent_status", status).commit();
            }
            infoUpdated = true;
        }
    }
}
