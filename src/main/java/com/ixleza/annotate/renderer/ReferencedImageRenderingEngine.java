/*
 * Draws an annotation that shows an image loaded from a file, with an optional rectangular shadow
 * behind it. The public renderAnnotation casts the data and loads the named file into an
 * AtalaImage field before handing off to the base class. The no-argument renderAnnotation draws
 * that image at the annotation's location. getAnnotationImageTypes derives a BufferedImage type
 * from the image's pixel format, so it needs the image to be loaded first.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.ReferencedImageData;
import com.ixleza.imaging.AtalaImage;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

public class ReferencedImageRenderingEngine extends AnnotationRenderingEngine {

    private ReferencedImageData referencedImageData;
    /**
     * Loaded afresh from the file on every public render call.
     */
    private AtalaImage image;

    @Override
	public void renderAnnotation(AnnotationData data, RenderEnvironment env)
            throws IOException {
        try {
            referencedImageData = (ReferencedImageData) data;
        } catch(ClassCastException ex) {
            throw new IllegalArgumentException(errorMessage);
        }
        // Loading happens before the base class runs, so an IOException from reading the file
        // leaves this method before anything is drawn.
        loadImage();
        
        super.renderAnnotation(data, env);
    }
    
    private void loadImage() throws IOException {
        String file = referencedImageData.getFileName();
        // The file name is passed to AtalaImage as it is, and a null or unreadable name surfaces
        // from that constructor.
        image = new AtalaImage(file);
    }
 
    @Override
    protected void renderShadow() {
        try {
            // A null shadow or a null offset means no shadow is drawn.
            if (referencedImageData.getShadow() == null)
                return;
        } catch(ClassCastException ex) {
            throw ex;
        }
        if (referencedImageData.getShadowOffset() != null) {
            // The shadow is a filled rectangle sized from the data's width and height rather than
            // the image's. A location of (20, 30) with offset (5, 5) puts it at (25, 35).
            this.drawFill(new Rectangle2D.Double(referencedImageData.getLocation().x + referencedImageData.getShadowOffset().x, 
                    referencedImageData.getLocation().y + referencedImageData.getShadowOffset().y,
                    referencedImageData.getWidth(), 
                    referencedImageData.getHeight()), referencedImageData.getShadow());
        }
    }

    @Override
    protected void renderAnnotation() throws IOException {
       // The location is truncated to whole pixels, so (12.9, 7.1) draws the image at (12, 7).
       drawImage(image.toBufferedImage(), (int)referencedImageData.getLocation().getX(),(int) referencedImageData.getLocation().getY());
    }

    
    @Override
    protected int[] getAnnotationImageTypes() {
        // PixelFormatSwitchMap maps each pixel format to a case number
        switch(PixelFormatSwitchMap.caseIndex[image.getPixelFormat().ordinal()]) {
        case 1:
            return new int[] { BufferedImage.TYPE_BYTE_BINARY };
        case 2:
        case 3:
        case 4:
            return new int[] { BufferedImage.TYPE_BYTE_GRAY };
        case 5:
        case 6:
        case 7:
            return new int[] { BufferedImage.TYPE_3BYTE_BGR };
        default:
            return new int[] { BufferedImage.TYPE_4BYTE_ABGR };
        }
    }

    private static final String errorMessage;
    // XOR-decodes the error message
    static {
        char[] chars = "".toCharArray();
        char[] keys = new char[] {
                0x39,
                0x4E,
                0x5B,
                0x03,
                0x1C   
                };
        int cnt = 0;
        for(int i = 0; i < chars.length; i++) {
            chars[i] ^= keys[cnt];
            // The key index cycles, so the sixth character again uses the first key.
            cnt = ++cnt % keys.length;
        }
        errorMessage = (new String(chars)).intern();
    }    
}
