/*
 * One piece of a chunked response body, with its size, data and boundary kept as raw strings;
 * HttpResponse builds a list of these while parsing.
 */
package ca.minofen.jshark.parser.json.layers.http.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Chunk {

    @JsonProperty("http.chunk_size")
    private String size;

    @JsonProperty("http.chunk_data")
    private String data;

    @JsonProperty("http.chunk_boundary")
    private String boundary;

    public String getSize() {
        return size;
    }

    public String getData() {
        return data;
    }

    public String getBoundary() {
        return boundary;
    }
}
