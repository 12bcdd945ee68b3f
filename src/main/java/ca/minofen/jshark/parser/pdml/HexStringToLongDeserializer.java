/*
 * Jackson deserializer that turns hexadecimal attribute text into a Long, as used for Field's
 * unmaskedvalue.
 */
package ca.minofen.jshark.parser.pdml;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class HexStringToLongDeserializer extends JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String hexString = p.getText();
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        
        try {
            // Radix 16 with no prefix: "ff" gives 255, but "0xff" or values above 7fffffffffffffff
            // throw here and yield null.
            return Long.parseLong(hexString, 16);
        } catch (NumberFormatException e) {
            // If parsing fails, return null
            return null;
        }
    }
}
