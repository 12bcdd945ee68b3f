/*
 * One element of the JSON packet array, holding the underscore-prefixed wrapper fields and the
 * decoded layers under _source; toString delegates to them when present.
 */
package ca.minofen.jshark.parser.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class JsonPacket {

  @JsonProperty("_index")
  private String index;
  @JsonProperty("_type")
  private String type;
  @JsonProperty("_score")
  @JsonInclude
  private Double score;
  @JsonProperty("_source")
  private Source source;

  @Override
  public String toString() {
    if (source == null || source.getLayers() == null) {
      return super.toString();
    }
    return source.toString();
  }
}
