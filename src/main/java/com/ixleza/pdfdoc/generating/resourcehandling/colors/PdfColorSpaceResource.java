package com.ixleza.pdfdoc.generating.resourcehandling.colors;

/** A colour space held as a global resource, which colours refer to by its resource name. */
public class PdfColorSpaceResource {
}
