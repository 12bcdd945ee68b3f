/*
 * Capture metadata for one frame. Every value, including times, lengths and counters, is kept as
 * the string found in the input rather than parsed, so callers convert it as needed.
 */
package ca.minofen.jshark.parser.json.layers.eth;

import ca.minofen.jshark.parser.json.InterfaceIdTree;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class Frame {

  @JsonProperty("frame.section_number")
  private String sectionNumber;
  @JsonProperty("frame.interface_id")
  private String interfaceId;
  @JsonProperty("frame.interface_id_tree")
  private InterfaceIdTree interfaceIdTree;
  @JsonProperty("frame.encap_type")
  private String encapType;
  @JsonProperty("frame.time")
  private String time;
  @JsonProperty("frame.time_utc")
  private String timeUtc;
  @JsonProperty("frame.time_epoch")
  private String timeEpoch;
  @JsonProperty("frame.offset_shift")
  private String offsetShift;
  @JsonProperty("frame.time_delta")
  private String timeDelta;
  @JsonProperty("frame.time_delta_displayed")
  private String timeDeltaDisplayed;
  @JsonProperty("frame.time_relative")
  private String timeRelative;
  /**
   * Held as text, so compare numerically only after parsing, since string order puts "10" before
   * "9".
   */
  @JsonProperty("frame.number")
  private String number;
  @JsonProperty("frame.len")
  private String len;
  @JsonProperty("frame.cap_len")
  private String capLen;
  @JsonProperty("frame.marked")
  private String marked;
  @JsonProperty("frame.ignored")
  private String ignored;
  /**
   * Protocol names as one string from the input, not split into a list here.
   */
  @JsonProperty("frame.protocols")
  private String protocols;
}
