/*
 * Checks how TShark finds the executable, reads the version from its -v output, and applies the
 * version thresholds for flags and formats.
 */
package ca.minofen.jshark.tshark;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class TSharkTest {

    @TempDir
    Path tmp;

    @Test
    void findsTheProcessInTheGivenPathsFolderFirst() throws Exception {
        // An empty file named tshark in the given path's folder is chosen, and the given file name
        // itself is ignored.
        Path tshark = Files.createFile(tmp.resolve("tshark"));
        assertEquals(tshark.toString(), TShark.getProcessPath(tmp.resolve("any-name").toString()));
    }

    @Test
    void nothingFoundThrowsNamingThePathsSearched() {
        // The message must list the candidate built from the folder and the process name.
        TSharkNotFoundException e = assertThrows(TSharkNotFoundException.class,
                () -> TShark.getProcessPath(tmp.resolve("x").toString(), "no-such-process"));
        assertTrue(e.getMessage().contains(tmp.resolve("no-such-process").toString()), e.getMessage());
    }

    @Test
    void readsTheVersionOfTheRealTshark() throws Exception {
        // Null means the default search, so this needs tshark installed, and the version must be
        // three dotted numbers.
        assertTrue(TShark.getTsharkVersion(null).matches("\\d+\\.\\d+\\.\\d+"));
    }

    @Test
    void outputWithNoVersionThrows() throws Exception {
        // A script that prints text with no version number must raise TSharkVersionException.
        File fake = Files.writeString(tmp.resolve("tshark"), "#!/bin/sh\necho 'TShark without a number'\n").toFile();
        assertTrue(fake.setExecutable(true));
        assertThrows(TSharkVersionException.class, () -> TShark.getTsharkVersion(fake.getPath()));
    }

    @Test
    void versionRules() {
        // Parts compare as numbers, not text: 1.8.0 stays below 1.12.0 and gets -R, and 2.6.10
        // beats 2.6.7 for duplicate keys. JSON starts at 2.4.0 but not 2.2.0.
        assertEquals("-R", TShark.getTsharkDisplayFilterFlag("1.10.0"));
        assertEquals("-Y", TShark.getTsharkDisplayFilterFlag("1.12.0"));
        assertEquals("-R", TShark.getTsharkDisplayFilterFlag("1.8.0"));
        assertFalse(TShark.tsharkSupportsDuplicateKeys("2.6.7"));
        assertTrue(TShark.tsharkSupportsDuplicateKeys("2.6.10"));
        assertTrue(TShark.tsharkSupportsDuplicateKeys("3.0.0"));
        assertFalse(new TShark().tsharkSupportsJson("2.2.0"));
        assertTrue(new TShark().tsharkSupportsJson("2.4.0"));
    }
}
