/*
 * Ethernet header fields: addresses and type stay as strings, while the two nested trees hold
 * per-address details for destination and source.
 */
package ca.minofen.jshark.parser.json.layers.eth;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class Ethernet {

  @JsonProperty("eth.dst")
  private String destination;
  @JsonProperty("eth.src")
  private String source;
  @JsonProperty("eth.type")
  private String type;
  @JsonProperty("eth.dst_tree")
  private DestinationTree destinationTree;
  @JsonProperty("eth.src_tree")
  private SourceTree sourceTree;
}
