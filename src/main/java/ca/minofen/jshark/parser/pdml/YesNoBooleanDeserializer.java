package ca.minofen.jshark.parser.pdml;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Turns PDML's "yes" into true and any other text into false; an absent attribute stays null.
 */
public class YesNoBooleanDeserializer extends JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return "yes".equalsIgnoreCase(p.getText());
    }
}
