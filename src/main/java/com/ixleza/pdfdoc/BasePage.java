package com.ixleza.pdfdoc;

/** A page of a document, opened or generated. */
public abstract class BasePage {
}
