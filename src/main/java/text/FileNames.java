package text;

/**
 * File-name joins used by AacEncoder.
 */
public final class FileNames {
    private FileNames() {
    }

    /**
     * Appends to the caller's own builder, which keeps the parts afterwards. The returned string
     * includes anything the builder already held.
     */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat(String name, String suffix) {
        return name + suffix;
    }
}
