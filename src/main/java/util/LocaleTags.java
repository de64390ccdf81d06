package util;

/**
 * Builds locale tags piece by piece.
 */
public final class LocaleTags {
    public static StringBuilder builder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
