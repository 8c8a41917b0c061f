package com.ixleza.imaging.webcontrols.formfields;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.forms.PdfForm;
import com.ixleza.pdfdoc.generating.rendering.PdfLineStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A widget's border for the browser: its colour, width, dash pattern and corner radii.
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
        this.put(DashPatternField, toList(borderStyle.getDashPattern()));
        this.put(CornerRadiiField, toList(border));
    }

    public BorderHashtable(HashMap ht)
    {
        this.putAll(ht);
    }

    /** Sets the width and dash pattern into the border style and the corner radii into the border. */
    public void ImportInto(PdfForm parentForm, PdfLineStyle borderStyle, double[] border)
    {
        borderStyle.setWidth(((Number) this.get(WidthField)).doubleValue());
        borderStyle.setDashPattern(toArray((List) this.get(DashPatternField)));
        double[] radii = toArray((List) this.get(CornerRadiiField));
        System.arraycopy(radii, 0, border, 0, Math.min(radii.length, border.length));
    }

    public PdfColor getBorderColor()
    {
        return StringToColor(this.getString(ColorField));
    }

    private static ArrayList<Double> toList(double[] values)
    {
        ArrayList<Double> list = new ArrayList<Double>();
        for (double v : values)
        {
            list.add(v);
        }
        return list;
    }

    private static double[] toArray(List values)
    {
        double[] array = new double[values.size()];
        for (int i = 0; i < array.length; i++)
        {
            array[i] = ((Number) values.get(i)).doubleValue();
        }
        return array;
    }
}
