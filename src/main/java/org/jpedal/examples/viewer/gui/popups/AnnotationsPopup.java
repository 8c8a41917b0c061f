package org.jpedal.examples.viewer.gui.popups;

/**
 * A document-properties popup page; only named by PrintConstants' placeholder methods.
 */
public class AnnotationsPopup {
}
