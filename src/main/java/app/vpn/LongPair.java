package app.vpn;

/**
 * Immutable pair of two long values, each set once.
 */
public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long j, long j2) {
        this.first = j;
        this.second = j2;
    }
}
