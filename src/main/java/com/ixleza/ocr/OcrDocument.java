/*
 * Holds an OCR result as a page collection plus metadata maps keyed by OcrDocumentMetadataKey. The
 * constructor creates both and seeds the DOCUMENT_INFO map with a creation timestamp; the title,
 * subject, author, creator, producer, keywords and creation date accessors all read and write
 * entries of that one map. Reads and writes throw OcrException when the DOCUMENT_INFO map is
 * missing, for instance after a caller removes it through the map returned by getMetadata.
 * getTextString joins the pages' text in collection order.
 */
package com.ixleza.ocr;

import java.util.HashMap;

import org.joda.time.DateTime;

public class OcrDocument {
    private OcrPageCollection pages;
    private HashMap<OcrDocumentMetadataKey, HashMap<Object, Object>> metadata;

    public OcrDocument () throws OcrException {
        this.pages = new OcrPageCollection();
        this.metadata = new HashMap<OcrDocumentMetadataKey, HashMap<Object, Object>>();
        // Must follow the metadata assignment; while metadata is still null, initDocumentInfo
        // throws.
        this.initDocumentInfo();
    }

    private void initDocumentInfo () throws OcrException {
        if (this.metadata == null) {
            throw new OcrException(OcrDocument.MSG_1);
        }
        HashMap<Object, Object> info = this.createDocumentInfo();
        if (info == null) {
            throw new OcrException(OcrDocument.MSG_0);
        }
        this.metadata.put(OcrDocumentMetadataKey.DOCUMENT_INFO, info);
    }

    private HashMap<Object, Object> createDocumentInfo () {
        HashMap<Object, Object> info = new HashMap<Object, Object>();
        // Timestamp of construction, taken in the default time zone.
        info.put(OcrDocumentInfoKey.CREATION_DATE, DateTime.now());
        return info;
    }

    protected HashMap<Object, Object> getDocumentInfo () throws OcrException {
        // Null when the key is absent or mapped to null, for example after a caller edits the map
        // returned by getMetadata.
        HashMap<Object, Object> info = this.metadata.get(OcrDocumentMetadataKey.DOCUMENT_INFO);
        if (info == null) {
            return null;
        }
        return info;
    }

    protected Object getDocumentInfoValue (OcrDocumentInfoKey key) throws OcrException {
        // fetch document info key set and verify
        HashMap<Object, Object> info = this.getDocumentInfo();
        if (info == null) {
            throw new OcrException(OcrDocument.MSG_3);
        }
        // fetch value
        return info.get(key);
    }

    protected void setDocumentInfoValue (OcrDocumentInfoKey key, Object value) throws OcrException {
        // fetch document info key set and verify
        HashMap<Object, Object> info = this.getDocumentInfo();
        if (info == null) {
            throw new OcrException(OcrDocument.MSG_2);
        }
        // Null clears the entry rather than storing null, so setTitle(null) makes getTitle return
        // null again and setCreationDate(null) drops the timestamp.
        if (value == null) {
            info.remove(key);
            return;
        }
        // set value
        info.put(key, value);
    }

    public final String getTextString (boolean includePageBreaks) {
        // No pages yields an empty string rather than null.
        if (this.pages == null || this.pages.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (OcrPage ocrPage : this.pages) {
            // Page texts are appended with no separator added here; whether page breaks appear is
            // left to each page's getTextString.
            builder.append(ocrPage.getTextString(includePageBreaks));
        }
        return builder.toString();
    }

    public final OcrPageCollection getPages () {
        return this.pages;
    }

    public final HashMap<OcrDocumentMetadataKey, HashMap<Object, Object>> getMetadata () {
        // Returns the live map, so changes made through it affect this document, including removal
        // of DOCUMENT_INFO.
        return this.metadata;
    }

    public final String getTitle () throws OcrException {
        // The cast is not checked at compile time; a non-String stored under TITLE through the
        // metadata map throws ClassCastException here.
        return (String)this.getDocumentInfoValue(OcrDocumentInfoKey.TITLE);
    }

    public final void setTitle (String value) throws OcrException {
        this.setDocumentInfoValue(OcrDocumentInfoKey.TITLE, value);
    }

    public final String getSubject () throws OcrException {
        return (String)this.getDocumentInfoValue(OcrDocumentInfoKey.SUBJECT);
    }

    public final void setSubject (String value) throws OcrException {
        this.setDocumentInfoValue(OcrDocumentInfoKey.SUBJECT, value);
    }

    public final String getAuthor () throws OcrException {
        return (String)this.getDocumentInfoValue(OcrDocumentInfoKey.AUTHOR);
    }

    public final void setAuthor (String value) throws OcrException {
        this.setDocumentInfoValue(OcrDocumentInfoKey.AUTHOR, value);
    }

    public final String getCreator () throws OcrException {
        return (String)this.getDocumentInfoValue(OcrDocumentInfoKey.CREATOR);
    }

    public final void setCreator (String value) throws OcrException {
        this.setDocumentInfoValue(OcrDocumentInfoKey.CREATOR, value);
    }

    public final String getProducer () throws OcrException {
        return (String)this.getDocumentInfoValue(OcrDocumentInfoKey.PRODUCER);
    }

    public final void setProducer (String value) throws OcrException {
        this.setDocumentInfoValue(OcrDocumentInfoKey.PRODUCER, value);
    }

    public final String getKeywords () throws OcrException {
        return (String)this.getDocumentInfoValue(OcrDocumentInfoKey.KEYWORDS);
    }

    public final void setKeywords (String value) throws OcrException {
        this.setDocumentInfoValue(OcrDocumentInfoKey.KEYWORDS, value);
    }

    public final DateTime getCreationDate () throws OcrException {
        return (DateTime)this.getDocumentInfoValue(OcrDocumentInfoKey.CREATION_DATE);
    }

    public final void setCreationDate (DateTime value) throws OcrException {
        this.setDocumentInfoValue(OcrDocumentInfoKey.CREATION_DATE, value);
    }

    // strings are stored masked with a repeating five-value XOR key
    private static String decode (String masked) {
        char[] chars = masked.toCharArray();
        // XOR masking with this class's key; for example, index 4 falls to the default branch and
        // gets mask 82.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 29;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 71;
                    break;
                case 3:
                    mask = 33;
                    break;
                default:
                    mask = 82;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    private static final String MSG_0 = decode("");

    private static final String MSG_1 = decode("");

    private static final String MSG_2 = decode("");

    private static final String MSG_3 = decode("");
}
