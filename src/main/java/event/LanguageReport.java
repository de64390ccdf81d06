package event;

import java.util.Arrays;

/**
 * The prompt-language report (event 23). Its payload is the opcode (2 bytes), the language code
 * and any further language data.
 */
public final class LanguageReport {
    public byte languageCode;
    public byte[] languageData;

    public boolean parse(byte[] payload) {
        if (payload == null || payload.length < 3) {
            return false;
        }
        languageCode = payload[2];
        languageData = Arrays.copyOfRange(payload, 3, payload.length);
        return true;
    }
}
