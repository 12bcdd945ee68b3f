/*
 * Output formats for TShark; JShark lowercases each name to build the -T argument.
 */
package ca.minofen.jshark.capture;

public enum TsharkOutputFormat {
    PDML,
    JSON,
}
