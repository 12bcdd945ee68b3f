/*
 * Holds one expert-info entry (message, severity, group and the related chat text) as plain
 * strings. The details classes fall back to its text when they lack their own fields.
 */
package ca.minofen.jshark.parser.json.layers.http;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WsExpert {

    @JsonProperty("http.chat")
    private String chat;

    @JsonProperty("_ws.expert.message")
    private String message;

    @JsonProperty("_ws.expert.severity")
    private String severity;

    @JsonProperty("_ws.expert.group")
    private String group;

    @Override
    public String toString() {
        // Returns only the message, which is null when that key was absent.
        return this.message;
    }

    public String getChat() {
        return chat;
    }

    public String getMessage() {
        return message;
    }

    public String getSeverity() {
        return severity;
    }

    public String getGroup() {
        return group;
    }
}
