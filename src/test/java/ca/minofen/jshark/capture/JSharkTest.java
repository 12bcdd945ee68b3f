/*
 * Drives JShark end to end against a bundled HTTP sample capture. It builds tshark command lines
 * from builder options, converts the capture to JSON or PDML with a real tshark, and checks the
 * parsed layers. The capture is copied once into a shared temporary folder and converted over an
 * in-memory stream. The resulting capture is shared by the tests that look up frames by number,
 * while tests needing other options run their own conversions.
 */
package ca.minofen.jshark.capture;

import ca.minofen.jshark.parser.json.JsonPacket;
import ca.minofen.jshark.parser.json.JsonPacketCapture;
import ca.minofen.jshark.parser.json.Layers;
import ca.minofen.jshark.parser.json.layers.http.request.HttpRequest;
import ca.minofen.jshark.parser.json.layers.http.response.Chunk;
import ca.minofen.jshark.parser.json.layers.http.response.HttpResponse;
import ca.minofen.jshark.parser.pdml.Field;
import ca.minofen.jshark.parser.pdml.PdmlPacketCapture;
import ca.minofen.jshark.parser.pdml.Proto;
import ca.minofen.jshark.tshark.TShark;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class JSharkTest {

    @TempDir
    static Path tmp;
    static File pcap;
    static JsonPacketCapture capture;

    @BeforeAll
    static void convertOverAStream() throws Exception {
        pcap = tmp.resolve("http-sample.pcap").toFile();
        // The resource is only a stream, so it is copied to a real file that tshark can open by
        // path.
        Files.copy(JSharkTest.class.getResourceAsStream("/http-sample.pcap"), pcap.toPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JShark.builder().build().convertPcapToJson(pcap, out);
        capture = JShark.builder().build().parseJson(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * Frame numbers start at 1 while the list is zero-based, so frame 14 is index 13.
     */
    private static Layers layers(int frameNumber) {
        return capture.getPackets().get(frameNumber - 1).getSource().getLayers();
    }

    @Test
    void buildsTheCommandLineFromEachOption() {
        Map<String, String> prefs = new LinkedHashMap<>();
        prefs.put("gui.x", "y");
        // Expected order: the tshark path, -l, -n, -T json, then the capture and display filters,
        // then --no-duplicate-keys (4.0.17 gets -Y and that flag). Next come the count, the custom
        // parameters, prefs as name:value, and the output file. Decode-as is trimmed on both sides
        // and joined with a comma, and the disabled protocol is trimmed. The -r input comes last,
        // and WPA-PSK adds no argument to this list.
        List<String> parameters = JShark.builder().tsharkVersion("4.0.17").captureFilter("port 80")
                .displayFilter("http").packetCount(10).customParameters(List.of("-V", "-x"))
                .overridePrefs(prefs).outputFile("out.pcap").decodeAs(Map.of(" tcp.port==8888 ", " http"))
                .disableProtocol(" ssh ").encryptionType("WPA-PSK").build()
                .getParameters("in.pcap", TsharkOutputFormat.JSON);
        assertEquals(List.of(TShark.getProcessPath(null), "-l", "-n", "-T", "json", "-f", "port 80", "-Y", "http",
                "--no-duplicate-keys", "-c", "10", "-V", "-x", "-o", "gui.x:y", "-w", "out.pcap",
                "-d", "tcp.port==8888,http", "--disable-protocol", "ssh", "-r", "in.pcap"), parameters);
    }

    @Test
    void versionDecidesTheFilterFlagAndDuplicateKeys() {
        // Version 1.10.0 uses -R and gets no --no-duplicate-keys flag. Index 5 skips the path, -l,
        // -n, -T and json.
        List<String> old = JShark.builder().tsharkVersion("1.10.0").displayFilter("tcp").build()
                .getParameters("in.pcap", TsharkOutputFormat.JSON);
        assertEquals(List.of("-R", "tcp", "-r", "in.pcap"), old.subList(5, old.size()));
        // For PDML with no filters, index 3 starts at -T and nothing sits between pdml and -r, so
        // the duplicate-keys flag is added only for JSON.
        List<String> pdml = JShark.builder().tsharkVersion("4.0.17").build().getParameters("in.pcap", TsharkOutputFormat.PDML);
        assertEquals(List.of("-T", "pdml", "-r", "in.pcap"), pdml.subList(3, pdml.size()));
    }

    @Test
    void unknownEncryptionTypeThrows() {
        // An unknown type is rejected by build itself, before any tshark run.
        assertThrows(UnknownEncryptionStandardException.class, () -> JShark.builder().encryptionType("aes").build());
    }

    @Test
    void convertPcapToJsonWritesBesideTheCaptureAndParses() throws Exception {
        // The one-argument form writes beside the capture and appends .json to the full name.
        File json = JShark.builder().build().convertPcapToJson(pcap);
        assertEquals(new File(tmp.toFile(), "http-sample.pcap.json"), json);
        JsonPacketCapture fromFile = JShark.builder().build().parseJson(json);
        assertEquals(30, fromFile.getPackets().size());
        Layers first = fromFile.getPackets().get(0).getSource().getLayers();
        assertEquals("lo", first.getFrame().getInterfaceIdTree().getInterfaceName());
        assertEquals("00:00:00:00:00:00", first.getEth().getSource());
        assertEquals("127.0.0.1", first.getIp().getDestination());
        assertEquals("8080", first.getTcp().getDestinationPort());
    }

    @Test
    void convertPcapToJsonSkipsWhileTheJsonIsNewer() throws Exception {
        File json = tmp.resolve("skip.json").toFile();
        Files.writeString(json.toPath(), "[]");
        // A JSON file ten seconds newer than the capture is left untouched, so it still reads
        // "[]".
        json.setLastModified(pcap.lastModified() + 10_000);
        JShark.builder().build().convertPcapToJson(pcap, json);
        assertEquals("[]", Files.readString(json.toPath()));
        // Once it is older than the capture, the JSON is regenerated and parses to all 30 packets.
        json.setLastModified(pcap.lastModified() - 10_000);
        JShark.builder().build().convertPcapToJson(pcap, json);
        assertEquals(30, JShark.builder().build().parseJson(json).getPackets().size());
        // An empty, non-executable file posing as tshark makes the run fail, and the target file
        // must not exist afterwards.
        Path notExecutable = Files.createFile(tmp.resolve("tshark"));
        File failed = tmp.resolve("failed.json").toFile();
        assertThrows(RuntimeException.class,
                () -> JShark.builder().tsharkPath(notExecutable.toString()).build().convertPcapToJson(pcap, failed));
        assertFalse(failed.exists());
    }

    @Test
    void parsesRequestDetailsHeadersCookiesAndQuery() {
        // Frame 14 is a GET for /missing with query x=1 and y=2 and two cookies. Its headers come
        // back without line ends.
        HttpRequest request = (HttpRequest) layers(14).getHttp();
        assertEquals("GET", request.getDetails().getMethod());
        assertEquals("/missing", request.getDetails().getUriTree().getPath());
        assertEquals(List.of("x=1", "y=2"), request.getDetails().getUriTree().getQueryTree().getQueryParameters());
        assertEquals(List.of("a=1", "b=2"), request.getCookieTree().getCookies());
        assertEquals(List.of("Host: 127.0.0.1:8080", "User-Agent: curl/7.88.1", "Accept: */*", "Cookie: a=1; b=2"),
                request.getHeaders());
    }

    @Test
    void parsesResponseDetailsWithAnyReasonPhraseAndChunks() {
        // Frame 16 is a chunked 404. Chunk sizes 5, 6 and the closing 0 are kept as strings, and
        // chunk data stays colon-separated hex.
        HttpResponse response = (HttpResponse) layers(16).getHttp();
        assertEquals(404, response.getDetails().getCode());
        assertEquals("Not Found", response.getDetails().getDesc());
        assertEquals(List.of("5", "6", "0"), response.getChunks().stream().map(Chunk::getSize).collect(Collectors.toList()));
        assertEquals("68:65:6c:6c:6f", response.getChunks().get(0).getData());
        // Frame 6 shows that a 200 response parses through the same type.
        assertEquals(200, ((HttpResponse) layers(6).getHttp()).getDetails().getCode());
    }

    @Test
    void takesASingleHeaderLineAsAOneElementList() {
        // Frames 24 and 26 each carry a single header line, which must still arrive as a
        // one-element list.
        assertEquals(List.of("Host: x"), ((HttpRequest) layers(24).getHttp()).getHeaders());
        assertEquals(List.of("Content-Length: 2"), ((HttpResponse) layers(26).getHttp()).getHeaders());
    }

    @Test
    void describesEachPacketByItsHighestLayer() throws Exception {
        List<JsonPacket> packets = capture.getPackets();
        // The summary comes from the highest parsed layer: frame 4 gives the request line, frame 1
        // gives the TCP ports, and frame 6 gives only an arrow.
        assertEquals("GET /index.html", packets.get(3).toString());
        assertEquals("\u2192", packets.get(5).toString());
        assertEquals("43240 \u2192 8080", packets.get(0).toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With TCP dissection disabled, frame 4's 120-byte payload falls to the data layer, and
        // the summary drops to the IP addresses.
        JShark noTcp = JShark.builder().disableProtocol("tcp").build();
        noTcp.convertPcapToJson(pcap, out);
        Layers layers = noTcp.parseJson(new ByteArrayInputStream(out.toByteArray())).getPackets().get(3).getSource().getLayers();
        assertEquals("120", layers.getData().getLen());
        assertEquals("127.0.0.1 \u2192 127.0.0.1", layers.toString());
    }

    @Test
    void convertsToPdmlAndParsesProtosAndNestedFields() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JShark jShark = JShark.builder().build();
        // The first packet's protos run geninfo, frame, eth, ip, tcp, so index 2 is eth and index
        // 3 is ip.
        jShark.convertPcapToPdml(pcap, out);
        PdmlPacketCapture pdml = jShark.parsePdml(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(30, pdml.getPackets().size());
        List<Proto> protos = pdml.getPackets().get(0).getProtos();
        assertEquals(List.of("geninfo", "frame", "eth", "ip", "tcp"),
                protos.stream().map(Proto::getName).collect(Collectors.toList()));
        Field ethDst = protos.get(2).getFields().get(0);
        // hide="yes" reads as TRUE, while ip.flags has no hide attribute and stays null rather
        // than false.
        assertEquals(Boolean.TRUE, ethDst.getSubFields().get(0).getHide());
        Field flags = protos.get(3).getFields().stream().filter(f -> f.getName().equals("ip.flags")).findFirst().get();
        assertNull(flags.getHide());
        // unmaskedvalue is hex text read as a long: 0x40 is the don't-fragment bit, listed as the
        // second subfield.
        assertEquals(0x40L, flags.getUnmaskedValue());
        assertEquals("ip.flags.df", flags.getSubFields().get(1).getName());
        out.reset();
        // A display filter that matches no packet yields a capture whose iterator is empty.
        JShark noMatch = JShark.builder().displayFilter("dns").build();
        noMatch.convertPcapToPdml(pcap, out);
        assertFalse(noMatch.parsePdml(new ByteArrayInputStream(out.toByteArray())).iterator().hasNext());
    }

    @Test
    void runTsharkProcessCopiesStdout() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JShark jShark = JShark.builder().build();
        // tshark -v exits 0, and its banner, copied from stdout into the stream, begins with
        // TShark.
        assertEquals(0, jShark.runTsharkProcess(List.of(TShark.getProcessPath(null), "-v"), out).waitFor());
        assertTrue(out.toString().startsWith("TShark"));
        // A path to a missing program fails at process start with a RuntimeException.
        assertThrows(RuntimeException.class, () -> jShark.runTsharkProcess(List.of(tmp.resolve("none").toString()), out));
    }
}
