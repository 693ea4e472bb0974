package c.f.b.h;

import android.content.Context;
import android.content.SharedPreferences;

import c.f.a.a.g.e.ib;
import c.f.a.a.g.e.mb;
import c.f.a.a.j.h_2;

import com.blankj.utilcode.util.Utils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config under the names the app calls. Its values come from the
 * local file res/raw/remote_config.properties, which points at this machine; values put in
 * {@code local} take their place.
 */
public class a_2 {
    static a_2 instance;
    public static final Map<String, String> local = new HashMap<>();

    public static class Cache {
        public final Map<String, String> values = new HashMap<>();

        public h_2<Map<String, String>> b() {
            return h_2.done(values, true);
        }
    }

    public static class Metadata {
        public final SharedPreferences c = Utils.getApp().getSharedPreferences("frc_metadata", Context.MODE_PRIVATE);
    }

    public final Executor b_4 = Runnable::run;
    public final Cache c_4, d = new Cache(), defaults = new Cache();
    public final ib f = new ib(this);
    public final mb g = new mb(d, defaults);
    public final Metadata h = new Metadata();

    a_2() {
        c_4 = f.j;
    }

    public static synchronized a_2 a() {
        if (instance == null) instance = new a_2();
        return instance;
    }

    public Map<String, String> load() {
        Map<String, String> values = new HashMap<>();
        Context app = Utils.getApp();
        int id = app.getResources().getIdentifier("remote_config", "raw", app.getPackageName());
        try (InputStream in = app.getResources().openRawResource(id)) {
            Properties file = new Properties();
            file.load(in);
            for (String key : file.stringPropertyNames()) values.put(key, file.getProperty(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        values.putAll(local);
        return values;
    }

    /** Records the end of a fetch. */
    public void a(h_2<Object> fetch) {
    }

    /** activate: the fetched values become the active ones. */
    public h_2<Boolean> a(h_2<?> fetched, h_2<?> active, Object completed) {
        d.values.clear();
        d.values.putAll(c_4.values);
        return h_2.done(true, true);
    }

    /** getString */
    public String a(String key) {
        String value = d.values.get(key);
        return value != null ? value : "";
    }
}
