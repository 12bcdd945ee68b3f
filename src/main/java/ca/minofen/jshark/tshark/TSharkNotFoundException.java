/*
 * Unchecked error for a failed executable lookup; only this package can construct it.
 */
package ca.minofen.jshark.tshark;

public class TSharkNotFoundException extends RuntimeException {
    TSharkNotFoundException(String message) {
        super(message);
    }
}
