/*
 * Unchecked; thrown by JShark's constructor for an unsupported encryption type.
 */
package ca.minofen.jshark.capture;

public class UnknownEncryptionStandardException extends RuntimeException {
    public UnknownEncryptionStandardException(String message) {
        super(message);
    }
}
