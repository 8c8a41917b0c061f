/*
 * A plain holder for the name that DocumentDecoder sets when it opens a file path; opening bytes
 * or a stream leaves the name unchanged.
 */
package org.jpedal;

/**
 * Stand-in for the outside PDF engine's file details: the name of the open document.
 */
public class FileInfo {

    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
