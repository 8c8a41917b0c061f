/*
 * Base for string-keyed tables that carry a PDF form widget's values to the browser viewer, with
 * helpers that turn PDF geometry and colours into the viewer's forms. Subclasses fill the table in
 * their constructors; getString and getBoolean read values back whatever type they were stored as.
 */
package com.ixleza.imaging.webcontrols.formfields;

import com.ixleza.pdfdoc.generating.annotations.BaseWidgetAnnotation;
import com.ixleza.pdfdoc.generating.color.ChannelColor;
import com.ixleza.pdfdoc.generating.color.PdfCmykColor;
import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.geometry.PdfBounds;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;

/**
 * A table of a PDF object's values for the browser viewer. Colours travel as "#rrggbb", CMYK colours as
 * "c,m,y,k" (each 0 to 1).
 */
abstract class BasePdfHashtable extends HashMap<String, Object>
{
    private static final long serialVersionUID = 1L;

    public String getString(String key)
    {
        Object value = get(key);
        // Any stored value is turned into its string form; only a missing key or a null value
        // gives null.
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String key)
    {
        Object value = get(key);
        // A stored Boolean is returned as is; anything else is parsed from its string, so "TRUE"
        // gives true while a missing key or other text gives false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getString(key));
    }

    /** The widget's bounds in page points, measured from the top left corner of its page's media box. */
    protected static Rectangle2D GetRectangleForResolution(BaseWidgetAnnotation annotation)
    {
        PdfBounds bounds = annotation.getBounds();
        PdfBounds page = annotation.getParentPage().getMediaBox();
        // The page's y axis points up, so the distance from the top is page top minus widget top:
        // a widget whose top is 700 on a page whose top is 792 gets y 92.
        return new Rectangle2D.Double(bounds.getLeft() - page.getLeft(), page.getTop() - bounds.getTop(),
                bounds.getWidth(), bounds.getHeight());
    }

    /** The colour as "#rrggbb"; null for no colour or one outside the device spaces. */
    protected static String ColorToString(PdfColor color)
    {
        if (!(color instanceof ChannelColor) || !((ChannelColor) color).isDeviceColorSpace())
        {
            return null;
        }
        // The channel count chooses the space: 4 is CMYK, 3 is RGB, and anything else is read as
        // gray from the first channel.
        double[] v = ((ChannelColor) color).getChannels();
        double r, g, b;
        if (v.length == 4)
        {
            // CMYK is converted without a colour profile; for example c 0, m 1, y 1, k 0.5 gives r
            // 0.5, g 0, b 0, written "#800000".
            r = (1 - v[0]) * (1 - v[3]);
            g = (1 - v[1]) * (1 - v[3]);
            b = (1 - v[2]) * (1 - v[3]);
        }
        else if (v.length == 3)
        {
            r = v[0];
            g = v[1];
            b = v[2];
        }
        else
        {
            r = g = b = v[0];
        }
        return String.format("#%02x%02x%02x", toByte(r), toByte(g), toByte(b));
    }

    protected static String CmykColorToString(PdfCmykColor color)
    {
        if (color == null)
        {
            return null;
        }
        // Each component is written in Java's default string form for its type, joined by commas
        // without spaces.
        return color.getC() + "," + color.getM() + "," + color.getY() + "," + color.getK();
    }

    /** Not reached: BaseWidgetHashtable's blank key names stop the import before the colours. */
    protected static PdfColor StringToColor(String value)
    {
        return null;
    }

    protected static PdfCmykColor StringToCmykColor(String value)
    {
        return null;
    }

    private static int toByte(double channel)
    {
        // Channels are clamped to 0 to 1 before scaling, so out-of-range values give 00 or ff.
        return (int) Math.round(Math.max(0, Math.min(1, channel)) * 255);
    }
}
