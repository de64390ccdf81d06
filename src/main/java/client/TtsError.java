package client;

/**
 * An engine result: code 0 with the file name of the audio made, or a failure code and message.
 */
public final class TtsError {
    public final int code;
    public final String message;
    public String fileName;

    public TtsError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "TtsError{code=" + code + ", message=" + message + ", fileName=" + fileName + "}";
    }
}
