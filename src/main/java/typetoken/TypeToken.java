/*
 * Wraps a non-null Type, storing the value p4.a returns for it, the class p4.e derives from that
 * value, and that value's hash. Equality and the string form are computed by p4 from the stored
 * value.
 */
package typetoken;

import com.google.android.gms.internal.measurement.p4;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Holds a canonical {@link Type} together with its raw class.
 */
public final class TypeToken {

    public final Type type;

    public final Class rawType;

    public final int hash;

    public TypeToken(Type type) {
        // A null type throws a NullPointerException here, before p4 is called.
        Objects.requireNonNull(type);
        this.type = p4.a(type);
        this.rawType = p4.e(this.type);
        // Computed once, so hashCode returns it without further work.
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken
                && p4.c(type, ((TypeToken) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return p4.j(type);
    }
}
