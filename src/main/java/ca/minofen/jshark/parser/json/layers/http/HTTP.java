/*
 * Base for one HTTP layer bound from JSON by Jackson. Keys with no mapped field arrive at
 * anySetter, which keeps string and number values in miscProperties. Every other value, including
 * objects, booleans and nulls, goes to the subclass's childAnySetter. Subclasses share MAPPER to
 * convert the nested values they pick out there.
 */
package ca.minofen.jshark.parser.json.layers.http;

import ca.minofen.jshark.parser.ParserFactory;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties("\\r\\n")
public abstract class HTTP {
    protected static final ObjectMapper MAPPER = ParserFactory.getJsonMapper();

    /**
     * NON_EMPTY leaves the map out of serialized output while it has no entries.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final Map<String, Object> miscProperties = new HashMap<>();

    @JsonProperty("http.prev_request_in")
    private String prevRequestIn;

    protected abstract void childAnySetter(String name, Object value);

    @JsonAnySetter
    public void anySetter(String name, Object value) {
        if (value instanceof String) {
            miscProperties.put(name, value);
        } else if (value instanceof Number) {
            miscProperties.put(name, value);
        } else {
            childAnySetter(name, value);
        }
    }

    public Map<String, Object> getMiscProperties() {
        return miscProperties;
    }

    public String getPrevRequestIn() {
        return prevRequestIn;
    }
}
