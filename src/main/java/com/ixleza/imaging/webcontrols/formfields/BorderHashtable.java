/*
 * Builds the border entries of a widget's table from its colour, line style and border array. The
 * colour goes through ColorToString and may be stored as null, and the dash pattern and corner
 * radii are stored as ArrayList<Double> values.
 */
package com.ixleza.imaging.webcontrols.formfields;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.forms.PdfForm;
import com.ixleza.pdfdoc.generating.rendering.PdfLineStyle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A widget's border for the browser: its colour, width, dash pattern and corner radii. The way back
 * (the HashMap constructor, ImportInto, getBorderColor) is not reached: BaseWidgetHashtable's blank key
 * names stop the import before it reads a border.
 */
class BorderHashtable extends BasePdfHashtable
{
    private static final long serialVersionUID = 1L;
    public static final String ColorField = "color";
    public static final String WidthField = "width";
    public static final String DashPatternField = "dashPattern";
    public static final String CornerRadiiField = "cornerRadii";

    public BorderHashtable(PdfColor borderColor, PdfLineStyle borderStyle, double[] border)
    {
        this.put(ColorField, ColorToString(borderColor));
        this.put(WidthField, borderStyle.getWidth());
        // borderStyle and both arrays must be non-null: the width call and the loop in toList
        // would throw NullPointerException.
        this.put(DashPatternField, toList(borderStyle.getDashPattern()));
        this.put(CornerRadiiField, toList(border));
    }

    public BorderHashtable(HashMap ht)
    {
    }

    public void ImportInto(PdfForm parentForm, PdfLineStyle borderStyle, double[] border)
    {
    }

    public PdfColor getBorderColor()
    {
        return null;
    }

    private static ArrayList<Double> toList(double[] values)
    {
        ArrayList<Double> list = new ArrayList<Double>();
        // Each value is boxed into the list in the array's order; an empty array gives an empty
        // list.
        for (double v : values)
        {
            list.add(v);
        }
        return list;
    }
}
