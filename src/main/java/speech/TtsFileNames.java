package speech;

/**
 * Names that TtsHandler gives the text it speaks.
 */
public final class TtsFileNames {
    private TtsFileNames() {
    }

    /**
     * The text as a file name: characters not allowed in file names removed, white space as '_'.
     */
    public static String toFileName(String text) {
        return text.replaceAll("[/\\\\:*\"<>|?]", "").trim().replaceAll("\\s+", "_");
    }

    /**
     * The text as the engine should read it: a number digit by digit, "123" as "1 2 3".
     */
    public static String toSpeechText(String text) {
        return text.matches("\\d+") ? String.join(" ", text.split("")) : text;
    }
}
