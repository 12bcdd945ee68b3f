/*
 * Wrapper for the _source object; toString falls back to the default Object text when no layers
 * were decoded.
 */
package ca.minofen.jshark.parser.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class Source {

  @JsonProperty("layers")
  private Layers layers;

  @Override
  public String toString() {
    return layers == null ? super.toString() : layers.toString();
  }
}
