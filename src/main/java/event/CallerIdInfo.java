package event;

import java.nio.charset.StandardCharsets;

/**
 * The caller-id report (event 5): a type (0 a number, else a name) and the text in UTF-8.
 */
public final class CallerIdInfo {
    public final byte type;
    public final String number;

    private CallerIdInfo(byte type, String number) {
        this.type = type;
        this.number = number;
    }

    /**
     * Returns null for empty parameters.
     */
    public static CallerIdInfo parse(byte[] parameters) {
        if (parameters == null || parameters.length < 1) {
            return null;
        }
        return new CallerIdInfo(parameters[0], new String(parameters, 1, parameters.length - 1, StandardCharsets.UTF_8));
    }
}
