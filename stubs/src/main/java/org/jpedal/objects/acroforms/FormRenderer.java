package org.jpedal.objects.acroforms;

/**
 * Stand-in for the outside PDF engine's form renderer (forms are drawn by PDFBox with the page).
 */
public class FormRenderer {
}
