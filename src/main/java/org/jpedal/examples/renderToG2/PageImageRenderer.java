package org.jpedal.examples.renderToG2;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.jpedal.ViewContainer;
import org.jpedal.exception.PdfException;
import org.jpedal.fonts.FontSetup;

/**
 * This is a class to show how to batch convert documents to
 * image files using JPedal
 */
public class PageImageRenderer {

    /**
     * object used for decoding files
     */
    ViewContainer decoder;

    /**
     * optional password (or null)
     */
    String password;

    /**
     * document filepath
     */
    String filePath;

    /**
     * alternative way to pass data to JPedal
     */
    byte[] fileData;

    /**
     * flag used to show if we opened the document
     */
    boolean converted;

    /**
     * maximum number of pages to convert, or -1 for no limit
     */
    public static int maxPages = -1;

    final static String fileSeparator;

    /**
     * masked string constants
     */
    private final static String[] strings;

    static {
        strings = new String[]{
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt("")};
        fileSeparator = System.getProperty(decrypt(""));
    }

    /**
     * reverses the XOR masking applied to the string constants
     * @param masked masked string
     * @return plain string
     */
    private static String decrypt(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * simple main to show usage,
     * @param args data to be read
     */
    public static void main(String[] args)  {

        if ((args == null) || (args.length < 2)) {
            System.out.println(strings[11]);
            StringBuilder all=new StringBuilder();
            for(String s:args)
                all.append(s).append('\n');
            System.out.println(strings[14]+ all +strings[10]);
        } else {

            PageImageRenderer file2image =null;

            if (args.length == 2) {

                try {
                    file2image = new PageImageRenderer(args[0]);

                    if (file2image.openDocument()) {
                        file2image.renderAllPages(args[1], 1);
                    }

                    file2image.close();

                } catch (Exception e) {
                    throw new RuntimeException(strings[8]+ e.getMessage()+
                            strings[12]+args[0]);
                }
            } else {

                /**
                 * convert single page
                 */
                try {
                    file2image = new PageImageRenderer(args[0]);

                    if (file2image.openDocument()) {

                        int pageNum = Integer.parseInt(args[2]);

                        file2image.renderPage(args[1], 1f, pageNum);
                    }

                    file2image.close();

                } catch (Exception e) {
                    throw new RuntimeException(strings[15]+ e.getMessage()+
                            strings[9]+args[2]+
                            strings[13]+args[0]);
                }
            }
        }
    }

    /**
     * setup and open the file ready to convert
     * @param file - path of the document
     */
    public PageImageRenderer(String file) {

        this.filePath = file;

        init();
    }

    /**
     * setup and open the file ready to convert
     * @param filedata -- java.lang.byte[]
     */
    public PageImageRenderer(byte[] filedata) {

        this.fileData = filedata;

        init();
    }

    /**
     * common code for to initialise constructor
     */
    private void init() {
        FontSetup.init();

        decoder = new ViewContainer();
    }


    /**
     * open the file ready for conversion
     */
    public boolean openDocument() throws PdfException {

        converted=false;

        try {

            if ((filePath != null) && (password == null)) {
                decoder.openPdfFile(filePath);
            } else if ((filePath != null) && (password != null)) {
                decoder.openPdfFile(filePath, password);
            } else if ((fileData != null) && (password == null)) {
                decoder.openPdfArray(fileData);
            } else if ((fileData != null) && (password != null)) {
                decoder.openPdfArray(fileData, password);
            }

            // Check encryption and extract flag
            if (decoder.isEncrypted() && !decoder.isPasswordSupplied() && !decoder.isExtractionAllowed()) {
                if (!decoder.isExtractionAllowed()) {
                    throw new PdfException(strings[7]);
                }
                if (password == null) {
                    throw new PdfException(strings[5]);
                } else if (password != null) {
                    throw new PdfException(strings[6] + password);
                }
                converted = true;
            } else {
                converted = true;
            }

        } catch (Exception e) {
            throw new PdfException(e.getMessage());
        }


        return converted;

    }

    /**
     * close connection on completion or error
     */
    public void close() {

        if (decoder == null)
            return;

        if (decoder.isOpen()) {
            decoder.flushObjects(true);
            decoder.closePdfFile();
        }

    }

    /**
     * set the password used to open the document
     * @param newPassword String
     */
    public void setPassword(String newPassword) {
        this.password = newPassword;
    }

    /**
     * loop through converting each page
     * @param baseFileName String
     * @param scaling float
     */
    private void renderAllPages(final String baseFileName, final float scaling) {

        /**
         * get page count
         */
        int pageCount = decoder.getPageCount();

        if(maxPages!=-1 && pageCount>maxPages)
            pageCount=maxPages;

        /**
         * loop page by page
         */
        for (int pageNum = 1; pageNum <=  pageCount; pageNum++) {
            renderPage(baseFileName, scaling, pageNum);
        }
    }

    /**
     * render a given page as an image
     * @param baseFileName String
     * @param scaling float
     * @param pageNum int
     */
    private void renderPage(final String baseFileName, final float scaling, int pageNum) {

        /**make sure we have final / */
        String fileBase=baseFileName;

        if (!fileBase.endsWith(fileSeparator))
            fileBase += fileSeparator;

        File newFile = new File(fileBase);

        if (!newFile.exists())
        try {
            //noinspection ResultOfMethodCallIgnored
            newFile.mkdirs();
        } catch (Exception e) {
            throw e;
        }

        String fileName=buildPagePath(fileBase, pageNum);

        if(fileName==null)
            return;

        try {

            /**
             * fall back to the first page if out of range
             */
            if ((pageNum > decoder.getPageCount()) || (pageNum < 1)) {
                pageNum = 1;
            }

            int height = (int) (decoder.getPdfPageData().getCropBoxHeight(pageNum) * scaling);
            int width = (int) (decoder.getPdfPageData().getCropBoxWidth(pageNum) * scaling);

            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); //use TYPE_INT_RGB for smaller jpeg
            if (decoder.getPdfPageData().getRotation(pageNum) % 180 != 0) {
                image = new BufferedImage(height, width, BufferedImage.TYPE_INT_ARGB);//use TYPE_INT_RGB for smaller jpeg
            }

            /**
             * draw it
             */
            drawPage(image.createGraphics(), scaling, pageNum, false);

            File outputFile = new File(fileName);

            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(outputFile));

            ImageIO.write(image, strings[0], output);

            output.flush();
            output.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * method to build path to output file for image
     * @param fileBase output directory ending with a separator
     * @param pageNum page number
     * @return path of the image file, or null to skip the page
     */
    public String buildPagePath(String fileBase, int pageNum) {
                    //build padded page number
            String pageNumStr = String.valueOf(pageNum);

            int page_span=decoder.getPageCount();
            if(maxPages!=-1 && page_span>maxPages)
                page_span=maxPages;

            int spanSize = String.valueOf(page_span).length();
            int numSize = pageNumStr.length();

            for (int ii = 0; ii < (spanSize - numSize); ii++)
                pageNumStr = '0' + pageNumStr;

            String fileName = strings[4];
            String inFile=decoder.getFileName();

            int ptr=inFile.lastIndexOf(fileSeparator);

            if(ptr==-1)
                ptr=inFile.lastIndexOf('/');

            if(ptr!=-1){
                fileName = inFile.substring(ptr + 1, inFile.length() - 4);
            }else if(inFile.toLowerCase().endsWith(strings[3])){
                fileName = inFile.substring(0, inFile.length() - 4);
            }

            if(fileName.startsWith("")) //skip files whose name has this prefix
                return null;

            fileName = fileBase + fileName + strings[1] + pageNumStr + '.' + strings[2];

        return fileName;
    }

    /**
     * main code - renders page to image.
     * @param g2 Graphics2D
     * @param scaling float
     * @param pageNum int
     * @param displayText boolean
     */
    public void drawPage(final Graphics2D g2, final float scaling, final int pageNum, final boolean displayText) throws Exception {

        /**
         * render the page
         */
        decoder.drawPageToGraphics(scaling, pageNum, g2,displayText);
    }

    /**
     * @param pdf_file_name String to supply file:  alternatively use java.lang.byte[]
     * @param output_path String to specify output location
     * @param scaling float
     *
     * set pdf_file_name and output_path to match your files.
     */
    public static void convert(String pdf_file_name,String output_path,float scaling) throws Exception {

        PageImageRenderer file2image = new PageImageRenderer(pdf_file_name);
        try {
            if (file2image.openDocument()) {
                file2image.renderAllPages(output_path, scaling);
            }
        } catch (Exception e) {
            throw e;
        }

        file2image.close();
    }
}
