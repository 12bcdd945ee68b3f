/*
 * Converts a hex string value into bytes by removing every colon and decoding the rest, so "0a:1b"
 * becomes the two bytes 0x0a and 0x1b.
 */
package ca.minofen.jshark.parser.json.layers.eth;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import jakarta.xml.bind.DatatypeConverter;

import java.io.IOException;

public class HexStringToByteArrayDeserializer extends JsonDeserializer<byte[]> {

  @Override
  public byte[] deserialize(final JsonParser jsonParser,
                            final DeserializationContext ctxt) throws IOException {
    final String hexString = jsonParser.getValueAsString();
    // An odd count of hex digits left after removing colons makes parseHexBinary throw
    // IllegalArgumentException.
    return DatatypeConverter.parseHexBinary(hexString.replace(":", ""));
  }
}
