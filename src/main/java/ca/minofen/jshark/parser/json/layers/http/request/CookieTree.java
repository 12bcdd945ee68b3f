/*
 * Collects the cookie pairs found under a request's cookie tree as raw strings.
 */
package ca.minofen.jshark.parser.json.layers.http.request;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CookieTree {

    /**
     * A lone string is accepted and wrapped as a one-element list.
     */
    @JsonProperty("http.cookie_pair")
    @JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
    private List<String> cookies;

    public List<String> getCookies() {
        return cookies;
    }
}
