/*
 * Rejects a null or empty string and otherwise returns it unchanged, so the check can wrap a value
 * inline.
 */
package c4;

public final class Preconditions {
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
