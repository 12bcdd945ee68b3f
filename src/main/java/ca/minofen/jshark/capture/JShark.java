package ca.minofen.jshark.capture;

import ca.minofen.jshark.parser.ParserFactory;
import ca.minofen.jshark.parser.json.JsonPacket;
import ca.minofen.jshark.parser.json.JsonPacketCapture;
import ca.minofen.jshark.parser.pdml.PdmlPacketCapture;
import ca.minofen.jshark.tshark.TShark;
import ca.minofen.jshark.tshark.TSharkNotFoundException;
import ca.minofen.jshark.tshark.TSharkVersionException;
import ca.minofen.jshark.util.FileUtil;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a tshark command line from optional settings and converts or parses capture output. A
 * null setting adds no flag.
 */
@AllArgsConstructor
public class JShark {
    private static final Logger log = LoggerFactory.getLogger(JShark.class);

    private static final Set<String> SUPPORTED_ENCRYPTION_STANDARDS = Set.of("wep",
            "wpa-pwk",
            "wpa-pwd",
            "wpa-psk"
    );
    private String tsharkPath;
    private Map<String, String> overridePrefs;
    private String displayFilter;
    private String captureFilter;
    private String outputFile;
    private Map<String, String> decodeAs;
    private String disableProtocol;
    private List<String> customParameters;
    private String tsharkVersion;
    private String encryptionType;
    private Integer packetCount;

    /**
     * Constructs the parameters for a Tshark subprocess
     *
     * @param displayFilter    A Wireshark display filter to be passed into the subprocess
     * @param encryptionType   Encryption algorithm used for decryption; defaults to "wpa-pwd"
     * @param outputFile       File to write all Tshark output, in addition to whatever is written into the buffer
     * @param decodeAs         Set these protocol heuristics as a key -> value pair
     * @param tsharkPath       Override the location of the Tshark executable
     * @param tsharkVersion    Override the version string that is normally retrieved from the executable itself
     * @param overridePrefs    Override preferences in the passed-in Tshark executable
     * @param captureFilter    A capture filter to be used before capture
     * @param customParameters Any additional parameters that are not already defined in this class
     * @param disableProtocol  Disable this protocol
     * @param packetCount      Set how many packets Tshark should capture
     * @throws UnknownEncryptionStandardException If the encryption type is not supported
     */
    @Builder
    public JShark(String displayFilter,
                  String encryptionType,
                  String outputFile,
                  Map<String, String> decodeAs,
                  String tsharkPath,
                  String tsharkVersion,
                  Map<String, String> overridePrefs,
                  String captureFilter,
                  List<String> customParameters,
                  String disableProtocol,
                  Integer packetCount
    ) {
        this.tsharkPath = tsharkPath;
        this.overridePrefs = overridePrefs;
        this.displayFilter = displayFilter;
        this.captureFilter = captureFilter;
        this.outputFile = outputFile;
        this.decodeAs = decodeAs;
        this.disableProtocol = disableProtocol;
        this.customParameters = customParameters;
        this.tsharkVersion = tsharkVersion;
        this.packetCount = packetCount;
        // Null falls back to "wpa-pwd". The check is case-insensitive, but the stored value keeps
        // the caller's case.
        this.encryptionType = encryptionType == null ? "wpa-pwd" : encryptionType;
        if (!SUPPORTED_ENCRYPTION_STANDARDS.contains(this.encryptionType.toLowerCase())) {
            String standards = String.join(", ", SUPPORTED_ENCRYPTION_STANDARDS);
            throw new UnknownEncryptionStandardException("Only the following standards are supported: " + standards);
        }
    }

    /**
     * Convert a capture file to PDML output
     *
     * @param pcap The capture file
     */
    public void convertPcapToPdml(File pcap, OutputStream out) throws InterruptedException {
        // Builds the command for the pcap's absolute path, so tshark's working directory does not
        // matter.
        List<String> parameters = getParameters(pcap.getAbsolutePath(), TsharkOutputFormat.PDML);
        File pdmlFile = FileUtil.addExtension(pcap, ".xml");
        if (!pdmlFile.exists() || pcap.lastModified() > pdmlFile.lastModified())
            runTsharkProcess(parameters, out).waitFor();
    }

    /**
     * Create a {@link PdmlPacketCapture} from an XML input stream
     *
     * @param inputStream The input stream to read from
     */
    public PdmlPacketCapture parsePdml(InputStream inputStream) throws IOException {
        return ParserFactory.getPdmlMapper().readValue(inputStream, PdmlPacketCapture.class);
    }

    /**
     * Convert a capture file to JSON output and return a {@link File} reference to the output
     *
     * @param pcap File to convert to JSON
     */
    public File convertPcapToJson(File pcap) throws InterruptedException, IOException {
        File json = FileUtil.addExtension(pcap, ".json");
        convertPcapToJson(pcap, json);
        return json;
    }

    /**
     * Convert a capture file to JSON
     *
     * @param pcap File to convert to JSON
     * @param json Output file for the returned JSON
     */
    public void convertPcapToJson(File pcap, File json) throws InterruptedException, IOException {
        // Skipped when the JSON file exists and is not older than the pcap. FileOutputStream
        // truncates any stale content, and a conversion that throws deletes the file, so that the
        // next call does not take it as up to date.
        if (!json.exists() || pcap.lastModified() > json.lastModified()) {
            try (OutputStream out = new FileOutputStream(json)) {
                convertPcapToJson(pcap, out);
            } catch (Exception e) {
                json.delete();
                throw e;
            }
        }
    }

    /**
     * Convert a capture file to JSON
     *
     * @param pcap Capture file to convert to JSON
     * @param out  Output stream for the JSON to be written to
     */
    public void convertPcapToJson(File pcap, OutputStream out) throws InterruptedException {
        List<String> parameters = getParameters(pcap.getAbsolutePath(), TsharkOutputFormat.JSON);
        runTsharkProcess(parameters, out).waitFor();
    }

    /**
     * Create a {@link JsonPacketCapture} from a JSON {@link File}
     *
     * @param file The file to read from
     */
    public JsonPacketCapture parseJson(File file) throws IOException {
        // The anonymous TypeReference subclass keeps the List<JsonPacket> element type for
        // Jackson. tshark's JSON output is a top-level array.
        List<JsonPacket> packets = ParserFactory.getJsonMapper()
                .readValue(file, new TypeReference<List<JsonPacket>>() {
                });
        return new JsonPacketCapture(packets);
    }

    /**
     * Create a {@link JsonPacketCapture} from a JSON {@link InputStream}
     * Generally used for parsing JSON data directly from Tshark's stdout
     *
     * @param in The {@link InputStream} to read from
     */
    public JsonPacketCapture parseJson(InputStream in) throws IOException {
        List<JsonPacket> packets = ParserFactory.getJsonMapper()
                .readValue(in, new TypeReference<List<JsonPacket>>() {
                });
        return new JsonPacketCapture(packets);
    }

    public void verifyCaptureParameters() throws RuntimeException {
    }

    /**
     * Retrieves the Tshark path, using the overridden path if one was given
     *
     * @throws TSharkNotFoundException If no Tshark executable can be found
     */
    private String getTsharkPath() throws TSharkNotFoundException {
        return TShark.getProcessPath(tsharkPath);
    }

    /**
     * Retrieves overridden Tshark version, or, if not found, a computed version from the Tshark executable
     *
     * @throws TSharkVersionException Indicates a problem with executing the subprocess
     */
    private String getTsharkVersion() {
        // Cached after the first lookup, so the executable is queried at most once per instance.
        // IOException is rethrown unchecked.
        if (tsharkVersion == null) {
            try {
                tsharkVersion = TShark.getTsharkVersion(tsharkPath);
            } catch (IOException e) {
                throw new TSharkVersionException(e);
            }
        }
        return tsharkVersion;
    }

    /**
     * Starts tshark and copies all of its stdout into outputStream before returning. The caller's
     * stream is neither flushed nor closed here.
     */
    public Process runTsharkProcess(List<String> parameters, OutputStream outputStream) {
        verifyCaptureParameters();

        ProcessBuilder processBuilder = new ProcessBuilder(parameters);
        processBuilder.redirectOutput(ProcessBuilder.Redirect.PIPE);
        // tshark's stderr goes straight to this JVM's stderr, so only stdout reaches outputStream.
        processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);

        log.debug("Creating TShark subprocess with parameters: " + String.join(" ", parameters));
        // This argument is built even when debug logging is off, so an empty list throws
        // IndexOutOfBoundsException here, before anything starts.
        log.debug("Executable: {}", parameters.get(0));

        try {
            Process process = processBuilder.start();

            byte[] buffer = new byte[1024];
            int read;
            // Reads in 1024-byte chunks until end of stream, so this returns only after tshark
            // closes stdout. The exit code is left to the caller's waitFor().
            while ((read = process.getInputStream().read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            log.info("TShark subprocess (pid " + process.pid() + ") created");

            return process;
        } catch (IOException e) {
            throw new RuntimeException("Failed to start tshark process", e);
        }
    }

    /**
     * Produces a {@link List} of parameters that are used to execute the Tshark subprocess
     */
    public List<String> getParameters(String pcapFilePath, TsharkOutputFormat format) {
        // ProcessBuilder takes element 0 as the executable, so the path must come first. "-r" and
        // the input file are added last.
        List<String> parameters = new ArrayList<>();
        parameters.add(getTsharkPath());
        // tshark flags: -l flushes output after each packet, and -n turns off name resolution.
        parameters.add("-l");
        parameters.add("-n");
        parameters.add("-T");
        // Enum name lowercased, e.g. JSON gives "-T json".
        parameters.add(format.name().toLowerCase(Locale.ROOT));

        if (captureFilter != null) {
            parameters.add("-f");
            parameters.add(captureFilter);
        }

        if (displayFilter != null) {
            // The display filter flag depends on the version. The version is only looked up when a
            // display filter or JSON output needs it.
            parameters.add(TShark.getTsharkDisplayFilterFlag(getTsharkVersion()));
            parameters.add(displayFilter);
        }

        if (format == TsharkOutputFormat.JSON
                && TShark.tsharkSupportsDuplicateKeys(getTsharkVersion())) {
            parameters.add("--no-duplicate-keys");
        }

        if (packetCount != null) {
            parameters.add("-c");
            // For example, 10 gives "-c 10".
            parameters.add(packetCount.toString());
        }

        if (customParameters != null) {
            // Appended verbatim, unvalidated and unsplit, so each list element becomes exactly one
            // argument.
            parameters.addAll(customParameters);
        }

        if (encryptionType != null && encryptionType.length() == 2) {
            parameters.add("-o");
            parameters.add("wlan.enable_decryption:TRUE");
            parameters.add("-o");
            parameters.add("uat:80211_keys:\""
                    + encryptionType.charAt(1)
                    + "\",\""
                    + encryptionType.charAt(0)
                    + "\"");
        }

        if (overridePrefs != null) {
            for (Map.Entry<String, String> entry : overridePrefs.entrySet()) {
                parameters.add("-o");
                // Entry "gui.x" -> "y" becomes "-o gui.x:y". Emitted in the map's own iteration
                // order.
                parameters.add(entry.getKey() + ":" + entry.getValue());
            }
        }
        if (outputFile != null) {
            parameters.add("-w");
            parameters.add(outputFile);
        }
        if (decodeAs != null) {
            for (Map.Entry<String, String> entry : decodeAs.entrySet()) {
                parameters.add("-d");
                // Key and value are stripped first: " tcp.port==8888 " -> " http" becomes "-d
                // tcp.port==8888,http".
                parameters.add(entry.getKey().strip() + "," + entry.getValue().strip());
            }
        }
        if (disableProtocol != null) {
            parameters.add("--disable-protocol");
            parameters.add(disableProtocol.strip());
        }

        parameters.add("-r");
        parameters.add(pcapFilePath);
        return parameters;
    }
}
