// Stand-in for Google Play services measurement internals: type helpers, handing on to gson's own.
package com.google.android.gms.internal.measurement;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public class p4 {
    public static Type a(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static boolean c(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static Class e(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static String j(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
