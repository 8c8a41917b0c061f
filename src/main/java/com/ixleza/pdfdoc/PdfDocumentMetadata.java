package com.ixleza.pdfdoc;

import com.ixleza.pdfdoc.midlevel.DocumentInformation;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfLexer;
import com.ixleza.pdfdoc.midlevel.PdfTrailer;
import com.ixleza.pdfdoc.midlevel.PdfTrapValue;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.HashMap;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.joda.time.DateTime;

/**
 * PdfDocumentMetadata stores PDF-specific meta-data, such as author, keywords,
 * title of the document. The information for PdfDocumentMetadata is stored in
 * the PDF.
 * 
 * 
 */
public class PdfDocumentMetadata {

    private String title = null;
    private String subject = null;
    private String author = null;
    private String keywords = null;
    private String creator = null;
    private String producer = null;
    private DateTime creationDate;
    private DateTime modificationDate;
    private PdfTrapSetting documentTrapping;
    private HashMap<String, String> customFields = new HashMap<String, String>();

    /**
     * Initializes a new instance of the PdfDocumentMetadata class.
     * 
     */
    public PdfDocumentMetadata() {
        clear();
    }

    /**
     * Initializes a new instance of the PdfDocumentMetadata class.
     * 
     * @param title
     * @param author
     * @param subject
     * @param keywords
     * @param creator
     * @param producer
     * @param creationDate
     * @param modificationDate
     */
    public PdfDocumentMetadata(String title, String author, String subject,
            String keywords, String creator, String producer,
            DateTime creationDate, DateTime modificationDate) {
        setTitle(title);
        setAuthor(author);
        setSubject(subject);
        setKeywords(keywords);
        setCreator(creator);
        setProducer(producer);
        setCreationDate(creationDate);
        setModificationDate(modificationDate);
    }

    /**
     * Gets the document's Title.
     * 
     * @return the document's Title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Sets the document's Title.
     * 
     * @param value
     *            The document's Title.
     */
    public final void setTitle(String value) {
        title = value;
    }

    /**
     * Gets the document's Subject.
     * 
     * @return the document's Subject.
     */
    public final String getSubject() {
        return subject;
    }

    /**
     * Sets the document's Subject.
     * 
     * @param value
     *            The document's Subject.
     */
    public final void setSubject(String value) {
        subject = value;
    }

    /**
     * Gets the document's Author.
     * 
     * @return the document's Author.
     */
    public final String getAuthor() {
        return author;
    }

    /**
     * Sets the document's Author.
     * 
     * @param value
     *            The document's Author.
     */
    public final void setAuthor(String value) {
        author = value;
    }

    /**
     * Gets the document's Keywords.
     * 
     * @return the document's Keywords.
     */
    public final String getKeywords() {
        return keywords;
    }

    /**
     * Sets the document's Keywords.
     * 
     * @param value
     *            The document's Keywords.
     */
    public final void setKeywords(String value) {
        keywords = value;
    }

    /**
     * Gets the document's Creator. Creator is the name of the original
     * application which created the contents of the document.
     * 
     * @return document's Creator.
     */
    public final String getCreator() {
        return creator;
    }

    /**
     * Sets the document's Creator. Creator is the name of the original
     * application which created the contents of the document.
     * 
     * @param value
     *            document's Creator.
     */
    public final void setCreator(String value) {
        creator = value;
    }

    /**
     * Gets the document's Producer. Producer is the name of the application
     * which converted the document to the PDF format.
     * 
     * @return document's Producer.
     */
    public final String getProducer() {
        return producer;
    }

    /**
     * Sets the document's Producer. Producer is the name of the application
     * which converted the document to the PDF format.
     * 
     * @param value
     *            document's Producer.
     */
    public final void setProducer(String value) {
        producer = value;
    }

    /**
     * Truncates a time to whole seconds to match pdf accuracy, keeping its
     * time zone.
     * 
     * @param time
     *            time to convert
     * @return second precision time, or null if time is null
     */
    public static DateTime toSecondsPrecision(DateTime time) {
        if (time == null)
            return null;

        return new DateTime(time.getYear(), time.getMonthOfYear(), time
                .getDayOfMonth(), time.getHourOfDay(), time.getMinuteOfHour(),
                time.getSecondOfMinute(), time.getZone());
    }

    /**
     * Gets document's creation date. This property can return a null
     * reference.
     * 
     * @return document's creation date.
     */
    public final DateTime getCreationDate() {
        return creationDate;
    }

    /**
     * Sets document's creation date, truncated to whole seconds.
     * 
     * @param value
     *            document's creation date.
     */
    public final void setCreationDate(DateTime value) {
        creationDate = toSecondsPrecision(value);
    }

    /**
     * Gets document's modification date. This property can return a null
     * reference.
     * 
     * @return document's modification date.
     */
    public final DateTime getModificationDate() {
        return modificationDate;
    }

    /**
     * Sets document's modification date, truncated to whole seconds.
     * 
     * @param value
     *            document's modification date.
     */
    public final void setModificationDate(DateTime value) {
        modificationDate = toSecondsPrecision(value);
    }

    /**
     * Gets a value indicating whether document's pre-press trapping information
     * is available in production ready format. The pre-press trapping is
     * prepared on a RIP before printing separations. It is more efficient to
     * trap the document on a computer earlier in the system workflow as it
     * allows to reduce RIP processing for the supplied documents. Document
     * supplied with trap information stored in a PDF file avoids the additional
     * effort and the trap information can be reused in future revisions. .
     * 
     * @return document's Trapping setting.
     */
    public final PdfTrapSetting getDocumentTrapping() {
        return documentTrapping;
    }

    /**
     * Sets a value indicating whether document's pre-press trapping information
     * is available in production ready format. The pre-press trapping is
     * prepared on a RIP before printing separations. It is more efficient to
     * trap the document on a computer earlier in the system workflow as it
     * allows to reduce RIP processing for the supplied documents. Document
     * supplied with trap information stored in a PDF file avoids the additional
     * effort and the trap information can be reused in future revisions. .
     * 
     * @param value
     *            document's Trapping setting.
     */
    public final void setDocumentTrapping(PdfTrapSetting value) {
        documentTrapping = value;
    }

    /**
     * Returns a collection of custom field-value pairs of Meta-data.
     * 
     * @return collection of custom field-value pairs of Meta-data.
     */
    public HashMap<String, String> getCustomFields() {
        return customFields;
    }

    /**
     * Adds a custom field to the Meta-data.
     * 
     * @param key
     *            custom field name
     * @param value
     *            custom field value
     */
    public final void addCustomField(String key, String value) {
        if (key == null)
            throw new IllegalArgumentException(strings[10]);
        if (value == null)
            throw new IllegalArgumentException(strings[9]);

        customFields.put(key, value);
    }

    /**
     * Retrieves value associated with specified custom field.
     * 
     * @param key
     *            custom field name to retrieve
     * @return value associated with specified custom field.
     */
    public String getCustomField(String key) {
        if (key == null) {
            throw new IllegalArgumentException(strings[5]);
        }

        return customFields.get(key);
    }

    /**
     * Removes a custom field added previously.
     * 
     * @param key
     *            key for the custom field to remove
     */
    public void removeCustomField(String key) {
        if (key == null) {
            throw new IllegalArgumentException(strings[12]);
        }

        if (!customFields.containsKey(key))
            throw new IllegalArgumentException(strings[13] + key + strings[11]);

        customFields.remove(key);
    }

    /**
     * Updates value of a custom field.
     * 
     * @param key
     *            name (case sensitive) of the custom field
     * @param newVal
     *            new value of the custom field
     */
    public void updateCustomField(String key, String newVal) {
        if (key == null)
            throw new IllegalArgumentException(strings[8]);
        if (newVal == null)
            throw new IllegalArgumentException(strings[7]);

        customFields.put(key, newVal);
    }

    /**
     * Resets the meta-data: title, subject, author, keywords, creator and
     * custom fields are cleared, the producer gets its default value, both
     * dates are set to the current time and document trapping to NONE.
     * 
     */
    public void clear() {
        title = null;
        subject = null;
        author = null;
        keywords = null;
        creator = null;
        producer = strings[3];
        modificationDate = creationDate = toSecondsPrecision(DateTime.now());
        documentTrapping = PdfTrapSetting.NONE;

        customFields.clear();
    }

    /**
     * Reads the meta-data of a PDF document from a stream.
     * 
     * @param docStream
     * @param password
     * @return PDF meta-data
     * @throws IOException
     */
    public static PdfDocumentMetadata fromStream(ImageInputStream docStream,
            String password) throws IOException {
        if (docStream == null)
            throw new IllegalArgumentException(strings[1]);

        PdfLexer docLexer = new PdfLexer(docStream);
        if (!docLexer.isPdf()) {
            throw new IllegalArgumentException(strings[0]);
        }

        PdfDocument2 doc = new PdfDocument2(docStream, password);
        PdfTrailer trailer = doc.getTrailer();
        if (trailer == null)
            throw new PdfException(strings[2]);

        DocumentInformation docInfo = trailer.getInfo();

        if (docInfo == null) {
            PdfDocumentMetadata metadata = new PdfDocumentMetadata();
            metadata.setProducer(null);
            return metadata;
        }

        return PdfDocumentMetadata
                .fromPdfDocumentInformation(docInfo);
    }

    /**
     * Reads the meta-data of a PDF document that has no password.
     * 
     * @param docStream
     * @return PDF meta-data
     * @throws IOException
     */
    public static PdfDocumentMetadata fromStream(ImageInputStream docStream)
            throws IOException {
        return fromStream(docStream, null);
    }

    /**
     * Creates meta-data from the document information dictionary.
     * 
     * @param docInfo
     * @return metadata
     */
    @AtalaInternal
    public static PdfDocumentMetadata fromPdfDocumentInformation(
            DocumentInformation docInfo) {
        if (docInfo == null)
            throw new IllegalArgumentException(strings[6]);

        PdfDocumentMetadata result = new PdfDocumentMetadata();
        result.setTitle(docInfo.getTitle());
        result.setSubject(docInfo.getSubject());
        result.setAuthor(docInfo.getAuthor());
        result.setKeywords(docInfo.getKeywords());
        result.setCreator(docInfo.getCreator());
        result.setProducer(docInfo.getProducer());
        result.setCreationDate(docInfo.getCreationDate());
        result.setModificationDate(docInfo.getModDate());
        result.setDocumentTrapping(toTrapSetting(docInfo.getTrapped()));
        for (Object key : docInfo.getExtraEntries().keySet()) {
            Object val = docInfo.getExtraEntries().get(key);
            if (key instanceof String)
                if (val instanceof String)
                    result.getCustomFields().put((String) key, (String) val);
        }

        return result;
    }

    @AtalaInternal
    static PdfTrapSetting toTrapSetting(PdfTrapValue trapVal) {
        switch (trapVal) {
        case False:
            return PdfTrapSetting.FALSE;
        case None:
            return PdfTrapSetting.NONE;
        case True:
            return PdfTrapSetting.TRUE;
        case Unknown:
            return PdfTrapSetting.UNKNOWN;
        default:
            break;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Sets the PdfDocumentMetadata to a PDF Document
     * 
     * @param stream
     * @param mergeMetadata
     * @throws IOException
     */
    public void append(ImageOutputStream stream, boolean mergeMetadata)
            throws IOException {
        if (stream == null)
            throw new IllegalArgumentException(strings[4]);

        // open the last document
        PdfDocument2 doc = new PdfDocument2(stream);
        // create new writer with the existing xref
        PdfDocumentWriter writer = new PdfDocumentWriter(stream, doc
                .getXrefTable());
        writer.addNewXrefTable();
        if (mergeMetadata && doc.getTrailer().getInfo() != null) {
            DocumentInformation origDocInfo = (DocumentInformation) doc
                    .getTrailer().getInfo().clone();

            writer.setDocumentInformation(origDocInfo);
            DocumentInformation docInfo = DocumentInformation
                    .fromPdfDocumentMetadata(this);
            writer.getDocumentInformation().merge(docInfo);
        } else {
            writer
                    .setDocumentInformation(DocumentInformation
                            .fromPdfDocumentMetadata(this));
        }

        writer.getReference(writer.getDocumentInformation());

        writer.appendNewObjects(doc);
        writer.getWriter().flush();
    }

    private static final String[] strings;
    static {
        // decodes the XOR-encoded message strings
        String[] temp = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        for (int n_strings = 0; n_strings < temp.length; n_strings++) {
            char[] resArray = temp[n_strings].toCharArray();
            for (int i = 0; i < resArray.length; i++)
                resArray[i] = (char) (resArray[i] ^ (i % 5 == 1 ? 0x30 : (i % 5 == 2 ? 0x3d
                        : (i % 5 == 3 ? 0x1b : (i % 5 == 4 ? 0x74
                                : 0x63)))));
            temp[n_strings] = new String(resArray).intern();
        }
        strings = temp;
    }
}
