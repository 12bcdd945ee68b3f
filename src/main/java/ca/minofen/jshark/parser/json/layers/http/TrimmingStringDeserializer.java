/*
 * Reads the current value as text and strips trailing line breaks via sanitize, which the HTTP
 * subclasses also apply to map keys.
 */
package ca.minofen.jshark.parser.json.layers.http;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class TrimmingStringDeserializer extends JsonDeserializer<String> {
    @Override
    public String deserialize(final JsonParser jsonParser, final DeserializationContext ctxt)
            throws IOException {
        String string = jsonParser.getValueAsString();
        return sanitize(string);
    }

    // Strips trailing real or escaped CRLF sequences
    public static String sanitize(String string) {
        // Each removed unit needs both halves, so "a\r\n\\r\\n" becomes "a" while a lone trailing
        // "\n" stays.
        return string == null ? null : string.replaceAll("((\\r|\\\\r)(\\n|\\\\n))+$", "");
    }
}
