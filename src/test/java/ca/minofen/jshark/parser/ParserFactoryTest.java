/*
 * Checks the mappers from ParserFactory: JSON string trimming and the choice of HTTP request or
 * response type, a colon-hex byte deserializer, and the PDML mapper's handling of bad hex.
 */
package ca.minofen.jshark.parser;

import ca.minofen.jshark.parser.json.layers.eth.HexStringToByteArrayDeserializer;
import ca.minofen.jshark.parser.json.layers.http.HTTP;
import ca.minofen.jshark.parser.json.layers.http.request.HttpRequest;
import ca.minofen.jshark.parser.json.layers.http.response.HttpResponse;
import ca.minofen.jshark.parser.pdml.Field;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ParserFactoryTest {

    /**
     * One mapper is shared across tests, and each test only reads with it.
     */
    private final ObjectMapper json = ParserFactory.getJsonMapper();

    @Test
    void jsonMapperTrimsLineEndsAndPicksRequestOrResponse() throws Exception {
        // A trailing \r\n on a string value is dropped.
        assertEquals("Host: x", json.readValue("\"Host: x\\r\\n\"", String.class));
        // When both http.request and http.response are present, the request type wins, and a layer
        // with neither key becomes null.
        assertInstanceOf(HttpRequest.class, json.readValue("{\"http.request\":\"1\",\"http.response\":\"1\"}", HTTP.class));
        assertInstanceOf(HttpResponse.class, json.readValue("{\"http.response\":\"1\"}", HTTP.class));
        assertNull(json.readValue("{\"http.host\":\"x\"}", HTTP.class));
    }

    @Test
    void hexStringBecomesBytes() throws Exception {
        // The mapper is built by hand so only this deserializer runs: "0a:1b" splits at colons
        // into bytes 0x0a and 0x1b.
        ObjectMapper mapper = new ObjectMapper().registerModule(
                new SimpleModule().addDeserializer(byte[].class, new HexStringToByteArrayDeserializer()));
        assertArrayEquals(new byte[]{0x0a, 0x1b}, mapper.readValue("\"0a:1b\"", byte[].class));
    }

    @Test
    void pdmlUnmaskedValueThatIsNotHexIsNull() throws Exception {
        // "zz" is not hex, so the field reads as null instead of throwing.
        Field field = ParserFactory.getPdmlMapper().readValue("<field unmaskedvalue=\"zz\"/>", Field.class);
        assertNull(field.getUnmaskedValue());
    }
}
