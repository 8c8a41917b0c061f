package officeconverter;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the Office converter program that WordPdfConverter and
 * ExcelPdfConverter launch as {@code converterPath <switch> <input> <output>}.
 * The Office suite is not rebuilt: this program hands the document to
 * LibreOffice run headless ({@code soffice} on the PATH) and moves the PDF it
 * writes to the output path. The switch is accepted and not read. Exit code 1
 * when no PDF was made.
 */
public final class OfficeToPdf {

    private OfficeToPdf() {
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length != 3) {
            System.err.println("usage: OfficeToPdf <switch> <input> <output>");
            System.exit(2);
        }
        Path output = Paths.get(args[2]);
        Path dir = Files.createTempDirectory("officepdf");
        boolean made = false;
        try {
            Process soffice = new ProcessBuilder("soffice", "--headless", "--convert-to", "pdf",
                    "--outdir", dir.toString(), args[1])
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            soffice.waitFor();
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
            for (Path file : files) {
                if (!made && file.toString().endsWith(".pdf")) {
                    Files.move(file, output, StandardCopyOption.REPLACE_EXISTING);
                    made = true;
                } else {
                    Files.delete(file);
                }
            }
        }
        Files.delete(dir);
        if (!made) {
            System.err.println("no PDF made from " + args[1]);
            System.exit(1);
        }
    }
}
