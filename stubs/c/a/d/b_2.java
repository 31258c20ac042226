package c.a.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the remote config service: its values are the app's SharedPreferences file
 * "remote_config".
 */
public class b_2 {
    private static final b_2 instance = new b_2();
    private static Context context;
    /** The loaded values. */
    public final Values g = new Values();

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

    /** Loads the values. */
    public static void a(Context context) {
        b_2.context = context.getApplicationContext();
        instance.g.values = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getAll();
    }

    public static b_2 b() {
        return instance;
    }

    /** Whether the values are loaded. */
    public static boolean a() {
        return context != null;
    }

    /** Whether the app is a debuggable build. */
    public static boolean d() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
