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
        if (app != null)
        {
            Object font = fonts != null ? fonts.get(app.getFontName()) : null;
            this.put(FontNameField, font instanceof PdfFontResource
                    ? ((PdfFontResource) font).getFont().getBaseFont() : app.getFontName());
            this.put(FontSizeField, app.getFontSize());
        }
    }

    public PdfTextAppearanceHashtable(HashMap ht)
    {
        this.putAll(ht);
    }

    /**
     * Sets the font and size into the appearance (made when there is none), adding a standard font the
     * document lacks.
     *
     * @throws IOException the font is neither in the document nor a standard font
     */
    public void ImportInto(AtomicReference<PdfTextAppearance> appearance, PdfFontManager fonts) throws IOException
    {
        String fontName = this.getString(FontNameField);
        if (fontName == null)
        {
            return;
        }
        fontName = fonts.addFromFontName(fontName);
        double size = ((Number) this.get(FontSizeField)).doubleValue();
        if (appearance.get() == null)
        {
            appearance.set(new PdfTextAppearance(fontName, size));
        }
        else
        {
            appearance.get().setFontName(fontName);
            appearance.get().setFontSize(size);
        }
    }
}
