/*
 * Response side of the HTTP layer, picked by HttpDeserializer when the object has "http.response"
 * and no "http.request". Named fields bind directly. Nested objects with unmatched keys reach
 * childAnySetter, which turns the status-line object into ResponseDetails and walks the
 * chunked-body object into a list of Chunk. Both tests use the sanitised key, so trailing CRLF in
 * keys does not prevent a match.
 */
package ca.minofen.jshark.parser.json.layers.http.response;

import ca.minofen.jshark.parser.json.layers.http.HTTP;
import ca.minofen.jshark.parser.json.layers.http.TrimmingStringDeserializer;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class HttpResponse extends HTTP {

    /**
     * Bound from a key literally named "details" if one appears, and otherwise from the
     * status-line key in childAnySetter.
     */
    @JsonProperty
    private ResponseDetails details;

    @JsonProperty("http.response.line")
    @JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
    private List<String> headers;

    @JsonProperty("http.cache_control")
    private String cacheControl;

    @JsonProperty("http.set_cookie")
    private String setCookie;

    @JsonProperty("http.content_type")
    private String contentType;

    @JsonProperty("http.content_encoding")
    private String contentEncoding;

    @JsonProperty("http.transfer_encoding")
    private String transferEncoding;

    @JsonProperty("http.date")
    private String date;

    @JsonProperty("http.response")
    private String response;

    @JsonProperty("http.response_number")
    private String responseNumber;

    @JsonProperty("http.time")
    private String time;

    @JsonProperty("http.request_in")
    private String requestIn;

    @JsonProperty("http.prev_response_in")
    private String prevResponseIn;

    @JsonProperty("http.response_for.uri")
    private String responseForUri;

    @JsonProperty("http.file_data")
    private String fileData;

    /**
     * Filled only by parseChunks or the constructor. It stays null, not empty, for responses
     * without a chunked body.
     */
    private List<Chunk> chunks;

    @Override
    protected void childAnySetter(String name, Object value) {
        if (name != null) {
            name = TrimmingStringDeserializer.sanitize(name).trim();
            // After sanitising, "HTTP chunked response\r\n" passes the first test. The status-line
            // test accepts "HTTP/1.1 200 OK" and also "HTTP/1.1 204" with no reason phrase, but
            // not "HTTP/1.1 OK".
            if ("HTTP chunked response".equals(name)) {
                // Only the object's values are walked; the keys naming each chunk are discarded.
                parseChunks(((Map<?, ?>) value).values());
            } else if (name.matches("HTTP\\S+ \\d+( .*)?")) {
                // The status line (e.g. "HTTP/1.1 200 OK") is used as the key of the details object
                details = MAPPER.convertValue(value, ResponseDetails.class);
            }
        }
    }

    // Walks nested collections and converts every map found into a chunk
    private void parseChunks(Object object) {
        // Recursion flattens nested lists, so a value holding a list of chunk objects yields one
        // Chunk per element, in iteration order. Strings, numbers and nulls are skipped.
        if (object instanceof Collection) {
            for (Object child : (Collection<?>) object) {
                parseChunks(child);
            }
        } else if (object instanceof Map) {
            // Created lazily on the first chunk, then appended to on later calls rather than
            // replaced.
            chunks = chunks == null ? new ArrayList<>() : chunks;
            chunks.add(MAPPER.convertValue(object, Chunk.class));
        }
    }

    @Override
    public String toString() {
        // Always shows a right arrow, whatever the response contains.
        return "\u2192";
    }

    public ResponseDetails getDetails() {
        return details;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public String getSetCookie() {
        return setCookie;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public String getTransferEncoding() {
        return transferEncoding;
    }

    public String getDate() {
        return date;
    }

    public String getResponse() {
        return response;
    }

    public String getResponseNumber() {
        return responseNumber;
    }

    public String getTime() {
        return time;
    }

    public String getRequestIn() {
        return requestIn;
    }

    public String getPrevResponseIn() {
        return prevResponseIn;
    }

    public String getResponseForUri() {
        return responseForUri;
    }

    public String getFileData() {
        return fileData;
    }

    public List<Chunk> getChunks() {
        return chunks;
    }

    /**
     * All-arguments constructor; leaves the inherited misc map empty.
     */
    public HttpResponse(ResponseDetails details, List<String> headers, String cacheControl, String setCookie, String contentType, String contentEncoding, String transferEncoding, String date, String response, String responseNumber, String time, String requestIn, String prevResponseIn, String responseForUri, String fileData, List<Chunk> chunks) {
        this.details = details;
        this.headers = headers;
        this.cacheControl = cacheControl;
        this.setCookie = setCookie;
        this.contentType = contentType;
        this.contentEncoding = contentEncoding;
        this.transferEncoding = transferEncoding;
        this.date = date;
        this.response = response;
        this.responseNumber = responseNumber;
        this.time = time;
        this.requestIn = requestIn;
        this.prevResponseIn = prevResponseIn;
        this.responseForUri = responseForUri;
        this.fileData = fileData;
        this.chunks = chunks;
    }

    /**
     * No-argument constructor used by Jackson when binding.
     */
    public HttpResponse() {}
}
