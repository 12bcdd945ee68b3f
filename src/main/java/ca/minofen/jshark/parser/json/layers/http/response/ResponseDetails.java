/*
 * Object bound from the value under a response's status-line key, with version, numeric status
 * code, its description and any expert entry.
 */
package ca.minofen.jshark.parser.json.layers.http.response;

import ca.minofen.jshark.parser.json.layers.http.WsExpert;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResponseDetails {

    @JsonProperty("_ws.expert")
    private WsExpert wsExpert;

    @JsonProperty("http.response.version")
    private String version;

    @JsonProperty("http.response.code")
    private Integer code;

    @JsonProperty("http.response.code.desc")
    private String desc;

    @Override
    public String toString() {
        // The code decides the form. "HTTP/1.1", 200 and "OK" give "HTTP/1.1 200 OK", and a
        // missing version gives " 200 OK". With no code, the expert message is shown, or "null"
        // when there is no expert entry.
        return this.code != null ? String.format("%s %s %s", this.version == null ? "" : this.version, this.code, this.desc == null ? "" : this.desc) : String.valueOf(this.wsExpert);
    }

    public WsExpert getWsExpert() {
        return wsExpert;
    }

    public String getVersion() {
        return version;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
