/*
 * Opens a PDF from a file name or a byte array, with an optional password, and exposes page count,
 * page decoding, a full-document scan, form values and page box sizes. The constructors set up
 * fonts, localised messages and a decoder. open() must then run before the form and page-box
 * methods, since it fills the form data and page info they read. selectPage keeps the last decoded
 * page so repeated requests for it skip decoding. close() releases the decoder and resets the scan
 * flags so a later scan starts over.
 */
package org.jpedal.examples;

import com.ixleza.pdfdoc.midlevel.ResourceNames;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.jpedal.PdfDecoder;
import org.jpedal.PdfDecoderImpl;
import org.jpedal.exception.PdfException;
import org.jpedal.objects.StreamValues;
import org.jpedal.objects.PageInfo;
import org.jpedal.utils.Messages;

/**
 * a simple example to handle PDF pages, encapsulating simple
 * PDF access in one class.
 */
public class DocumentLoader {

    /**
     * Holds the five decoded message texts; index 4 names the resource bundle and the others are
     * error or console texts.
     */
    private static final String[] messages;

    /**
     * Read once at class load from the system property whose key is the last decoded entry.
     */
    static final String systemProperty;

    static {
        // decode the string table with a rotating xor key; the last entry is a system property key
        final String[] encoded = {"", "", "", "", "", ""};
        // Only five slots for six encoded entries: the sixth is routed to propertyKey instead.
        final String[] decoded = new String[5];
        String propertyKey = null;
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                final int key;
                switch (pos % 5) {
                    // Keys repeat every five characters, so position 3 uses 35 and position 8 also
                    // uses 35.
                    case 0 : key = 127; break;
                    case 1 : key = 48; break;
                    case 2 : key = 60; break;
                    case 3 : key = 35; break;
                    default : key = 48; break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            final String value = new String(chars).intern();
            if (index < decoded.length) {
                decoded[index] = value;
            } else {
                propertyKey = value;
            }
        }
        messages = decoded;
        // The encoded table has six entries, so propertyKey is assigned on the final pass and
        // getProperty receives a non-null key.
        systemProperty = System.getProperty(propertyKey);
    }

    /**
     * Created by initDecoder from either constructor and reused for every open, decode and close.
     */
    PdfDecoder decoder;

    /**
     * Only used when filename is null, since open checks filename first.
     */
    byte[] fileBytes;

    String filename, password;

    /**
     * -1 matches no real page, so the first selectPage call always decodes.
     */
    private int currentPage= -1;
    /**
     * scanStarted makes scanAllPages run its loop at most once per close cycle; fullyScanned holds
     * the decoder's completion result.
     */
    boolean scanStarted, fullyScanned, opened;
    /**
     * Set by open and refreshed by selectPage; getPageBox reads it, so open must succeed first.
     */
    PageInfo pageInfo;

    /**
     * Set only by a successful open; getFormValues and getFormTitle dereference it.
     */
    StreamValues formData;

    /**
     * initialise, specifying filename to open
     */
    public DocumentLoader(String file){
        // Only the name is stored here; the file is read later by open.
        filename=file;

        initDecoder();
    }

    /**
     * initialise, specifying byte with contents to open
     */
    public DocumentLoader(byte[] bytes){

        // The array is held as given and read later by open.
        fileBytes=bytes;

        initDecoder();
    }

    /**
     * set password
     */
    public void setPassword(String pass){
        password =pass;
    }

    /**
     * method to setup the PdfDecoder instance
     */
    void initDecoder(){

        // Fonts are set up before the decoder is created.
        org.jpedal.fonts.FontSetup.init();

        /**
         * set up localised messages
         **/
        try {
            // A failed bundle lookup is printed and ignored, so the decoder is still created
            // without localised messages.
            Messages.setBundle(ResourceBundle.getBundle(ResourceNames.resolve(messages[4])));
        }catch(Exception e1) {
            e1.printStackTrace();
            System.out.println(messages[3]);
        }

        decoder =new PdfDecoderImpl(false);
    }

    /**
     * open file ready for use
     */
    public boolean open() throws PdfException {

        // Resetting here makes the first selectPage after a reopen decode even a page number used
        // before.
        opened=false;
        currentPage=-1;

        try {

            // A file name wins over bytes; with neither set nothing is opened but the encryption
            // check below still runs.
            if(filename!=null) {
                if(password==null)
                    decoder.openPdfFile(filename);
                else
                    decoder.openPdfFile(filename, password);
            }else if(fileBytes!=null) {
                if(password==null)
                    decoder.openPdfArray(fileBytes);
                else
                    decoder.openPdfArray(fileBytes, password);
            }

            // An encrypted document with no supplied password and no extraction permission ends in
            // a PdfException instead of being marked open.
            if(decoder.isEncrypted()&& !decoder.isPasswordSupplied()&& !decoder.isExtractionAllowed()){

                if(!decoder.isExtractionAllowed())
                    throw new PdfException(messages[1]);

                /**
                 * throw exception depending on password
                 */
                if(password==null)
                    throw new PdfException(messages[2]);
                else if(password!=null)
                    throw new PdfException(messages[0]+ password);

                opened =true;

            }else{

                // Only this branch captures form data and page info for later calls.
                opened =true;

                formData= decoder.getStreamValues();

                pageInfo=decoder.getPageInfo();
            }
        } catch (Exception e) {
            // Every failure, including the PdfExceptions above, is rewrapped into a new
            // PdfException that carries only the message.
            throw new PdfException(e.getMessage());
        }

        return opened;
    }

    /**
     * get page count
     */
    public int getPageCount(){
        // Delegates to the decoder; open should have succeeded first.
        return decoder.getPageCount();
    }

    /**
     * helper method to make sure the required page is selected
     *@throws PdfException
     */
    void selectPage(int pageNumber) throws PdfException {

        // Calling selectPage(3) twice decodes page 3 only once.
        if(pageNumber!= currentPage){

            pageInfo=decoder.getPageInfo();
            // Cached object values are flushed before the new page is decoded.
            decoder.flushObjectValues(true);

            try {
                decoder.decodePage(pageNumber);
            } catch (Exception e) {
                throw new PdfException(e.getMessage());
            }

            // Updated only after a successful decode, so a failed page is retried on the next
            // call.
            currentPage= pageNumber;
        }
    }

    public void close(){
        // Closing runs only for an open decoder; the flags below are reset either way.
        if((decoder!=null)&&(decoder.isOpen())){
            decoder.flushObjectValues(true);
            decoder.closeFile();
        }

        fullyScanned=false;
        scanStarted=false;
    }

    /**
     * Method for scanning the entirety of a document
     *
     * @return true when done, false if in progress
     * @throws Exception
     */
    public boolean scanAllPages() throws Exception {

        // Later calls skip the loop and return the stored result.
        if(!scanStarted){

            scanStarted=true;

            int pages=getPageCount();

            try {

                // Pages are numbered from 1 to pages inclusive.
                for(int jj=1;jj<pages+1;jj++){
                    decoder.decodePage(jj);
                    fullyScanned=decoder.isScanComplete();

                    if(fullyScanned){
                        // Setting jj to pages lets the loop's increment end it: with 10 pages and
                        // completion at page 4, jj becomes 10, then 11, and the loop stops.
                        jj=pages;
                    }
                }
            } catch (Exception e1) {
                throw e1;
            }
        }

        return fullyScanned;
    }

    /**
     * method to return form values as a map of names to values
     */
    public Map getFormValues(){
        // Names come from a static list and values from this document's form data, paired by
        // index; a repeated name keeps its last value.
        String[] names= StreamValues.getNames();
        int count=names.length;

        String[] values=formData.getValues();

        Map formValues=new HashMap();

        for(int ii=0;ii<count;ii++){
            formValues.put(names[ii],values[ii]);
        }

        return formValues;
    }

    /**
     * return title/comment for form
     */
    public String getFormTitle(){
        return formData.getText();
    }

    /**
     * return an array of page parameters where
     * float[] values={x,y,w,h,rotation};
     *
     * @param units determines units (points, inches or cm)
     */

    public float[] getPageBox(int pageNo,Units units,ScaleUnit type){

        float[] floatValues=new float[5];

        // Scaling is points per unit: 1 for points, 72 per inch and 28.346457 per centimetre, so a
        // 595 point width reads as about 20.99 cm.
        float scaling = 0;
        switch(units){

            case POINTS: //in points

                scaling = 1;

                break;

            case INCHES: //in inches

                scaling = 72;

                break;

            case CM: //in cm

                scaling = (float) 28.346457;

                break;
        }

        // The chosen box fills slots 0 to 3 as x, y, width and height, each divided by the unit
        // scaling.
        switch(type){

            case CROP: //crop box

                floatValues[0] = (pageInfo.getCropBoxX(pageNo))/scaling;
                floatValues[1] = (pageInfo.getCropBoxY(pageNo))/scaling;
                floatValues[2] = (pageInfo.getCropBoxWidth(pageNo))/scaling;
                floatValues[3] = (pageInfo.getCropBoxHeight(pageNo))/scaling;

                break;

            case MEDIA: //media box

                floatValues[0] = (pageInfo.getMediaBoxX(pageNo))/scaling;
                floatValues[1] = (pageInfo.getMediaBoxY(pageNo))/scaling;
                floatValues[2] = (pageInfo.getMediaBoxWidth(pageNo))/scaling;

                floatValues[3] = (pageInfo.getMediaBoxHeight(pageNo))/scaling;

                break;
        }

        //rotation
        floatValues[4] = pageInfo.getRotation(pageNo);

        // Slot 4 holds the page rotation unscaled.
        return floatValues;
    }
}
