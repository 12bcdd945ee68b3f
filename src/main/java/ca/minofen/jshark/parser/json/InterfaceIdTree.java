/*
 * Jackson binds tshark's frame.interface_name key here, for example "lo".
 */
package ca.minofen.jshark.parser.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class InterfaceIdTree {

  @JsonProperty("frame.interface_name")
  private String interfaceName;
}
