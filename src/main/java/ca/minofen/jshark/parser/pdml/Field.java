/*
 * Maps one PDML field element to a Java object. Jackson's XML module fills the attributes through
 * the annotated setters and gathers repeated nested field children into subFields, so a Field tree
 * mirrors the element nesting to any depth. Attributes absent from the XML keep their defaults.
 */
package ca.minofen.jshark.parser.pdml;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.List;

public class Field {

    @JacksonXmlProperty(isAttribute = true, localName = "name")
    private String name;

    /**
     * pos and size are primitive int, so a missing attribute reads as 0, which can't be told apart
     * from an explicit 0. hide and unmaskedValue are boxed and stay null instead.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "pos")
    private int pos;

    @JacksonXmlProperty(isAttribute = true, localName = "show")
    private String show;

    /**
     * Read through YesNoBooleanDeserializer rather than Jackson's default Boolean parsing, and
     * null when the attribute is absent.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "hide")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean hide;

    @JacksonXmlProperty(isAttribute = true, localName = "showname")
    private String showName;

    @JacksonXmlProperty(isAttribute = true, localName = "value")
    private String value;

    /**
     * Parsed as base-16 by HexStringToLongDeserializer, so an attribute of "1f" becomes 31, while
     * empty or unparsable text gives null.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "unmaskedvalue")
    @JsonDeserialize(using = HexStringToLongDeserializer.class)
    private Long unmaskedValue;

    @JacksonXmlProperty(isAttribute = true, localName = "size")
    private int size;

    // nested <field> elements
    @JacksonXmlElementWrapper(useWrapping = false)
    @JsonProperty("field")
    private List<Field> subFields;

    public String getName() {
        return name;
    }

    public int getPos() {
        return pos;
    }

    public String getShow() {
        return show;
    }

    public Boolean getHide() {
        return hide;
    }

    public String getShowName() {
        return showName;
    }

    public String getValue() {
        return value;
    }

    public Long getUnmaskedValue() {
        return unmaskedValue;
    }

    public int getSize() {
        return size;
    }

    /**
     * Null, not an empty list, when the element has no nested field children, so code walking the
     * tree needs a null check at each level.
     */
    public List<Field> getSubFields() {
        return subFields;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "pos")
    public void setPos(int pos) {
        this.pos = pos;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "show")
    public void setShow(String show) {
        this.show = show;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "hide")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    public void setHide(Boolean hide) {
        this.hide = hide;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "showname")
    public void setShowName(String showName) {
        this.showName = showName;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "value")
    public void setValue(String value) {
        this.value = value;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "unmaskedvalue")
    @JsonDeserialize(using = HexStringToLongDeserializer.class)
    public void setUnmaskedValue(Long unmaskedValue) {
        this.unmaskedValue = unmaskedValue;
    }

    @JacksonXmlProperty(isAttribute = true, localName = "size")
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Unwrapped: field children sit directly inside this element with no container element, and
     * Jackson gathers all of them into one list in document order.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JsonProperty("field")
    public void setSubFields(List<Field> subFields) {
        this.subFields = subFields;
    }

}
