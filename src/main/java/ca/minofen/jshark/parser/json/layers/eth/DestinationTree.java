/*
 * Details nested under eth.dst_tree for the destination address, each kept as an input string. The
 * eth.addr, eth.lg and eth.ig keys also appear in SourceTree; they do not clash because each tree
 * is read from its own nested object.
 */
package ca.minofen.jshark.parser.json.layers.eth;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class DestinationTree {

  @JsonProperty("eth.dst_resolved")
  private String destinationResolved;
  @JsonProperty("eth.dst.oui")
  private String destinationOui;
  @JsonProperty("eth.dst.oui_resolved")
  private String destinationOuiResolved;
  @JsonProperty("eth.addr")
  private String address;
  @JsonProperty("eth.addr_resolved")
  private String addressResolved;
  @JsonProperty("eth.addr.oui")
  private String addressOui;
  @JsonProperty("eth.addr.oui_resolved")
  private String addressOuiResolved;
  @JsonProperty("eth.dst.lg")
  private String destinationLg;
  @JsonProperty("eth.lg")
  private String lg;
  @JsonProperty("eth.dst.ig")
  private String destinationIg;
  @JsonProperty("eth.ig")
  private String ig;
}
