/*
 * Holds a request URI's query parameters as raw strings; a single parameter is wrapped into a
 * one-element list.
 */
package ca.minofen.jshark.parser.json.layers.http.request;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QueryTree {

    @JsonProperty("http.request.uri.query.parameter")
    @JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
    private List<String> queryParameters;

    public List<String> getQueryParameters() {
        return queryParameters;
    }
}
