/*
 * Every default method reads or writes the DocumentDecoder that getDocument returns, so an
 * implementation supplies only that object and all view state lives there. Some arguments are
 * ignored: the linearized flag, the all flag of the flush calls, and the values given to
 * setParameter, setImageOption and setViewOffset. isScanComplete is true only when the current
 * page equals the page count. getDisplay returns a refresh that does nothing.
 */
package org.jpedal;

import java.io.File;
import java.io.InputStream;

import org.jpedal.display.Display;
import org.jpedal.display.DisplayOption;
import org.jpedal.display.Highlights;
import org.jpedal.exception.PdfException;
import org.jpedal.objects.PageData;
import org.jpedal.objects.PageInfo;
import org.jpedal.objects.StreamValues;

/**
 * Stand-in for the outside PDF engine's decoder API. Every call goes to the {@link DocumentDecoder} that each
 * implementation holds, which hands the work to PDFBox; names the callers use for the same call are aliases.
 */
public interface PdfDecoder {

    /** the document core this decoder works on */
    DocumentDecoder getDocument();

    default void openPdfFile(String path) throws PdfException {
        getDocument().openFile(path);
    }

    default void openPdfFile(String path, String password) throws PdfException {
        getDocument().open(new File(path), null, null, password);
    }

    default void openPdfArray(byte[] data) throws PdfException {
        getDocument().open(null, data, null, null);
    }

    default void openPdfArray(byte[] data, String password) throws PdfException {
        getDocument().open(null, data, null, password);
    }

    default void openFile(String path) throws PdfException {
        openPdfFile(path);
    }

    default void openFileWithPassword(String path, String password) throws PdfException {
        openPdfFile(path, password);
    }

    default void openBytes(byte[] data) throws PdfException {
        openPdfArray(data);
    }

    default void openBytesWithPassword(byte[] data, String password) throws PdfException {
        openPdfArray(data, password);
    }

    default void openStream(InputStream stream, boolean linearized) throws PdfException {
        getDocument().open(null, null, stream, null);
    }

    default void openStreamWithPassword(InputStream stream, boolean linearized, String password) throws PdfException {
        getDocument().open(null, null, stream, password);
    }

    default boolean isOpen() {
        return getDocument().isOpen();
    }

    default void closeFile() {
        getDocument().closeFile();
    }

    default String getFileName() {
        return getDocument().getFileInfo().getFileName();
    }

    default int getPageCount() {
        return getDocument().getPageCount();
    }

    default boolean isEncrypted() {
        return getDocument().isEncrypted();
    }

    default boolean isPasswordSupplied() {
        return getDocument().isPasswordSupplied();
    }

    default boolean isExtractionAllowed() {
        return getDocument().isExtractionAllowed();
    }

    /** PDFBox refuses to open what it cannot show, so an open document is viewable */
    default boolean isFileViewable() {
        return isOpen();
    }

    default PageInfo getPdfPageData() {
        return getDocument().getPageInfo();
    }

    default PageInfo getPageInfo() {
        return getPdfPageData();
    }

    default PageData getPageData() {
        return getPdfPageData();
    }

    default StreamValues getStreamValues() {
        return new StreamValues();
    }

    /** makes page current and renders it at the current scaling */
    default void decodePage(int page) throws Exception {
        getDocument().pageNumber = page;
        getDocument().getPageImage(page, getDocument().scaling);
    }

    default boolean isScanComplete() {
        return getPageNumber() == getPageCount();
    }

    default void flushObjectValues(boolean all) {
        getDocument().flushPages();
    }

    default void flushObjects(boolean all) {
        flushObjectValues(all);
    }

    /** image extraction modes are not part of this stand-in: the values are taken and not used */
    default void setExtractionMode(int mode) {
    }

    default void setParameter(int key, float value) {
    }

    default void setImageOption(boolean value) {
    }

    default void setPageParameters(float scaling, int page) {
        getDocument().scaling = scaling;
        getDocument().pageNumber = page;
    }

    default void setScaling(float scaling, int page) {
        setPageParameters(scaling, page);
    }

    default float getScaling() {
        return getDocument().scaling;
    }

    default int getPageNumber() {
        return getDocument().pageNumber;
    }

    default int getRotation() {
        return getDocument().rotation;
    }

    default void setRotation(int rotation) {
        getDocument().rotation = rotation;
    }

    default int getDisplayView() {
        return getDocument().displayView;
    }

    default void setDisplayView(int view) {
        getDocument().displayView = view;
    }

    default DisplayOption getDisplayOptions() {
        return getDocument().displayOptions;
    }

    default Highlights getHighlighter() {
        return getDocument().highlights;
    }

    /** pages are shown from their top edge */
    default void setViewOffset(int offset) {
    }

    default Display getDisplay() {
        return () -> { };
    }
}
