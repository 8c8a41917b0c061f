/*
 * Four constants; they hold no data or behaviour beyond their names.
 */
package com.ixleza.pdfdoc;

/** Whether a document has been trapped. */
public enum PdfTrapSetting {
  TRUE, FALSE, UNKNOWN, NONE
}
