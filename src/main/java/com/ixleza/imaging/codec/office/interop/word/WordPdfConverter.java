/*
 * Converts a document to PDF by writing the input stream to a temporary file, running an external
 * converter on that file, and reading the file it produces back into an in-memory stream. Each
 * call uses its own pair of temporary files, and instances share only the decoded strings table.
 */
package com.ixleza.imaging.codec.office.interop.word;

import com.ixleza.imaging.InvalidOperationException;
import com.ixleza.io.ByteArrayImageInputStream;
import com.ixleza.products.AtalaInternal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

@AtalaInternal
public class WordPdfConverter {
    public WordPdfConverter(String converterPath) {
        this.converterPath = converterPath;
    }

    public ImageInputStream exportToPdf(ImageInputStream input) throws IOException {
        String inputPrefix = strings[1];
        String inputSuffix = strings[5];
        String outputPrefix = strings[3];
        String outputSuffix = strings[4];

        File tempIn = File.createTempFile(inputPrefix, inputSuffix);
        File tempOut = File.createTempFile(outputPrefix, outputSuffix);

        // Copies the whole stream from position 0, whatever its current position.
        byte[] buffer = new byte[(int) input.length()];
        input.seek(0L);
        input.readFully(buffer);

        FileOutputStream stream = new FileOutputStream(tempIn);
        stream.write(buffer, 0, buffer.length);
        stream.flush();
        stream.close();

        // Passed to the converter as its first option, before the input and output paths.
        String exportArgument = strings[2];

        // Discarding both output streams keeps the child process from blocking on a full pipe.
        Process process = new ProcessBuilder(this.converterPath, exportArgument, tempIn.getCanonicalPath(), tempOut.getCanonicalPath())
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        process.getOutputStream().close();

        try {
            // Blocks until the converter exits; any non-zero exit code becomes an
            // InvalidOperationException, and the finally block still removes the temporary files.
            int exitCode = process.waitFor();
            if (exitCode != 0)
                throw new InvalidOperationException("The converter failed with exit code " + exitCode);

            FileInputStream fstream = new FileInputStream(tempOut);
            ByteArrayOutputStream ostream = new ByteArrayOutputStream();

            try {
                int readCount = 0;
                byte[] readBuffer = new byte[1024];

                while (( readCount = fstream.read(readBuffer, 0, readBuffer.length) ) != -1) {
                    ostream.write(readBuffer, 0, readCount);
                }
            }
            finally {
                fstream.close();
            }

            ostream.flush();
            // The result is held in memory, so the finally block can delete the output file before
            // the caller reads it.
            return new ByteArrayImageInputStream(ostream.toByteArray());
        }
        catch (InterruptedException ex) {
            throw new InvalidOperationException(strings[0]);
        }
        finally {
            if (tempIn.exists()) {
                tempIn.delete();
            }
            if (tempOut.exists()) {
                tempOut.delete();
            }
        }
    }

    private final String converterPath;

    // XOR-encoded strings, decoded once at class load
    private static final String[] strings = decodeStrings(new String[]{"", "", "", "", "", ""});

    /**
     * This class reads these indices: 1 and 5 give the input file's prefix and suffix, 3 and 4 the
     * output file's, 2 the converter option and 0 the interrupt message.
     */
    private static String[] decodeStrings(String[] encoded) {
        String[] parts = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // The key byte repeats every five positions; for example, position 8 gives 8 % 5 =
                // 3 and is XORed with 91.
                switch (i % 5) {
                    case 0: chars[i] ^= (char) 51; break;
                    case 1: chars[i] ^= (char) 91; break;
                    case 2: chars[i] ^= (char) 11; break;
                    case 3: chars[i] ^= (char) 91; break;
                    default: chars[i] ^= (char) 22; break;
                }
            }
            parts[n] = new String(chars).intern();
        }
        return parts;
    }
}
