/*
 * Public entry point for a widget's table that adds nothing of its own: both constructors pass
 * straight to BaseWidgetHashtable, one building from the form, its resources and the widget, the
 * other from a map the browser sent.
 */
package com.ixleza.imaging.webcontrols.formfields;

import com.ixleza.pdfdoc.generating.annotations.BaseWidgetAnnotation;
import com.ixleza.pdfdoc.generating.forms.PdfForm;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;

import java.util.HashMap;

/**
 * The table of a form field's widget that the browser viewer shows and edits: made from the widget, or
 * from the parsed JSON the browser sends back, which ImportInto writes into the form.
 */
public class WidgetHashtable extends BaseWidgetHashtable
{
    private static final long serialVersionUID = 1L;

    public WidgetHashtable(PdfForm parentForm, GlobalResources resources, BaseWidgetAnnotation annotation)
    {
        super(parentForm, resources, annotation);
    }

    public WidgetHashtable(HashMap ht)
    {
        super(ht);
    }
}
