package ca.minofen.jshark.util;

import java.io.File;

public final class FileUtil {

    /**
     * Returns the same file with the extension added to its name, for example "a.pcap" and ".json"
     * give "a.pcap.json" in the same folder.
     */
    public static File addExtension(File file, String extension) {
        return new File(file.getPath() + extension);
    }

    private FileUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
