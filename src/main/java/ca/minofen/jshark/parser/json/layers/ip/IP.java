/*
 * Jackson fills the source and destination addresses from tshark's ip.src and ip.dst keys for
 * packet summaries.
 */
package ca.minofen.jshark.parser.json.layers.ip;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class IP {

  @JsonProperty("ip.src")
  private String source;
  @JsonProperty("ip.dst")
  private String destination;

  /**
   * The addresses, for example "127.0.0.1 \u2192 10.0.0.1".
   */
  @Override
  public String toString() {
    // An address missing from the JSON prints as "null".
    return source + " \u2192 " + destination;
  }
}
