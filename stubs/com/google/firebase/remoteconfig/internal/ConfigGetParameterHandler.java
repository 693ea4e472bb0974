package c.f.a.a.g.e;

import c.f.b.h.a_2;

import java.util.regex.Pattern;

/** Stand-in for Remote Config's value lookup: the active values, then the defaults. */
public class mb {
    public static final Pattern a = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern b = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final a_2.Cache c, d;

    public mb(a_2.Cache active, a_2.Cache defaults) {
        c = active;
        d = defaults;
    }

    public static String a(a_2.Cache cache, String key, String type) {
        return cache.values.get(key);
    }
}
