/*
 * Object bound from the value under a request's request-line key, holding method, URI, version,
 * parsed URI parts and any expert entry.
 */
package ca.minofen.jshark.parser.json.layers.http.request;

import ca.minofen.jshark.parser.json.layers.http.WsExpert;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestDetails {

    @JsonProperty("_ws.expert")
    private WsExpert wsExpert;

    @JsonProperty("http.request.method")
    private String method;

    @JsonProperty("http.request.uri")
    private String uri;

    @JsonProperty("http.request.uri_tree")
    private RequestUriTree uriTree;

    @JsonProperty("http.request.version")
    private String version;

    @Override
    public String toString() {
        // "GET" and "/a" give "GET /a". If either is missing, it shows the expert message, or the
        // text "null" when no expert entry exists.
        return this.method == null || this.uri == null ? String.valueOf(this.wsExpert) : String.format("%s %s", this.method, this.uri);
    }

    public WsExpert getWsExpert() {
        return wsExpert;
    }

    public String getMethod() {
        return method;
    }

    public String getUri() {
        return uri;
    }

    public RequestUriTree getUriTree() {
        return uriTree;
    }

    public String getVersion() {
        return version;
    }
}
