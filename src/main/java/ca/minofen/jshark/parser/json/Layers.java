/*
 * Holds the protocol layers decoded from one packet; each field is null when its key is absent
 * from the input.
 */
package ca.minofen.jshark.parser.json;

import ca.minofen.jshark.parser.json.layers.data.Data;
import ca.minofen.jshark.parser.json.layers.eth.Ethernet;
import ca.minofen.jshark.parser.json.layers.eth.Frame;
import ca.minofen.jshark.parser.json.layers.http.HTTP;
import ca.minofen.jshark.parser.json.layers.ip.IP;
import ca.minofen.jshark.parser.json.layers.tcp.TCP;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class Layers {

  @JsonProperty("data")
  private Data data;
  @JsonProperty("frame")
  private Frame frame;
  @JsonProperty("eth")
  private Ethernet eth;
  @JsonProperty("ip")
  private IP ip;
  @JsonProperty("tcp")
  private TCP tcp;
  @JsonProperty("http")
  private HTTP http;

  /**
   * Returns the text of the highest layer present, checking http, tcp, ip, eth, then data, and
   * falls back to the default Object text. Frame is not in this chain, so a packet with tcp and ip
   * but no http prints its tcp text.
   */
  @Override
  public String toString() {
    if (http != null) {
      return http.toString();
    }
    if (tcp != null) {
      return tcp.toString();
    }
    if (ip != null) {
      return ip.toString();
    }
    if (eth != null) {
      return eth.toString();
    }
    if (data != null) {
      return data.toString();
    }
    return super.toString();
  }
}
