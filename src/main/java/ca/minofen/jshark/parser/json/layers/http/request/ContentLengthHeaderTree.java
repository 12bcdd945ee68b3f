/*
 * Wraps the content-length value nested under a request's content-length header tree, kept as
 * unparsed text.
 */
package ca.minofen.jshark.parser.json.layers.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ContentLengthHeaderTree {
    @JsonProperty("http.content_length")
    private String contentLength;

    public String getContentLength() {
        return contentLength;
    }
}
