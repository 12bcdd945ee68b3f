/*
 * Root of a PDML document. Jackson maps the pdml element's version, creator, time and capture_file
 * attributes to strings and its unwrapped packet children to a list. Iterating the capture walks
 * that list, so a for-each loop goes packet by packet, and from each PdmlPacket down into its
 * Proto and Field trees.
 */
package ca.minofen.jshark.parser.pdml;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@JacksonXmlRootElement(localName = "pdml")
public class PdmlPacketCapture implements Iterable<PdmlPacket> {

    @JacksonXmlProperty(isAttribute = true, localName = "version")
    private String version;

    @JacksonXmlProperty(isAttribute = true, localName = "creator")
    private String creator;

    /**
     * time is kept as the raw attribute text, and nothing here parses it as a date.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "time")
    private String time;

    @JacksonXmlProperty(isAttribute = true, localName = "capture_file")
    private String captureFile;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JsonProperty("packet")
    private List<PdmlPacket> packets;

    @Override
    public Iterator<PdmlPacket> iterator() {
        // An input with no packet elements leaves packets null. Returning an empty iterator lets a
        // for-each loop over such a capture run zero times instead of throwing
        // NullPointerException.
        return packets == null ? Collections.emptyIterator() : packets.iterator();
    }

    public String getVersion() {
        return version;
    }

    public String getCreator() {
        return creator;
    }

    public String getTime() {
        return time;
    }

    public String getCaptureFile() {
        return captureFile;
    }

    /**
     * Unlike iterator(), this returns null rather than an empty list when there were no packets.
     */
    public List<PdmlPacket> getPackets() {
        return packets;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "version")
    public void setVersion(String version) {
        this.version = version;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "creator")
    public void setCreator(String creator) {
        this.creator = creator;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "time")
    public void setTime(String time) {
        this.time = time;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "capture_file")
    public void setCaptureFile(String captureFile) {
        this.captureFile = captureFile;
    }

    @JacksonXmlElementWrapper(useWrapping = false)
    @JsonProperty("packet")
    public void setPackets(List<PdmlPacket> packets) {
        this.packets = packets;
    }

}
