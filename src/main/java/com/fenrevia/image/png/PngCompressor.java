package com.fenrevia.image.png;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import javax.imageio.ImageIO;

public class PngCompressor {

    /**
     * main run method, accepts multiple files as arguments and can be compressed via copying or modifying their extension
     * @param args files to compress
     */
    public static void main(final String[] args) {
        if(args.length == 0) {
            printUsage();
            return;
        }

        boolean hasError = false;
        verbose = strings[29].equalsIgnoreCase(System.getProperty(strings[26]));
        final boolean replace = strings[27].equalsIgnoreCase(System.getProperty(strings[28]));

        for (final String path : args) {
            final File file = new File(path);

            if(!processFile(file, replace)) {
                hasError = true;
            }
        }

        if(hasError){
            System.exit(1);
        }
    }

    private static boolean processFile(final File file, final boolean replace) {
        final String path = file.getAbsolutePath();

        if(!file.exists()) {
            System.out.println(strings[13] + path + strings[11]);
            return false;

        } else if(!path.toLowerCase().endsWith(strings[14])) {
            System.out.println(strings[16] + path + strings[15]);
            return false;

        } else {
            final File destinationFile;

            if (replace) {
                destinationFile = file;

            } else {
                final int index = path.length() - 4;
                destinationFile = new File(path.substring(0, index) + strings[12] + path.substring(index));
            }

            try {
                compress(file, destinationFile);
                return true;
            } catch (IOException e) {
                //Print out appropriate message
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * logs usage to user
     */
    private static void printUsage() {
        System.out.println(strings[30]);
    }


    /**
     * enable or disable verbosity in logging
     */
    private static boolean verbose;

    /**
     * compresses a file and writes the result to the destination file
     *
     * @param source input file
     * @param dest output file
     * @throws IOException
     */
    public static void compress(final File source, final File dest) throws IOException {
        final BufferedImage img;
        try {
            img = ImageIO.read(source);
        } catch (final IOException e) {
            System.out.println(strings[9] + source.getAbsolutePath());
            throw new IOException(e);
        }

        if (img == null) {
            throw new IOException(strings[5] + source.getAbsolutePath());
        }

        final int initialSize = (int) source.length();
        final byte[] data = encodePng(img, initialSize);
        if (verbose) {
            System.out.println(strings[7] + source.getAbsolutePath());
            System.out.println(strings[10] + dest.getAbsolutePath());

            printComparison(initialSize, data.length);
        }

        if(data.length < initialSize) {
            if (verbose) {
                System.out.println(strings[4]);
            }
            final BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(dest));
            out.write(data);
            out.flush();
            out.close();
        } else if(!source.equals(dest)) {
            if (verbose) {
                System.out.println(strings[8]);
            }
            copyFile(source, dest);
        } else if (verbose) {
            System.out.println(strings[6]);
        }

        if (verbose) {
            System.out.println();
        }
    }

    /**
     * compresses file from input stream and writes it to output stream
     *
     * @param inputStream file inputStream
     * @param outputStream file outputStream
     * @throws IOException
     */
    public static void compress(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final byte[] input = readAll(inputStream);
        final ByteArrayInputStream in = new ByteArrayInputStream(input);
        final BufferedImage img;
        try {
            img = ImageIO.read(in);
        } catch (final IOException e) {
            System.out.println(strings[0]);
            throw new IOException(e);
        }

        if (img == null) {
            throw new IOException(strings[1]);
        }

        final int initialSize = input.length;
        final byte[] data = encodePng(img, initialSize);
        if (verbose) {
            printComparison(initialSize, data.length);
        }

        if (data.length < initialSize) {
            if (verbose) {
                System.out.println(strings[2]);
            }
            outputStream.write(data);
        } else {
            if (verbose) {
                System.out.println(strings[3]);
            }
            outputStream.write(input);
        }

        if (verbose) {
            System.out.println();
        }
    }

    /**
     * encodes an image in PNG format
     *
     * @param img BufferedImage that is being encoded
     * @param initialSize - size in bytes of image you are encoding
     * @return the encoded PNG bytes
     * @throws IOException
     */
    private static byte[] encodePng(final BufferedImage img, final int initialSize) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(initialSize / 2);
        final PngEncoder encoder = new PngEncoder();
        encoder.setCompressed(true);
        encoder.write(img, out);
        out.flush();
        out.close();
        return out.toByteArray();
    }

    /**
     * compares initial and resultant size of image
     *
     * @param initialSize initial size in bytes of image you are encoding
     * @param resultSize resultant size in bytes of image you are encoding
     */
    private static void printComparison(final int initialSize, final int resultSize) {
        String message;
        if (initialSize == resultSize) {
            message = strings[25];
        } else {
            final float percent = (1 - (float) resultSize / (float) initialSize) * 100;
            if(initialSize > resultSize){
                message = strings[20]
                        + String.format(strings[22], percent) + strings[17];
            }else{
                message = strings[21]
                        + String.format(strings[24], -percent)
                        + strings[23];
            }
        }

        System.out.println(strings[18] + initialSize);
        System.out.println(strings[19] +  resultSize + message);
    }

    /**
     * returns a byte array of all bytes read from the stream
     *
     * @param in stream to read
     * @return all bytes read from the stream
     * @throws IOException
     */
    private static byte[] readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final byte[] inputBytes = new byte[16384];
        int read;
        while ((read = in.read(inputBytes, 0, inputBytes.length)) != -1) {
            baos.write(inputBytes, 0, read);
        }
        baos.flush();
        baos.close();

        return baos.toByteArray();
    }

    /**
     * copying files from input to output
     *
     * @param in input file for copying
     * @param out output file for copying
     * @throws IOException
     */
    private static void copyFile(final File in, final File out) throws IOException{
        try {
            if (!out.exists()) {
                out.createNewFile();
            }
        } catch (final IOException e) {
            throw e;
        }

        FileChannel inChannel = null, outChannel = null;
        try {
            inChannel = new FileInputStream(in).getChannel();
            outChannel = new FileOutputStream(out).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            try {
                if (inChannel != null) inChannel.close();
            } catch (final IOException e) {
                throw e;
            }
            try {
                if (outChannel != null) outChannel.close();
            } catch (final IOException e) {
                throw e;
            }

        }
    }

    /**
     * decodes an obfuscated string constant
     *
     * @param encoded encoded string
     * @return the decoded, interned string
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();

        for(int i = 0; i < chars.length; i++){
            final int key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    private static final String[] strings;

    private static final String lastDecoded;

    static {
        lastDecoded = decode("");

        final String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };

        final String[] s = new String[31];
        for (int index = 0; index < s.length; index++) {
            s[index] = decode(encoded[index]);
        }

        strings = s;
    }
}
