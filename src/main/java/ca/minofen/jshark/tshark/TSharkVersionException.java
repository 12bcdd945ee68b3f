/*
 * Unchecked error for tshark version problems, such as output with no parsable version number. Its
 * three constructors mirror RuntimeException's.
 */
package ca.minofen.jshark.tshark;

public class TSharkVersionException extends RuntimeException {

    public TSharkVersionException(String message) {
        super(message);
    }

    public TSharkVersionException(Throwable cause) {
        super(cause);
    }

    public TSharkVersionException(String message, Throwable cause) {
        super(message, cause);
    }

}
