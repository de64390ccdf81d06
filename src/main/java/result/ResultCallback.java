package result;

/**
 * A result handler that switches on its own kind to read the result it is given.
 */
public interface ResultCallback {
    void onResult(Object result);
}
