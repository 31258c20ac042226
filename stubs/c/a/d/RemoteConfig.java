/*
 * Serves config values from the app's private SharedPreferences file "remote_config", read once by
 * load; until load runs, every lookup sees an empty map.
 */
package c.a.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the remote config service: its values are the app's SharedPreferences file
 * "remote_config".
 */
public class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();
    private static Context context;
    public final Values values = new Values();

    public static class Values {
        Map<String, ?> values = Collections.emptyMap();

        public boolean has(String key) {
            return values.containsKey(key);
        }

        public boolean getBoolean(String key) {
            return Boolean.TRUE.equals(values.get(key));
        }

        public String getString(String key) {
            Object value = values.get(key);
            return value == null ? "" : value.toString();
        }
    }

    public static void load(Context context) {
        RemoteConfig.context = context.getApplicationContext();
        instance.values.values = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getAll();
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    public static boolean isLoaded() {
        return context != null;
    }

    public static boolean isDebuggable() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
