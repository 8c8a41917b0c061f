/*
 * Fills a widget's font name and size for the browser from its own text appearance or, failing
 * that, the form's default. The name is resolved through the resource manager to the font's base
 * font when the resource is a font resource; otherwise the appearance's own font name is kept. A
 * second constructor rebuilds the table from a map the browser sent.
 */
package com.ixleza.imaging.webcontrols.formfields;

import com.ixleza.pdfdoc.generating.rendering.PdfTextAppearance;
import com.ixleza.pdfdoc.generating.resourcehandling.PdfResourceManager;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontManager;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontResource;
import com.ixleza.pdfdoc.geometry.PdfBounds;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A widget's text appearance for the browser: the font, by the name its font dictionary gives, and the size.
 */
class PdfTextAppearanceHashtable extends BasePdfHashtable
{
    private static final long serialVersionUID = 1L;
    public static final String FontNameField = "fontName";
    public static final String FontSizeField = "fontSize";

    /** The widget's text appearance, else the form's default one. */
    public PdfTextAppearanceHashtable(PdfTextAppearance appearance, PdfTextAppearance defaultAppearance, PdfBounds bounds,
            PdfResourceManager fonts)
    {
        PdfTextAppearance app = appearance != null ? appearance : defaultAppearance;
        // With neither appearance the table stays empty, so the browser gets no font name or size.
        if (app != null)
        {
            // The base font gives the font's own name rather than the resource key; without a
            // manager or a matching font resource the key itself is sent.
            Object font = fonts != null ? fonts.get(app.getFontName()) : null;
            this.put(FontNameField, font instanceof PdfFontResource
                    ? ((PdfFontResource) font).getFont().getBaseFont() : app.getFontName());
            this.put(FontSizeField, app.getFontSize());
        }
    }

    public PdfTextAppearanceHashtable(HashMap ht)
    {
        // Copies every entry of the given map as it stands, without checking keys or value types.
        this.putAll(ht);
    }

    /** Not reached: BaseWidgetHashtable's blank key names stop the import before the text appearance. */
    public void ImportInto(AtomicReference<PdfTextAppearance> appearance, PdfFontManager fonts) throws IOException
    {
    }
}
