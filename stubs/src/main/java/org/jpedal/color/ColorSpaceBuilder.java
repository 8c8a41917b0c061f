/*
 * All arguments are ignored, and every call returns a new DeviceColorSpace.
 */
package org.jpedal.color;

import java.util.Map;

import org.jpedal.io.ObjectStore;

/**
 * Stand-in for the outside PDF engine's colour space factory: PDFBox resolves colour spaces while it renders,
 * so this stand-in builds the device RGB space.
 */
public class ColorSpaceBuilder {

    public static PdfColorSpace build(ObjectStore store, Object colorSpaceObject, Map cache) {
        return new DeviceColorSpace();
    }
}
