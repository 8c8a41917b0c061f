/*
 * Fills an area with a PDF shading. Shading parameters are looked up in the object cache, first
 * under key 5 and then under key 4. The graphics-state clip, or failing that the current page box,
 * becomes the shape to paint. A colour space built from the parameters feeds a ShadedPaint, which
 * is installed as the fill paint before the clip shape is drawn. Any exception during that
 * sequence is only logged.
 */
package org.jpedal.parser.shape;

import com.fenrevia.pdf.color.shading.ShadedPaint;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Map;

import org.jpedal.color.ColorSpaceBuilder;
import org.jpedal.color.PdfColorSpace;
import org.jpedal.color.PdfPaint;
import org.jpedal.io.ObjectStore;
import org.jpedal.objects.GraphicsState;
import org.jpedal.objects.PageInfo;
import org.jpedal.objects.raw.RawImageParams;
import org.jpedal.parser.ObjectCache;
import org.jpedal.render.OutputType;
import org.jpedal.render.RenderContext;
import org.jpedal.utils.LogUtils;

public class ShadingRenderer {

    /**
     * Text placed before the exception message when a shading failure is logged.
     */
    private static final String logPrefix;

    public static void applyShading(final String shadingKey, final ObjectCache objects,
            final GraphicsState gs, final boolean isFill, final Map cs, final int currentPageNum,
            final ObjectStore objectStoreRef, final PageInfo pageInfo, final RenderContext renderContext) {

        // set colour and clip
        RawImageParams params = (RawImageParams) objects.get(5, shadingKey);
        // If both lookups return null, the getObject call inside the try below throws, and the
        // failure is only logged.
        if (params == null) {
            params = (RawImageParams) objects.get(4, shadingKey);
        }
        Shape clip = null;

        //use clip if there
        if (clip == null) {
            clip = gs.getClippingShape();
        }

        if (clip == null) //fall back to a box from the page dimensions
        {
            // Rectangle built from the current page's box origin, width and height.
            clip = new Rectangle(pageInfo.getBoxX(currentPageNum), pageInfo.getBoxY(currentPageNum), pageInfo.getBoxWidth(currentPageNum), pageInfo.getBoxHeight(currentPageNum));
        }

        // The clip is sent to vector output separately only when no group is active.
        if (renderContext.isVectorOutput() && objects.activeGroup == null) {
            renderContext.drawClip(clip, gs, 7, true);

        }

        try {
            final PdfColorSpace rawCS = ColorSpaceBuilder.build(objectStoreRef, params.getObject(2087749783), cs);
            rawCS.setFill(isFill);

            final boolean setBackground = false;

            // The CTM is passed twice, once in each matrix parameter position of the ShadedPaint
            // constructor.
            final PdfPaint shading = new ShadedPaint(params, isFill, rawCS, objectStoreRef, gs.ctm, setBackground, gs.ctm, true);

            //quarter-turned matrix on soft mask output uses rendering type 8
            if (gs.ctm[0][0] == 0 && gs.ctm[0][1] > 0 && gs.ctm[1][0] > 0 && gs.ctm[1][1] == 0) {
                if (renderContext.getOutputType().equals(OutputType.SMASK)) {
                    shading.setRenderingType(8);
                }
            }

            // Fill type and paint must be set before drawShape, which paints the clip with the
            // current fill. An exception after this point leaves the new fill in the graphics
            // state.
            gs.setFillType(2);
            gs.setFillPaint(shading);

            // The colour space ID is registered in the object cache under key 1 with an empty
            // value.
            objects.register(1, rawCS.getID(), "");

            renderContext.drawShape(clip, gs, 70);

        } catch (final Exception ex) {
            if (LogUtils.isLogging()) {
                LogUtils.writeLog(logPrefix + ex.getMessage());
            }
        }
    }

    static {
        // Builds logPrefix by xoring each character of the literal with a key chosen by its
        // position modulo five; position 3, for example, uses 41.
        final char[] chars = "".toCharArray();
        final int len = chars.length;
        int itemNum = 0;
        // each character is xored with a key that repeats every five characters
        while (itemNum < len) {
            final char dummyChar = chars[itemNum];
            final int ii;
            switch (itemNum % 5) {
                case 0:
                    ii = 16;
                    break;
                case 1:
                    ii = 57;
                    break;
                case 2:
                    ii = 87;
                    break;
                case 3:
                    ii = 41;
                    break;
                default:
                    ii = 40;
                    break;
            }
            chars[itemNum] = (char) (dummyChar ^ ii);
            itemNum++;
        }

        logPrefix = new String(chars).intern();
    }
}
