/*
 * The value each action reports through getActionType.
 */
package com.ixleza.pdfdoc.actions;

/** The kinds of high-level action. */
public enum PdfActionType {
  GO_TO_VIEW, JAVA_SCRIPT
}
