/*
 * Jackson fills the source and destination ports from tshark's tcp.srcport and tcp.dstport keys,
 * both kept as strings.
 */
package ca.minofen.jshark.parser.json.layers.tcp;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class TCP {

  @JsonProperty("tcp.srcport")
  private String sourcePort;
  @JsonProperty("tcp.dstport")
  private String destinationPort;

  /**
   * The ports, for example "43240 \u2192 8080".
   */
  @Override
  public String toString() {
    // A port missing from the JSON prints as "null" on its side.
    return sourcePort + " \u2192 " + destinationPort;
  }
}
