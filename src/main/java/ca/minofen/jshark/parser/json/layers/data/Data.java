/*
 * Payload fields of the data layer, both kept as the strings found in the input.
 */
package ca.minofen.jshark.parser.json.layers.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class Data {

  @JsonProperty("data.data")
  private String data;
  @JsonProperty("data.len")
  private String len;
}
