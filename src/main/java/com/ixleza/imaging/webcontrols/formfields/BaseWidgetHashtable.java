/*
 * Extends the form-field table with widget-annotation properties: bounds, page rotation,
 * foreground and background colours in both plain and CMYK string form, default text appearance,
 * border, hidden and locked flags, and value-change JavaScript. The annotation constructor first
 * lets the base class store name and flags, then captures these values. The HashMap constructor
 * rebuilds a table from parsed JSON, turning nested text and border objects into their typed
 * tables through ImportDictionaryEntry. ImportInto runs the base import and then, only for a
 * BaseWidgetAnnotation, pushes the stored values back onto the annotation.
 */
package com.ixleza.imaging.webcontrols.formfields;

import com.ixleza.imaging.webcontrols.JSON;
import com.ixleza.pdfdoc.actions.PdfActionType;
import com.ixleza.pdfdoc.actions.PdfJavaScriptAction;
import com.ixleza.pdfdoc.generating.annotations.BaseWidgetAnnotation;
import com.ixleza.pdfdoc.generating.color.PdfCmykColor;
import com.ixleza.pdfdoc.generating.forms.FormElement;
import com.ixleza.pdfdoc.generating.forms.PdfForm;
import com.ixleza.pdfdoc.generating.rendering.PdfTextAppearance;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicReference;

abstract class BaseWidgetHashtable extends BaseFormFieldHashtable
{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Widget-specific keys; the static block replaces them using this class's own decodeFieldName,
	 * whose masks differ from the base class's.
	 */
	public static String LeftField = "";
    public static String TopField = "";
    public static String WidthField = "";
    public static String HeightField = "";
    public static String ColorField = "";
    public static String CmykColorField = "";
    public static String BackgroundColorField = "";
    public static String CmykBackgroundColorField = "";
    public static String TextField = "";
    public static String BorderField = "";
    public static String HiddenField = "";
    public static String LockedField = "";
    public static String RotationField = "";
    public static String EventsField = "";
    public static String OnValueChangeField = "";

    static
    {
        WidthField = decodeFieldName("");
        HeightField = decodeFieldName("");
        ColorField = decodeFieldName("");
        CmykColorField = decodeFieldName("");
        BackgroundColorField = decodeFieldName("");
        CmykBackgroundColorField = decodeFieldName("");
        TextField = decodeFieldName("");
        BorderField = decodeFieldName("");
        HiddenField = decodeFieldName("");
        LockedField = decodeFieldName("");
        RotationField = decodeFieldName("");
        EventsField = decodeFieldName("");
        OnValueChangeField = decodeFieldName("");
    }

    // reverses the position based XOR encoding of the field name constants
    private static String decodeFieldName(String encoded)
    {
        // The masks differ from those in BaseFormFieldHashtable, so the same encoded text decodes
        // to different keys in the two classes.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 76;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 121;
                    break;
                case 3:
                    mask = 88;
                    break;
                default:
                    mask = 38;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Shrinks JavaScript by deleting whitespace that lies outside quotes and does not separate
     * tokens. Line breaks are always kept. A space is also kept between two identifier characters
     * and between two equal '+' or '-' signs.
     */
    private String removeUnquotedWhitespace(String code)
    {
        boolean inSingleQuote, inDoubleQuote;
        StringBuilder sb = new StringBuilder(code);

        inSingleQuote = inDoubleQuote = false;

        // moving right to left because removing things shouldn't mess
        // up the processing... we don't have to worry about weirdness
        // like a quote being in front of the character we're checking
        for (int i = sb.length()-1; i >= 0; i--)
        {
            if (sb.charAt(i) == '"')
            {
                // Only a single backslash directly before the quote is checked, so such a quote
                // does not change the quote state.
                if (i != 0 && sb.charAt(i-1) == '\\')
                {
                    // ignore it, it's escaped
                }
                else
                {
                    inDoubleQuote = !inDoubleQuote;
                }
            }
            else if (sb.charAt(i) == '\'')
            {
                if (i != 0 && sb.charAt(i-1) == '\\')
                {
                    // ignore it, it's escaped
                }
                else
                {
                    inSingleQuote = !inSingleQuote;
                }
            }
            else
            {
                // Characters inside either kind of quote are left untouched, so string literals
                // keep their spacing.
                if (!inSingleQuote)
                {
                    if (!inDoubleQuote)
                    {
                        char c = sb.charAt(i);
                        char before = i > 0 ? sb.charAt(i-1) : ' ';
                        char after = i+1 < sb.length() ? sb.charAt(i+1) : ' ';
                        // whitespace that separates tokens stays: a line break, which also ends a // comment,
                        // and a space between two names, keywords or numbers, or inside "+ +" or "- -"
                        if (Character.isWhitespace(c) && c != '\n' && c != '\r'
                            && !(Character.isJavaIdentifierPart(before) && Character.isJavaIdentifierPart(after))
                            && !(before == after && (before == '+' || before == '-')))
                        {
                            sb.delete(i, i+1);
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    protected BaseWidgetHashtable(PdfForm parentForm, GlobalResources resources, BaseWidgetAnnotation annotation)
    {
        // The base constructor runs first and stores the full name, required flag and read-only
        // flag.
        super(parentForm, resources, annotation);

        // bounds
        Rectangle2D bounds = GetRectangleForResolution(annotation);
        this.put(LeftField, bounds.getMinX());
        this.put(TopField, bounds.getMinY());
        this.put(WidthField, bounds.getWidth());
        this.put(HeightField, bounds.getHeight());

        // rotation aka parent page rotation
        this.put(RotationField, annotation.getParentPage().getRotation().getValue());

        // color
        String color = ColorToString(annotation.getColor());
        this.put(ColorField, color);

        // cmyk color
        PdfCmykColor cmykColor = annotation.getColor() instanceof PdfCmykColor
                ? (PdfCmykColor) annotation.getColor() : null;
        color = CmykColorToString(cmykColor);
        this.put(CmykColorField,color);

        // background color
        color = ColorToString(annotation.getBackgroundColor());
        this.put(BackgroundColorField,color);

        // background cmyk color
        cmykColor = annotation.getBackgroundColor() instanceof PdfCmykColor
                ? (PdfCmykColor) annotation.getBackgroundColor() : null;
        color = CmykColorToString(cmykColor);
        this.put(CmykBackgroundColorField,color);

        // import the default text appearance
        PdfTextAppearanceHashtable textApp = new PdfTextAppearanceHashtable(annotation.getDefaultTextAppearance(),
        		 parentForm.getDefaultAppearance(), annotation.getBounds(), resources.getFonts());
        
    	this.put(TextField, textApp);

        // border
    	BorderHashtable borderTable=new BorderHashtable(annotation.getBorderColor(),annotation.getBorderStyle(),annotation.getBorder());
    	this.put(BorderField, borderTable);

        this.put(HiddenField, annotation.getHidden());
        this.put(LockedField, annotation.getLocked());

        // Only JavaScript actions among the value-changing actions are kept, each with its
        // unquoted whitespace removed; other action types are dropped.
        ArrayList codeList = new ArrayList();
        for (int i = 0; i < annotation.getAdditionalActions().getOnFieldValueChanging().size(); i++)
        {
        	PdfActionType actionType=annotation.getAdditionalActions().getOnFieldValueChanging().get(i).getActionType();
            if (actionType==PdfActionType.JAVA_SCRIPT)
            {
                String tempCode = removeUnquotedWhitespace(((PdfJavaScriptAction)(annotation.getAdditionalActions().getOnFieldValueChanging().get(i))).getCode());
                codeList.add(tempCode);
            }
        }
        // The events entry is added only when at least one script was found, so a widget without
        // scripts has no EventsField key at all.
        if (codeList.size() > 0)
        {
            Hashtable ht = new Hashtable();
            ht.put(OnValueChangeField, codeList);
            this.put(EventsField, ht);
        }
    }

    protected BaseWidgetHashtable(java.util.HashMap ht)
    {
    	super(ht);
    	// Each key of the parsed map is routed through ImportDictionaryEntry, which decides
    	// whether the value needs converting into a typed table.
    	for (String key : (String[])ht.keySet().toArray(new String[0]))
        {
            DictionaryEntry de = new DictionaryEntry(key, ht.get(key));
            ImportDictionaryEntry(de);
        }
    }

    public void ImportInto(PdfForm parentForm, FormElement form, GlobalResources resources) throws IOException
    {
        // The base import runs first, setting the name, flags and child fields, even when form is
        // not a widget.
        super.ImportInto(parentForm, form, resources);
        BaseWidgetAnnotation formBw = form instanceof BaseWidgetAnnotation ? (BaseWidgetAnnotation) form : null;

        if (formBw != null)
        {
            // The stored border is imported into the annotation's existing border style and border
            // objects, and the border colour is then read back from the table. Both the TextField
            // and BorderField entries must be present, or the later calls on them fail with a
            // NullPointerException.
            BorderHashtable border = (BorderHashtable) this.get(BorderField);
            try
            {
                border.ImportInto(null, formBw.getBorderStyle(), formBw.getBorder());
                formBw.setBorderColor(border.getBorderColor());

                // The CMYK string is chosen only when the annotation's current colour is exactly
                // PdfCmykColor. A null colour, or any other class including a subclass, takes the
                // plain colour string.
                if (formBw.getColor() != null && formBw.getColor().getClass() == PdfCmykColor.class)
                {
                    PdfCmykColor c = StringToCmykColor(this.getString(CmykColorField));
                    formBw.setColor(c);
                }
                else
                {
                    formBw.setColor(StringToColor(this.getString(ColorField)));
                }

                if (formBw.getBackgroundColor() != null && formBw.getBackgroundColor().getClass() == PdfCmykColor.class)
                {
                    PdfCmykColor c = StringToCmykColor(this.getString(CmykBackgroundColorField));
                    formBw.setBackgroundColor(c);
                }
                else
                {
                    formBw.setBackgroundColor(StringToColor(this.getString(BackgroundColorField)));
                }

                // import the default text appearance
                PdfTextAppearanceHashtable textAppearance = (PdfTextAppearanceHashtable) this.get(TextField);
                PdfTextAppearance defApp = formBw.getDefaultTextAppearance();
                AtomicReference appearanceRef = new AtomicReference(defApp);
                textAppearance.ImportInto(appearanceRef, resources.getFonts());
                formBw.setDefaultTextAppearance((PdfTextAppearance)appearanceRef.get());

                // import hidden state
                formBw.setHidden(this.getBoolean(HiddenField));

                // import lock state
                formBw.setLocked(this.getBoolean(LockedField));
            }
            catch (IOException e)
            {
                throw e;
            }
        }
    }

    protected void ImportDictionaryEntry(DictionaryEntry de)
    {
        // Text and border values arrive as JSON.JsonObject and are rebuilt into their typed
        // tables, so ImportInto can later cast them. A value of any other type under these keys
        // throws ClassCastException. All remaining keys are stored unchanged.
        if (TextField.equals(de.Key))
        {
        	HashMap hm =((JSON.JsonObject)de.Value).getHashMap();
            this.put(de.Key, new PdfTextAppearanceHashtable(hm));
        }
        else if (BorderField.equals(de.Key))
        {
        	JSON.JsonObject jo=(JSON.JsonObject) de.Value;
            this.put(de.Key, new BorderHashtable(jo.getHashMap()));
        }
        else
        {
            this.put(de.Key, de.Value);
        }
    }
    
    
}
