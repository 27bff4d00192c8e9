/*
 * Checked exception with only a deprecated no-argument constructor, carrying no message or cause.
 */
package app.provider;

public class LegacyException extends Exception {
    @Deprecated
    public LegacyException() {
    }
}
