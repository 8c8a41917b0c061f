package com.ixleza.imaging.codec.tiff;

import com.ixleza.imaging.codec.ImageInfo;
import com.ixleza.imaging.codec.TiffDecoder;
import com.ixleza.products.imaging.ImagingProduct;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * A tiff document (multi-page image object)
 */
public class TiffDocument
{
    /**
     * The pages of the document
     */
    private TiffPageCollection pages = new TiffPageCollection();
    /**
     * The stream backing the pages of this document
     */
    private ImageInputStream stream;
    private static final String[] messages;

    /**
     * Creates an empty tiff document with no pages
     */
    public TiffDocument()
    {
        ImagingProduct.checkLicense();
    }

    /**
     * Creates a tiff document with the specified stream as page backing
     * @param stream The stream containing tiff data
     * @throws IOException
     * @throws IllegalArgumentException stream is null or not a valid tiff
     */
    public TiffDocument(ImageInputStream stream) throws IOException
    {
        ImagingProduct.checkLicense();
        if (stream == null)
            throw new IllegalArgumentException(messages[8]);
        if (!isValidStream(stream))
            throw new IllegalArgumentException(messages[9]);
        this.stream = stream;
        loadPages();
    }

    /**
     * Creates a tiff document with the file as page backing
     * @param filename The filename of the tiff file
     * @throws IOException
     * @throws IllegalArgumentException filename is null or the file is not a valid tiff
     */
    public TiffDocument(String filename) throws IOException
    {
        ImagingProduct.checkLicense();
        if (filename == null)
            throw new IllegalArgumentException(messages[11]);
        stream = new FileImageInputStream(new File(filename));
        if (!isValidStream(stream))
        {
            stream.close();
            throw new IllegalArgumentException(messages[10]);
        }
        loadPages();
    }

    /**
     * Gets the TiffPages in this document
     * @return A TiffPageCollection with the pages of this document
     */
    public final TiffPageCollection getPages()
    {
        return pages;
    }

    /**
     * Checks if the given output stream is valid for this document.
     * @param stream The stream to check for validity
     * @return false if the stream is null or set to the output of a tiff page in this document, true otherwise
     */
    public final boolean validOutputStream(ImageOutputStream stream)
    {
        if (stream == null)
            return false;
        for (TiffPage page:pages)
        {
            if (page.getStream() == stream)
                return false;
        }
        return true;
    }

    /**
     * Saves this tiff document to the given stream
     * @param outputStream The stream to save this tiff document onto
     * @throws IOException
     * @throws IllegalArgumentException Output stream is null or part of this document
     */
    public final void save(ImageOutputStream outputStream) throws IOException
    {
        if (outputStream == null)
            throw new IllegalArgumentException(messages[0]);
        if (!validOutputStream(outputStream))
            throw new IllegalArgumentException(messages[1]);
        TiffFile tif = new TiffFile();
        // multiple pages could be out of the same source file, so we read the
        // given file only once (per call to save)
        Hashtable<ImageInputStream, TiffFile> files = new Hashtable<ImageInputStream, TiffFile>();
        for (TiffPage page:pages)
        {
            TiffFile sourceTif = files.get(page.getStream());
            if (sourceTif == null)
            {
                sourceTif = new TiffFile();
                sourceTif.read(page.getStream());
                files.put(page.getStream(), sourceTif);
            }
            tif.getImages().add(sourceTif.getImages().get(page.getFrame()));
        }
        tif.save(outputStream);
    }

    /**
     * Saves this tiff document to the specified file.
     * @param filename The filename to save this tiff document onto
     * @throws FileNotFoundException
     * @throws IOException
     */
    public final void save(String filename) throws FileNotFoundException, IOException
    {
        ImageOutputStream stream = new FileImageOutputStream(new File(filename));
        save(stream);
        stream.close();
    }

    /**
     * Combines multiple tiff document streams into one tiff document and saves it on the given output stream
     * @param outputStream the output stream to save the tiff document to
     * @param streams Array of streams containing the tiff documents to combine
     * @throws IOException
     * @throws IllegalArgumentException if a null parameter is present, or streams length is zero
     */
    public static void combine(ImageOutputStream outputStream, ImageInputStream... streams) throws IOException
    {
        if (streams == null)
            throw new IllegalArgumentException(messages[13]);
        if (outputStream == null)
            throw new IllegalArgumentException(messages[12]);
        if (streams.length < 1)
            throw new IllegalArgumentException(messages[15]);
        for (int i = 0; i < streams.length; i++)
        {
            if (streams[i] == null)
                throw new IllegalArgumentException(messages[16] + i + messages[14]);
        }
        TiffDocument doc = new TiffDocument(streams[0]);
        for (int i = 1; i < streams.length; i++)
        {
            TiffDocument next = new TiffDocument(streams[i]);
            doc.pages.add(next.pages);
        }
        doc.save(outputStream);
    }

    public static void combine(ImageOutputStream outputStream, String... filenames) throws IOException
    {
        if (filenames == null)
            throw new IllegalArgumentException(messages[3]);
        if (outputStream == null)
            throw new IllegalArgumentException(messages[6]);
        if (filenames.length < 1)
            throw new IllegalArgumentException(messages[7]);
        for (int i = 0; i < filenames.length; i++)
        {
            if (filenames[i] == null)
                throw new IllegalArgumentException(messages[5] + i + messages[4]);
        }
        ImageInputStream[] streams = new ImageInputStream[filenames.length];
        try
        {
            for (int i = 0; i < filenames.length; i++)
            {
                streams[i] = new FileImageInputStream(new File(filenames[i]));
            }
            TiffDocument.combine(outputStream, streams);
        }
        finally
        {
            for (int i = 0; i < streams.length; i++)
            {
                if (streams[i] != null)
                    streams[i].close();
            }
        }
    }

    public static void combine(String outputFilename, String... filenames) throws IOException
    {
        if (outputFilename == null)
            throw new IllegalArgumentException(messages[2]);
        ImageOutputStream outputStream = new FileImageOutputStream(new File(outputFilename));
        TiffDocument.combine(outputStream, filenames);
        outputStream.close();
    }

    /**
     * Internal function to load the pages of this document
     * @throws IOException
     */
    private final void loadPages() throws IOException
    {
        TiffDecoder decoder = new TiffDecoder();
        int frameCount = decoder.getFrameCount(stream);
        for (int i = 0; i < frameCount; i++)
        {
            ImageInfo info = decoder.getImageInfo(stream, i);
            TiffPage page = new TiffPage(stream, i, info.getSize(), info.getPixelFormat(), info.getResolution());
            pages.add(page);
        }
    }

    private final boolean isValidStream(ImageInputStream stream) throws IOException
    {
        TiffDecoder decoder = new TiffDecoder();
        boolean canDecode = decoder.isValidFormat(stream);
        stream.seek(0);
        return canDecode;
    }

    static
    {
        // String resources, decoded with a five-value XOR key
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        String[] stringTable = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length)
            {
                int key;
                switch (pos % 5)
                {
                    case 0: key = 11; break;
                    case 1: key = 40; break;
                    case 2: key = 85; break;
                    case 3: key = 54; break;
                    default: key = 12; break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            }
            stringTable[index] = new String(chars).intern();
        }
        messages = stringTable;
    }


}
