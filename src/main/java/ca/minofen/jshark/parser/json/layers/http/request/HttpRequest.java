/*
 * Request side of the HTTP layer, picked by HttpDeserializer when the object has "http.request".
 * Named fields bind directly. Nested objects whose keys match no field come through HTTP.anySetter
 * into childAnySetter, which recognises the request-line key and converts its object into
 * RequestDetails. Other unmatched nested objects are dropped. toString prefers the details text
 * and falls back to the full URI.
 */
package ca.minofen.jshark.parser.json.layers.http.request;

import ca.minofen.jshark.parser.json.layers.http.HTTP;
import ca.minofen.jshark.parser.json.layers.http.TrimmingStringDeserializer;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class HttpRequest extends HTTP {

    /**
     * Has no JSON name of its own. It is set only from the request-line key in childAnySetter or
     * through the constructor, and stays null otherwise.
     */
    private RequestDetails details;

    /**
     * Accepts either one header line or an array of them, and exposes the result as a list.
     */
    @JsonProperty("http.request.line")
    @JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
    private List<String> headers;

    @JsonProperty("http.request.method")
    private String requestMethod;

    @JsonProperty("http.accept")
    private String accept;

    @JsonProperty("http.content_type")
    private String contentType;

    @JsonProperty("http.user_agent")
    private String userAgent;

    @JsonProperty("http.referer")
    private String referer;

    @JsonProperty("http.accept_encoding")
    private String acceptEncoding;

    @JsonProperty("http.accept_language")
    private String acceptLanguage;

    @JsonProperty("http.host")
    private String host;

    @JsonProperty("http.connection")
    private String connection;

    @JsonProperty("http.content_length_header")
    private String contentLength;

    @JsonProperty("http.content_length_header_tree")
    private ContentLengthHeaderTree contentLengthHeaderTree;

    @JsonProperty("http.request.full_uri")
    private String fullUri;

    /**
     * The presence of this key is what makes HttpDeserializer bind to this class.
     */
    @JsonProperty("http.request")
    private String request;

    @JsonProperty("http.request_number")
    private String requestNumber;

    @JsonProperty("http.cookie_tree")
    private CookieTree cookieTree;

    @JsonProperty("http.cookie")
    private String cookie;

    @JsonProperty("http.file_data")
    private String fileData;

    @Override
    protected void childAnySetter(String name, Object value) {
        if (name != null) {
            // Keys may end in real or escaped CRLF, so they are sanitised and trimmed before
            // matching; "GET /a HTTP/1.1\r\n" becomes "GET /a HTTP/1.1".
            name = TrimmingStringDeserializer.sanitize(name).trim();

            // The request line (e.g. "GET /path HTTP/1.1") is used as the key of the details object
            if (name.matches("[A-Z]+ \\S+ HTTP\\S+")
                    || name.matches("\\[truncated][A-Z]+ \\S+")) {
                // Matches "POST /login HTTP/1.1" or a shortened "[truncated]GET /very/long". The
                // whole key must match, so extra words make it fail. If several keys match, the
                // last one processed replaces details.
                details = MAPPER.convertValue(value, RequestDetails.class);
            }
        }
    }

    @Override
    public String toString() {
        // With no details, gives "HTTP Request " followed by the full URI, or just "HTTP Request "
        // with a trailing space when the URI is also null.
        return this.details == null ? "HTTP Request " + (this.fullUri == null ? "" : this.fullUri) : this.details.toString();
    }

    public RequestDetails getDetails() {
        return details;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getAccept() {
        return accept;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getReferer() {
        return referer;
    }

    public String getAcceptEncoding() {
        return acceptEncoding;
    }

    public String getAcceptLanguage() {
        return acceptLanguage;
    }

    public String getHost() {
        return host;
    }

    public String getConnection() {
        return connection;
    }

    public String getContentLength() {
        return contentLength;
    }

    public ContentLengthHeaderTree getContentLengthHeaderTree() {
        return contentLengthHeaderTree;
    }

    public String getFullUri() {
        return fullUri;
    }

    public String getRequest() {
        return request;
    }

    public String getRequestNumber() {
        return requestNumber;
    }

    public CookieTree getCookieTree() {
        return cookieTree;
    }

    public String getCookie() {
        return cookie;
    }

    public String getFileData() {
        return fileData;
    }

    /**
     * All-arguments constructor for building a request in code. It leaves the inherited misc map
     * empty and prevRequestIn null.
     */
    public HttpRequest(RequestDetails details, List<String> headers, String requestMethod, String accept, String contentType, String userAgent, String referer, String acceptEncoding, String acceptLanguage, String host, String connection, String contentLength, ContentLengthHeaderTree contentLengthHeaderTree, String fullUri, String request, String requestNumber, CookieTree cookieTree, String cookie, String fileData) {
        this.details = details;
        this.headers = headers;
        this.requestMethod = requestMethod;
        this.accept = accept;
        this.contentType = contentType;
        this.userAgent = userAgent;
        this.referer = referer;
        this.acceptEncoding = acceptEncoding;
        this.acceptLanguage = acceptLanguage;
        this.host = host;
        this.connection = connection;
        this.contentLength = contentLength;
        this.contentLengthHeaderTree = contentLengthHeaderTree;
        this.fullUri = fullUri;
        this.request = request;
        this.requestNumber = requestNumber;
        this.cookieTree = cookieTree;
        this.cookie = cookie;
        this.fileData = fileData;
    }

    /**
     * No-argument constructor used by Jackson when binding.
     */
    public HttpRequest() {}
}
