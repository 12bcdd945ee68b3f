/*
 * Builds the two Jackson mappers the parser uses: an XML mapper for PDML input and a JSON mapper
 * for the classes under the json package. Each call returns a newly configured mapper. Both ignore
 * properties the model classes do not declare, so extra fields in the input do not fail a read.
 */
package ca.minofen.jshark.parser;

import ca.minofen.jshark.parser.json.layers.http.HTTP;
import ca.minofen.jshark.parser.json.layers.http.HttpDeserializer;
import ca.minofen.jshark.parser.json.layers.http.TrimmingStringDeserializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonFactoryBuilder;
import com.fasterxml.jackson.core.StreamReadConstraints;
import com.fasterxml.jackson.core.StreamReadFeature;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.dataformat.xml.XmlFactory;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import javax.xml.stream.XMLInputFactory;

public final class ParserFactory {

  public static ObjectMapper getPdmlMapper() {
    final XMLInputFactory inputFactory = XMLInputFactory.newInstance();
    // Woodstox-specific property, checked first because another StAX implementation may reject it;
    // when it is unsupported, the default attribute limit stays.
    final String maxAttributeSize = "com.ctc.wstx.maxAttributeSize";
    if (inputFactory.isPropertySupported(maxAttributeSize)) {
      inputFactory.setProperty(maxAttributeSize, Integer.MAX_VALUE);
    }
    final XmlFactory xmlFactory = new XmlFactory(inputFactory);
    final XmlMapper xmlMapper = new XmlMapper(xmlFactory);
    xmlMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    return xmlMapper;
  }

  public static ObjectMapper getJsonMapper() {
    // Raises Jackson's default string length limit to Integer.MAX_VALUE so that very long field
    // values are read instead of failing the parse.
    final StreamReadConstraints streamReadConstraints =
        StreamReadConstraints.builder()
            .maxStringLength(Integer.MAX_VALUE)
            .build();
    final JsonFactoryBuilder jsonFactoryBuilder = new JsonFactoryBuilder()
        .streamReadConstraints(streamReadConstraints);
    final JsonFactory jsonFactory = jsonFactoryBuilder.build();
    jsonFactory.enable(StreamReadFeature.INCLUDE_SOURCE_IN_LOCATION.mappedFeature());
    final ObjectMapper objectMapper = new ObjectMapper(jsonFactory);
    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    // An empty string where an object is expected becomes null rather than an error.
    objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
    final SimpleModule module = new SimpleModule();
    module.addDeserializer(HTTP.class, new HttpDeserializer());
    module.addDeserializer(String.class, new TrimmingStringDeserializer());
    objectMapper.registerModule(module);
    // Null fields are left out when writing, but a field marked with plain @JsonInclude, like
    // JsonPacket.score, overrides this and is still written.
    objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    return objectMapper;
  }

  private ParserFactory() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
