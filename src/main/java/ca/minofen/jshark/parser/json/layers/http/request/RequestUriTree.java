/*
 * Splits a request URI into its path, raw query string and QueryTree of parameters, all read from
 * nested JSON keys and kept as text.
 */
package ca.minofen.jshark.parser.json.layers.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestUriTree {

    @JsonProperty("http.request.uri.path")
    private String path;

    @JsonProperty("http.request.uri.query")
    private String query;

    @JsonProperty("http.request.uri.query_tree")
    private QueryTree queryTree;

    public String getPath() {
        return path;
    }

    public String getQuery() {
        return query;
    }

    public QueryTree getQueryTree() {
        return queryTree;
    }
}
