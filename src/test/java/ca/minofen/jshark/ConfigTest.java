/*
 * Checks, in child JVMs, that Config's main prints the configured tshark path or reports that none
 * exists. It also checks that TShark.getProcessPath prefers a configured file over a PATH search,
 * and falls back to PATH when the key is absent.
 */
package ca.minofen.jshark;

import ca.minofen.jshark.tshark.TShark;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Config reads config.yaml from the working directory, so each case runs in a new JVM started in a
 * temporary folder, leaving the shipped config.yaml alone.
 */
class ConfigTest {

    /**
     * JUnit gives each test its own folder, so a config.yaml written in one case cannot reach
     * another.
     */
    @TempDir
    Path tmp;

    /** Prints the tshark path that the search finds. */
    public static class FindTshark {
        public static void main(String[] args) {
            System.out.println(TShark.getProcessPath(null));
        }
    }

    /**
     * Starts main with this JVM's java binary and classpath, inside tmp, and merges stderr into
     * stdout. A nonzero exit then fails with the whole output as the message.
     */
    private String run(Class<?> main) throws Exception {
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), main.getName())
                .directory(tmp.toFile()).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    @Test
    void mainPrintsTheConfiguredPathOrNoConfiguration() throws Exception {
        assertTrue(run(Config.class).endsWith("No configuration found!\n"));
        Files.writeString(tmp.resolve("config.yaml"), "tshark:\n  tshark_path: /opt/tshark\n");
        assertTrue(run(Config.class).endsWith("/opt/tshark\n"));
    }

    @Test
    void aConfiguredTsharkIsFoundBeforePath() throws Exception {
        // An empty file is enough to be chosen by path, and it must beat any real tshark on PATH.
        Path tshark = Files.createFile(tmp.resolve("tshark"));
        Files.writeString(tmp.resolve("config.yaml"), "tshark:\n  tshark_path: " + tshark + "\n");
        assertTrue(run(FindTshark.class).endsWith(tshark + "\n"));
    }

    @Test
    void aConfigurationWithoutTheKeyStillFindsTsharkOnPath() throws Exception {
        Files.writeString(tmp.resolve("config.yaml"), "tshark:\n  other: 1\n");
        // The path is read from the last output line, and it must be a real, executable tshark, so
        // this case needs one installed.
        String[] lines = run(FindTshark.class).split("\n");
        Path found = Paths.get(lines[lines.length - 1]);
        assertTrue(found.isAbsolute() && Files.isExecutable(found), found.toString());
    }
}
