package util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class ShellCommands {

    /**
     * True when the command runs and prints at least one line (for "which su": su was found).
     */
    public static boolean isCommandAvailable(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return reader.readLine() != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
