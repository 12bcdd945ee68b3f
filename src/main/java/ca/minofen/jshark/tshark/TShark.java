package ca.minofen.jshark.tshark;

import ca.minofen.jshark.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.module.ModuleDescriptor.Version;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TShark {

    /**
     * Read once when the class loads; every platform check below tests this lower-cased name for
     * "win", "mac" or "darwin".
     */
    private static final String OS = System.getProperty("os.name").toLowerCase();

    /**
     * Gets the path of the executable {@code tshark}.
     *
     * @param tsharkPath Optional specified path to the executable {@code tshark}.
     * @return The path to the executable {@code tshark}
     */
    public static String getProcessPath(String tsharkPath) throws TSharkNotFoundException {
        return getProcessPath(tsharkPath, "tshark");
    }

    /**
     * Gets the path of the given Wireshark process that we can try to use. <br>
     * Tries to find the full path of the given process in the following order: <br>
     * 1. From the directory of the user-provided tsharkPath, if any.<br>
     * 2. From the configuration key {@code <processName>.<processName>_path}, e.g. {@code tshark.tshark_path}.<br>
     * 3a. On Windows, from the "Wireshark" folder under the "ProgramFiles(x86)" environment variable. <br>
     * 3b. On Windows, from the "Wireshark" folder under the "ProgramFiles" environment variable. <br>
     * 3c. On OSes other then Windows, from the folders in the {@code PATH} environment variable. <br>
     * 4. On MACs only, from the folder /Applications/Wireshark.app/Contents/MacOS
     * <p>
     * If no such file is found at any of these locations, an {@link TSharkNotFoundException} is thrown.
     *
     * @throws TSharkNotFoundException If the process cannot be found at any of
     *                               the locations previously mentioned.
     */
    public static String getProcessPath(String tsharkPath, String processName) throws TSharkNotFoundException {
        // Candidates are tried in list order and the first existing file wins, so insertion order
        // sets the search priority.
        List<String> possiblePaths = new ArrayList<>();

        // Check the configuration for the process file path
        try {
            // Any failure reading the configuration is swallowed so the search goes on with the
            // other locations.
            Properties config = Config.getConfig();
            possiblePaths.add(config.getProperty(processName + "." + processName + "_path", processName + "_path"));
        } catch (Exception ignored) {
        }


        // Use the directory of the user-provided path; it is searched first
        if (tsharkPath != null) {
            // Only the directory of tsharkPath is used, the current one for a bare name; its file
            // name part is replaced by the process name, plus ".exe" on Windows.
            String userTsharkPath = Paths.get(tsharkPath).resolveSibling(
                    OS.contains("win") ? processName + ".exe" : processName).toString();
            // Inserted at index 0 so it is checked before the configured path that was added
            // first.
            possiblePaths.add(0, userTsharkPath);
        }

        if (OS.contains("win")) {
            // 3a/3b. From the "ProgramFiles(x86)" and "ProgramFiles" environment variables
            for (String env : new String[]{"ProgramFiles(x86)", "ProgramFiles"}) {
                String programFiles = System.getenv(env);
                if (programFiles != null) {
                    possiblePaths.add(Paths.get(programFiles, "Wireshark", processName + ".exe").toString());
                }
            }
        } else {
            // 3c. From each folder in the PATH environment variable + process binary name.
            String osPath = System.getenv("PATH");
            if (osPath == null) {
                // Fallback directories, used only when PATH is unset.
                osPath = "/usr/bin:/usr/sbin:/usr/lib/tshark:/usr/local/bin";
            }
            // Splitting on ':' follows the Unix PATH format; this branch never runs on Windows.
            for (String pathDir : osPath.split(":")) {
                possiblePaths.add(Paths.get(pathDir, processName).toString());
            }
        }

        // On macOS the app bundle is checked only after every PATH entry.
        if (OS.contains("mac") || OS.contains("darwin")) {
            // 4. Add Mac location
            possiblePaths.add("/Applications/Wireshark.app/Contents/MacOS/" + processName);
        }

        for (String path : possiblePaths) {
            if (Files.exists(Paths.get(path))) {
                if (OS.contains("win")) {
                    // Backslashes become forward slashes only in the returned path; the error
                    // message lists the paths as built.
                    path = path.replace("\\", "/");
                }
                return path;
            }
        }

        throw new TSharkNotFoundException("TShark not found. Try adding its location to the configuration file. " +
                "Searched these paths: " + possiblePaths);
    }

    /**
     * Retrieves the TShark version.
     *
     * @param tsharkPath Optional specified path to the executable {@code tshark}.
     * @return The version number as a String (e.g. "1.99.3")
     * @throws IOException If an I/O error occurs
     */
    public static String getTsharkVersion(String tsharkPath) throws IOException {
        String[] parameters = {getProcessPath(tsharkPath, "tshark"), "-v"};
        ProcessBuilder processBuilder = new ProcessBuilder(parameters);
        Process process = processBuilder.start();

        BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));

        // Only the first line of the "-v" output is read.
        String versionOutput = br.readLine();
        String versionLine = versionOutput.split("[\\r\\n]+")[0];
        // The version must be three dot-separated numbers preceded by whitespace, e.g. "TShark
        // 3.6.2 ..." yields "3.6.2".
        Pattern pattern = Pattern.compile(".*\\s(\\d+\\.\\d+\\.\\d+).*");
        Matcher matcher = pattern.matcher(versionLine);

        if (!matcher.find()) {
            throw new TSharkVersionException("Unable to parse TShark version from: " + versionLine);
        }

        return matcher.group(1);
    }

    /**
     * Returns whether the given TShark version allows duplicate keys in JSON output.
     *
     * @param tsharkVersion TShark version to analyze
     * @return Whether the given TShark version allows duplicate keys in JSON output
     */
    public static boolean tsharkSupportsDuplicateKeys(String tsharkVersion) {
        // Compared number by number, so "2.6.10" is newer. Strictly greater: "2.6.7" itself
        // returns false.
        return Version.parse(tsharkVersion).compareTo(Version.parse("2.6.7")) > 0;
    }

    /**
     * Returns the appropriate TShark display filter argument for the given TShark version.
     *
     * @param tsharkVersion TShark version to analyze
     * @return The appropriate TShark display filter argument
     */
    public static String getTsharkDisplayFilterFlag(String tsharkVersion) {
        // Versions above "1.10.0", compared number by number, get "-Y"; all others, "1.8.0" and
        // "1.10.0" itself included, get "-R".
        return Version.parse(tsharkVersion).compareTo(Version.parse("1.10.0")) > 0 ? "-Y" : "-R";
    }

    /**
     * Returns whether the given TShark version supports the JSON output format.
     *
     * @param tsharkVersion TShark version to analyze
     * @return Whether the given TShark version supports the JSON output format
     */
    public boolean tsharkSupportsJson(String tsharkVersion) {
        // Compared number by number. Strictly greater: "2.2.0" itself returns false.
        return Version.parse(tsharkVersion).compareTo(Version.parse("2.2.0")) > 0;
    }

}
