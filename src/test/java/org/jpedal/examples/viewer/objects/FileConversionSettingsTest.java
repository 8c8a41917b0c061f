/*
 * Checks that validateInput accepts an existing input file paired with an existing output file. It
 * refuses a missing input, and it refuses an output path that names a directory. It also checks
 * the order in which getBounds returns the numbers given to setBounds.
 */
package org.jpedal.examples.viewer.objects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileConversionSettingsTest {

    @TempDir
    Path dir;

    @Test
    void acceptsAnExistingInputAndOutputFileAndOrdersTheBounds() throws Exception {
        File in = Files.createFile(dir.resolve("in.pdf")).toFile();
        File out = Files.createFile(dir.resolve("out.txt")).toFile();
        FileConversionSettings settings = new FileConversionSettings();
        settings.setInputPath(in.getPath());
        settings.setOutputPath(out.getPath());
        assertTrue(settings.validateInput());
        settings.setInputPath(dir.resolve("missing.pdf").toString());
        assertFalse(settings.validateInput());
        settings.setInputPath(in.getPath());
        // The input is set back to the real file first, so this refusal can only come from the
        // output being the temp directory itself.
        settings.setOutputPath(dir.toString());
        assertFalse(settings.validateInput());
        // With 300, 500, 100, 200 passed in, the assertion expects 100, 200, 300, 500, so the
        // second pair comes back first.
        settings.setBounds(300, 500, 100, 200);
        assertArrayEquals(new float[]{100, 200, 300, 500}, settings.getBounds());
    }
}
