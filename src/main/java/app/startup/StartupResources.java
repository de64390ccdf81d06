/*
 * Holds the string resource id that discoverComponents compares bundle values against.
 */
package app.startup;

public final class StartupResources {
    public static final int androidx_startup = 2131820571;
}
