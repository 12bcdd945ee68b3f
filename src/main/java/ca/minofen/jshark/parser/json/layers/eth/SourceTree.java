/*
 * Details nested under eth.src_tree for the source address, mirroring DestinationTree with src
 * keys; the shared eth.addr, eth.lg and eth.ig keys fill separate fields here because each tree is
 * its own nested object.
 */
package ca.minofen.jshark.parser.json.layers.eth;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class SourceTree {

  @JsonProperty("eth.src_resolved")
  private String sourceResolved;
  @JsonProperty("eth.src.oui")
  private String sourceOui;
  @JsonProperty("eth.src.oui_resolved")
  private String sourceOuiResolved;
  @JsonProperty("eth.addr")
  private String address;
  @JsonProperty("eth.addr_resolved")
  private String addressResolved;
  @JsonProperty("eth.addr.oui")
  private String addressOui;
  @JsonProperty("eth.addr.oui_resolved")
  private String addressOuiResolved;
  @JsonProperty("eth.src.lg")
  private String sourceLg;
  @JsonProperty("eth.lg")
  private String lg;
  @JsonProperty("eth.src.ig")
  private String sourceIg;
  @JsonProperty("eth.ig")
  private String ig;
}
