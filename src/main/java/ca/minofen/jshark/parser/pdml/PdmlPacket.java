/*
 * Holds one PDML packet as its proto children in document order. They sit unwrapped directly under
 * the packet, and the list stays null when none appear.
 */
package ca.minofen.jshark.parser.pdml;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.util.List;

public class PdmlPacket {

    @JacksonXmlElementWrapper(useWrapping = false)
    @JsonProperty("proto")
    private List<Proto> protos;

    public List<Proto> getProtos() {
        return protos;
    }

    @JacksonXmlElementWrapper(useWrapping = false)
    @JsonProperty("proto")
    public void setProtos(List<Proto> protos) {
        this.protos = protos;
    }

}
