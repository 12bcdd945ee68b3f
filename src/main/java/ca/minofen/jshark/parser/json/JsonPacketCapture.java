/*
 * Wraps a decoded list of packets so it can be used in a for-each loop; the list is stored as
 * given, not copied.
 */
package ca.minofen.jshark.parser.json;

import java.util.Iterator;
import java.util.List;

import lombok.Getter;

public class JsonPacketCapture implements Iterable<JsonPacket> {

  @Getter
  private final List<JsonPacket> packets;

  @Override
  public Iterator<JsonPacket> iterator() {
    return packets.iterator();
  }

  public JsonPacketCapture(List<JsonPacket> packets) {
    this.packets = packets;
  }
}
