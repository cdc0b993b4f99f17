/*
 * Checks that saving creates missing folders, overwrites by default, appends when passed false,
 * and that replacing rewrites the whole content.
 */
package pro.elbebex.devTool.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextUtilsTest {

    @Test
    void savesOverwritesAppendsAndReplaces(@TempDir Path dir) throws Exception {
        // The missing/folder directories do not exist yet, so the first save must create them.
        File file = dir.resolve("missing/folder/a.log").toFile();

        TextUtils.saveString2File("one\n", file.getPath());
        TextUtils.saveString2File("two\n", file.getPath());
        assertEquals("two\n", new String(Files.readAllBytes(file.toPath())));

        TextUtils.saveString2File("three\n", file.getPath(), false);
        assertEquals("two\nthree\n", new String(Files.readAllBytes(file.toPath())));

        TextUtils.replaceStringInFile("t", "T", file.getPath());
        // Replacement also drops the trailing newline, so "two\nthree\n" becomes "Two\nThree".
        assertEquals("Two\nThree", new String(Files.readAllBytes(file.toPath())));
    }
}
