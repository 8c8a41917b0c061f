package com.ixleza.pdfdoc.generating.resourcehandling.images;

/** The settings of an image compression; the codecs with settings of their own extend it. */
public class PdfImageCodecDetails {
}
