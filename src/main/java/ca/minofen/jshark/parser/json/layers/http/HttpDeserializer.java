/*
 * Chooses the concrete HTTP subclass from the keys of the buffered JSON object. "http.request"
 * wins over "http.response" when both exist, and an object with neither yields null instead of an
 * error.
 */
package ca.minofen.jshark.parser.json.layers.http;

import ca.minofen.jshark.parser.json.layers.http.request.HttpRequest;
import ca.minofen.jshark.parser.json.layers.http.response.HttpResponse;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class HttpDeserializer extends JsonDeserializer<HTTP> {

    @Override
    public HTTP deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // The cast requires the parser's codec to be an ObjectMapper. readTree then consumes the
        // whole object so its keys can be checked before binding.
        ObjectMapper mapper = (ObjectMapper) jp.getCodec();
        JsonNode node = mapper.readTree(jp);
        if (node.has("http.request")) {
            return mapper.treeToValue(node, HttpRequest.class);
        } else if (node.has("http.response")) {
            return mapper.treeToValue(node, HttpResponse.class);
        }
        return null;
    }
}
