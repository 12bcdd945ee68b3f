/*
 * Maps one PDML proto element to its name, showname, size and pos attributes plus its unwrapped
 * top-level field children, each of which may nest further Field elements.
 */
package ca.minofen.jshark.parser.pdml;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.List;

public class Proto {

    @JacksonXmlProperty(isAttribute = true, localName = "name")
    private String name;

    @JacksonXmlProperty(isAttribute = true, localName = "showname")
    private String showName;

    /**
     * size and pos are primitive int, so an absent attribute reads as 0, not null.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "size")
    private int size;

    @JacksonXmlProperty(isAttribute = true, localName = "pos")
    private int pos;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JsonProperty("field")
    private List<Field> fields;

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public int getSize() {
        return size;
    }

    public int getPos() {
        return pos;
    }

    /**
     * Null when the proto has no field children. Each Field may carry its own subFields, so a full
     * walk has to recurse.
     */
    public List<Field> getFields() {
        return fields;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "showname")
    public void setShowName(String showName) {
        this.showName = showName;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "size")
    public void setSize(int size) {
        this.size = size;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "pos")
    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * The setter repeats the field annotations so the unwrapped field children bind the same way
     * through either member.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JsonProperty("field")
    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

}
