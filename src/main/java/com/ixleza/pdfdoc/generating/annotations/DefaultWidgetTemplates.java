package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.color.PdfColorFactory;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;
import com.ixleza.pdfdoc.generating.shapes.PdfArc;
import com.ixleza.pdfdoc.generating.shapes.PdfCircle;
import com.ixleza.pdfdoc.generating.shapes.PdfPath;
import com.ixleza.pdfdoc.generating.shapes.PdfRectangle;
import com.ixleza.pdfdoc.generating.templates.DrawingTemplate;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;

import java.util.ArrayList;

/**
 * Provides access to pre-defined appearance templates for form widgets.
 * 
 * <p>The appearance templates defined in this class are used to provide default form widget
 * appearances for check boxes and radio buttons.</p>
 */
public class DefaultWidgetTemplates
{
    //region Initialization / Colour Management

    // This is the normal color widgets that are not checked, active, or rolled-over will be drawn in.
    static private PdfColor normalColor;
    // This is the color activated widgets are drawn in.
    static private PdfColor activatedColor;
    // This is the color with which a widget is drawn when the mouse is over it.
    static private PdfColor rolloverColor;
    // This is the highlight color for an activated widget. This is drawn behind the widget.
    static private PdfColor activatedHighlightColor;

    /**
     * Gets the normal color used to draw widgets that are not checked.
     * @return The normal widget color.
     */
    public static PdfColor getNormalColor()
    {
        return normalColor;
    }

    /**
     * Sets the normal color used to draw widgets that are not checked.
     * @param value The new normal widget color.
     */
    public static void setNormalColor( PdfColor value )
    {
        normalColor = value;
    }

    /**
     * Gets the color used to draw activated widgets.
     * @return The activated widget color.
     */
    public static PdfColor getActivatedColor()
    {
        return activatedColor;
    }

    /**
     * Sets the color used to draw activated widgets.
     * @param value The new widget color.
     */
    public static void setActivatedColor( PdfColor value )
    {
        activatedColor = value;
    }

    /**
     * Gets the color widgets are drawn in when the cursor is over them.
     * @return The rollover widget color.
     */
    public static PdfColor getRolloverColor()
    {
        return rolloverColor;
    }

    /**
     * Sets the color widgets are drawn in when the cursor is over them.
     * @param value The new rollover widget color.
     */
    public static void setRolloverColor( PdfColor value )
    {
        rolloverColor = value;
    }

    /**
     * Gets the color activated widgets are highlighted with.
     * @return The activated widget highlight color.
     */
    public static PdfColor getActivatedHilightColor()
    {
        return activatedHighlightColor;
    }

    /**
     * Sets the color activated widgets are highlighted with.
     * @param value The new activated widget highlight color.
     */
    public static void setActivatedHilightColor( PdfColor value )
    {
        activatedHighlightColor = value;
    }

    static
    {
        // Set-up the color values to something sane.
        setNormalColor(PdfColorFactory.fromRgb(0.0, 0.0, 0.0));
        setActivatedColor(PdfColorFactory.fromRgb(0.0, 0.0, 0.0));
        setActivatedHilightColor(PdfColorFactory.fromRgb(0.5, 0.5, 0.5));
        setRolloverColor( PdfColorFactory.fromRgb(0.0, 0.0, 0.0));
    }

    //endregion

    //region Template Naming Scheme/Access

    // Decodes an obfuscated string literal.
    static private String decode( String encoded )
    {
        char[] chars = encoded.toCharArray();
        for( int i = 0; i < chars.length; i++ )
        {
            int key;
            switch( i % 5 )
            {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // Template names and argument error messages.
    static private final String[] templateNames = new String[]
    {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // Access the check-box template names.
    static public String getCheckboxCheckedNormalName()
    {
        return templateNames[5];
    }
    static public String getCheckboxClearedNormalName()
    {
        return templateNames[17];
    }
    static public String getCheckboxCheckedActivatedName()
    {
        return templateNames[4];
    }
    static public String getCheckboxClearedActivatedName()
    {
        return templateNames[11];
    }
    static public String getCheckboxCheckedRolloverName()
    {
        return templateNames[7];
    }
    static public String getCheckboxClearedRolloverName()
    {
        return templateNames[16];
    }
    
    // Access the radio button template names.
    static public String getRadioButtonCheckedNormalName()
    {
        return templateNames[10];
    }
    static public String getRadioButtonClearedNormalName()
    {
        return templateNames[6];
    }
    static public String getRadioButtonCheckedActivatedName()
    {
        return templateNames[3];
    }
    static public String getRadioButtonClearedActivatedName()
    {
        return templateNames[9];
    }
    static public String getRadioButtonCheckedRolloverName()
    {
        return templateNames[15];
    }
    static public String getRadioButtonClearedRolloverName()
    {
        return templateNames[8];
    }

    //endregion

    //region Template Management

    /**
     * Instantiates a set of standard checkbox style widget appearances to be used with check boxes.
     * @param normalColor The color used to draw the appearance when it is in the normal state (not highlighted or checked).
     * @param activatedColor The color used to draw the appearance when it is in the activated state.
     * @param activatedHighlightColor The color used to highlight the appearance when it is in the activated state.
     * @param rolloverColor The color used to draw the appearance when the mouse is over it.
     * @return The collection of appearances.
     */
    static public Iterable<StringDrawingTemplatePair> getCheckAppearances( PdfColor normalColor, PdfColor activatedColor, PdfColor activatedHighlightColor, PdfColor rolloverColor )
    {
        // Check for null color values.
        if( normalColor == null )
        {
            throw new IllegalArgumentException(templateNames[14]);
        }
        if( activatedColor == null )
        {
            throw new IllegalArgumentException(templateNames[13]);
        }
        if( rolloverColor == null )
        {
            throw new IllegalArgumentException(templateNames[12]);
        }

        ArrayList<StringDrawingTemplatePair> widgetTemplates = new ArrayList<StringDrawingTemplatePair>();

        // Set up the templates for the normal state (not rolled-over or active).

        // Create the instructions for drawing an up-and-checked check-box.
        var untransformedCheckedDrawing = new DrawingTemplate(PdfBounds.empty());
        // Draw the box and checkmark.
        untransformedCheckedDrawing = drawCheckmark(normalColor, untransformedCheckedDrawing);
        widgetTemplates.add(new StringDrawingTemplatePair( getCheckboxCheckedNormalName(), untransformedCheckedDrawing ) );

        // Create the instructions for drawing an up-and-cleared check-box.
        // Draw the box.
        var cleared = new DrawingTemplate(PdfBounds.empty());
        cleared = drawBox(normalColor, cleared);
        widgetTemplates.add(new StringDrawingTemplatePair(getCheckboxClearedNormalName(), cleared));
        
        // Create the instructions for drawing an activated-and-checked check-box: a check with a highlight rectangle behind it.
        var untransformedActivatedCheckedDrawing = new DrawingTemplate(PdfBounds.empty());
        untransformedActivatedCheckedDrawing = drawCheckWithBorder(activatedColor, activatedHighlightColor, untransformedActivatedCheckedDrawing);
        widgetTemplates.add(new StringDrawingTemplatePair( getCheckboxCheckedActivatedName(), untransformedActivatedCheckedDrawing ) );

        // Create the instructions for drawing an activated-and-not-checked widget; this is just a plain box (no check) with a highlight rectangle.
        var untransformedActivatedNotCheckedDrawing = new DrawingTemplate(PdfBounds.empty());
        untransformedActivatedNotCheckedDrawing = drawBoxWithBorder(activatedColor, activatedHighlightColor, untransformedActivatedNotCheckedDrawing);
        widgetTemplates.add(new StringDrawingTemplatePair( getCheckboxClearedActivatedName(), untransformedActivatedNotCheckedDrawing ) );

        // Set up the templates for the rolled-over widget state.
        
        // Create the drawing instructions for a rolled-over case when the position is on (checked).
        var untransformedRolledCheckedDrawing = new DrawingTemplate(PdfBounds.empty());
        untransformedRolledCheckedDrawing = drawCheck(rolloverColor, untransformedRolledCheckedDrawing);
        widgetTemplates.add(new StringDrawingTemplatePair( getCheckboxCheckedRolloverName(), untransformedRolledCheckedDrawing ) );

        // Create the drawing instructions for rolled-over case when the position is off (not checked).
        var untransformedRolledNotCheckedDrawing = new DrawingTemplate(PdfBounds.empty());
        untransformedRolledNotCheckedDrawing = drawClearedBox(rolloverColor, untransformedRolledNotCheckedDrawing);
        widgetTemplates.add(new StringDrawingTemplatePair( getCheckboxClearedRolloverName(), untransformedRolledNotCheckedDrawing ) );

        return widgetTemplates;
    }

    /**
     * Instantiates a set of standard radio-button style widget appearances to be used with radio buttons.
     * @param normalColor The color used to draw the appearance when it is in the normal state (not highlighted or checked).
     * @param activatedColor The color used to draw the appearance when it is in the activated state.
     * @param activatedHighlightColor The color used to highlight the appearance when it is in the activated state.
     * @param rolloverColor The color used to draw the appearance when the mouse is over it.
     * @return The collection of appearances.
     */
    static public Iterable<StringDrawingTemplatePair> getRadioAppearances( PdfColor normalColor, PdfColor activatedColor, PdfColor activatedHighlightColor, PdfColor rolloverColor )
    {
        // Check for null color values.
        if( normalColor == null )
        {
            throw new IllegalArgumentException(templateNames[2]);
        }
        if( activatedColor == null )
        {
            throw new IllegalArgumentException(templateNames[1]);
        }
        if( rolloverColor == null )
        {
            throw new IllegalArgumentException(templateNames[0]);
        }

        ArrayList<StringDrawingTemplatePair> widgetTemplates = new ArrayList<StringDrawingTemplatePair>();

        // Set up the templates for the normal up-state (not rolled-over or down).

        // Create the instructions for drawing an up-and-checked normal radio button.  This is a radio-outer with a dot in the center.
        var untransformedCheckedDrawing = new DrawingTemplate(PdfBounds.empty());
        untransformedCheckedDrawing = drawRadioDot(normalColor, untransformedCheckedDrawing);
        widgetTemplates.add(new StringDrawingTemplatePair( getRadioButtonCheckedNormalName(), untransformedCheckedDrawing ) );

        // Create the drawing instructions for a up-and-not-checked normal radio button. This is a radio-outer.
        var clearedInstructions = new DrawingTemplate(PdfBounds.empty());
        clearedInstructions = drawRadioOuter(normalColor, clearedInstructions);
        widgetTemplates.add(new StringDrawingTemplatePair( getRadioButtonClearedNormalName(), clearedInstructions ) );
        
        // Create the drawing instructions for an activated-and-checked radio button. This is a radio dot with a highlight circle behind it.
        var untransformedActivatedCheckedDrawing = new DrawingTemplate(PdfBounds.empty());
        untransformedActivatedCheckedDrawing = drawRadioDotWithRing(activatedColor, activatedHighlightColor, untransformedActivatedCheckedDrawing);
        widgetTemplates.add(new StringDrawingTemplatePair( getRadioButtonCheckedActivatedName(), untransformedActivatedCheckedDrawing ) );

        // Create the instructions for drawing an activated-and-not-checked radio button. This is a radio-outer with a highlight circle behind it.
        var untransformedActivatedNotCheckedDrawing = new DrawingTemplate(PdfBounds.empty());
        untransformedActivatedNotCheckedDrawing = drawRadioOuterWithRing(activatedColor, activatedHighlightColor, untransformedActivatedNotCheckedDrawing);
        widgetTemplates.add(new StringDrawingTemplatePair( getRadioButtonClearedActivatedName(), untransformedActivatedNotCheckedDrawing ) );

        // Set up the drawing instructions for a rolled-over radio button.

        // Create the drawing instructions for a checked rolled-over radio button. This is a radio dot drawn with the rollover colour. 
        var untransformedCheckedRollOver = new DrawingTemplate(PdfBounds.empty());
        untransformedCheckedRollOver = drawRadioCheckedRollover(rolloverColor, untransformedCheckedRollOver);
        widgetTemplates.add(new StringDrawingTemplatePair( getRadioButtonCheckedRolloverName(), untransformedCheckedRollOver ) );
        
        // Create the drawing instructions for a not-checked rolled-over radio button. This is a radio-outer drawn with the rollover colour. 
        var untransformedRollOver = new DrawingTemplate(PdfBounds.empty());
        untransformedRollOver = drawRadioClearedRollover(rolloverColor, untransformedRollOver);
        widgetTemplates.add(new StringDrawingTemplatePair( getRadioButtonClearedRolloverName(), untransformedRollOver ) );

        return widgetTemplates;
    }

    /**
     * Puts the default widget appearances into the given global resources.
     * @param resources The global resources to be populated with the various templates.
     * @param override Whether to override any existing resources with the same names.
     */
    static public void installDefaultAppearances( GlobalResources resources, boolean override )
    {
        Iterable<StringDrawingTemplatePair> checkAppearances = DefaultWidgetTemplates.getCheckAppearances( getNormalColor(), getActivatedColor(), getActivatedHilightColor(), getRolloverColor() );
        installAppearances( resources, override, checkAppearances );

        Iterable<StringDrawingTemplatePair> radioAppearances = DefaultWidgetTemplates.getRadioAppearances( getNormalColor(), getActivatedColor(), getActivatedHilightColor(), getRolloverColor() );
        installAppearances( resources, override, radioAppearances );
    }

    /**
     * Installs a collection of appearances into Global Resources.
     * @param resources The resources to install the appearances into.
     * @param override Whether to override named appearances if that name already exists in resources.
     * @param appearances The appearances to put into resources.
     */
    static public void installAppearances( GlobalResources resources, boolean override, Iterable<StringDrawingTemplatePair> appearances )
    {
        for( StringDrawingTemplatePair appearance : appearances )
        {
            try
            {
                if( override == true )
                {
                    if( resources.getTemplates().contains(appearance.getName()) )
                    {
                        resources.getTemplates().remove( appearance.getName() );
                    }
                }
                else
                {
                    if( resources.getTemplates().contains(appearance.getName()) == true )
                    {
                        // Keep the existing template when not overriding.
                        continue;
                    }
                }

                resources.getTemplates().add(appearance.getName(), appearance.getTemplate());
            }
            catch(IllegalArgumentException e)
            {
                // Pass this on to the caller.
                throw e;
            }
        }
    }

    // endregion

    //region Template Authoring Methods (Build Drawing Instructions)

    /**
     * Builds a check path with the specified drawing color instructions.
     * @param paintColor The color to paint the check path when it is drawn.
     * @return The check path.
     */
    static private PdfPath buildCheckPath( PdfColor paintColor )
    {
        // Start with the enclosing box path.
        PdfPath path;
        path = buildBoxPath(paintColor);

        // Add the check path to path.
        path.moveTo( 61.1665, 57.49902 );
        path.curveTo( 61.1665, 57.49902, 77.83301, 87.16699, 84.6665, 97.83301 );
        path.curveTo(91.5, 108.49902, 112.6665, 138.33301, 119.6665, 140.66602);
        path.curveTo(126.6665, 142.99902, 135.1665, 141.66602, 135.1665, 141.66602);
        path.curveTo(125.8335, 129.99902, 101.1665, 92.16602, 95.6665, 82.16602);
        path.curveTo(90.60059, 72.95508, 67.0, 28.49902, 62.8335, 18.66602);
        path.curveTo(62.8335, 18.66602, 57.68848, 16.86035, 52.8335, 23.33301);
        path.curveTo(51.3335, 25.33301, 51.0415, 26.12305, 48.3335, 33.66602);
        path.curveTo(46.0, 40.16602, 42.16699, 49.33301, 38.3335, 56.33301);
        path.curveTo(34.5, 63.33301, 31.0, 68.83301, 31.0, 68.83301);
        path.curveTo( 31.0, 68.83301, 36.33789, 77.43652, 44.6665, 76.99902 );
        path.curveTo( 51.0, 76.66602, 52.3335, 71.83301, 54.5, 68.83301 );
        path.curveTo( 56.6665, 65.83301, 61.1665, 57.49902, 61.1665, 57.49902 );
        path.close();

        return path;
    }

    /**
     * Builds a path for a box outline.
     * @param paintColor The color to paint the frame with.
     * @return The path.
     */
    static private PdfPath buildBoxPath( PdfColor paintColor )
    {
        // Create the path of the outer and inner squares of the box frame.
        PdfPath path = new PdfPath(paintColor);
        path.moveTo( 165.834, 166.166 );
        path.lineTo( 0.0, 166.166 );
        path.lineTo( 0.0, 0.0 );
        path.lineTo( 165.834, 0.0 );
        path.close();
        path.moveTo( 156.0, 11.0 );
        path.lineTo( 9.8335, 11.0 );
        path.lineTo( 9.8335, 156.0 );
        path.lineTo( 156.0, 156.0 );
        path.close();

        return path;
    }

    /**
     * A check box with a colored rectangle behind the widget to show active status.
     * @param widgetColor The color of the check box's frame.
     * @param frameColor The color of the rectangle drawn behind the check box.
     * @param destinationTemplate The template to put the drawing instructions into.
     * @return The provided template (for chaining calls).
     */
    static private DrawingTemplate drawBoxWithBorder( PdfColor widgetColor, PdfColor frameColor, DrawingTemplate destinationTemplate )
    {
        // Draw the box (an outline of a square).
        destinationTemplate = drawBox( widgetColor, destinationTemplate );
        
        // Draw the rectangle that encompasses the entire drawing.
        PdfRectangle frame = new PdfRectangle( destinationTemplate.getBounds(), frameColor );

        destinationTemplate.getDrawingList().add( 0, frame );

        return destinationTemplate;
    }

    /**
     * A check box with a checkmark and a colored rectangle behind the widget to show active status.
     * @param widgetColor The color of the check box's frame and checkmark.
     * @param frameColor The color of the rectangle drawn behind the check box.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawCheckWithBorder( PdfColor widgetColor, PdfColor frameColor, DrawingTemplate destinationTemplate )
    {
        // Draw the check (checkmark).
        destinationTemplate = drawCheckmark( widgetColor, destinationTemplate );

        // Draw the rectangle that encompasses the entire drawing.
        PdfRectangle frame = new PdfRectangle( destinationTemplate.getBounds(), frameColor );

        destinationTemplate.getDrawingList().add( 0, frame );

        return destinationTemplate;
    }

    /**
     * A cleared check box frame drawing.
     * @param normalColor The color of the check box's frame.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawClearedBox( PdfColor normalColor, DrawingTemplate destinationTemplate )
    {
        // Draw the box.
        return drawBox(normalColor, destinationTemplate);
    }

    /**
     * A checked check box drawing.
     * @param normalColor The color of the check box.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawCheck( PdfColor normalColor, DrawingTemplate destinationTemplate )
    {
        return drawCheckmark(normalColor, destinationTemplate);
    }

    /**
     * An unchecked box drawing including a frame.
     * @param normalColor The color of the check box's frame.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawBox( PdfColor normalColor, DrawingTemplate destinationTemplate )
    {
        // Create the path for drawing the frame (a square shaped like a check box).
        PdfPath frame = buildBoxPath( normalColor );

        // Take the bounds from the check path so that cleared and checked boxes share the same bounds.
        destinationTemplate.setBounds(buildCheckPath(normalColor).getBounds());

        destinationTemplate.getDrawingList().add(frame);

        return destinationTemplate;
    }

    /**
     * A check box frame with a checkmark.
     * @param normalColor The color of the check box.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawCheckmark( PdfColor normalColor, DrawingTemplate destinationTemplate )
    {
        // Create the path for drawing the check.
        PdfPath check = buildCheckPath( normalColor );
        
        // Set the rectangle that encompasses the entire drawing.    
        destinationTemplate.setBounds(check.getBounds());

        destinationTemplate.getDrawingList().add(check);

        return destinationTemplate;
    }

    //#endregion

    //region Template Authoring Methods (Build Drawing Instructions [Radio])

    /**
     * A radio outer drawing.
     * @param normalColor The color of the radio button's frame.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawRadioOuter( PdfColor normalColor, DrawingTemplate destinationTemplate )
    {
        // Radio-outer circle constants...
        final double BoundingBoxHeight = 218.00;
        final double RadioOuterRadius = 103.0;
        final double RadioOuterWidth = 12.0;

        // Create the bounding box used for the radio button enclosure.
        destinationTemplate.setBounds(new PdfBounds(0.0, 0.0, BoundingBoxHeight, BoundingBoxHeight));

        // Draw the radio-outer circle.
        PdfPoint center = new PdfPoint(BoundingBoxHeight / 2.0, BoundingBoxHeight / 2.0);

        PdfCircle outerCircle = new PdfCircle( center, RadioOuterRadius, normalColor, RadioOuterWidth );
        destinationTemplate.getDrawingList().add(outerCircle);

        // Draw the radio outline. Two arcs in different shades of gray are drawn to make this look more 3D-ish.

        // Draw the arc from 45 to 225 degrees in dark gray.
        PdfArc top = new PdfArc( center, RadioOuterRadius - RadioOuterWidth, 45.0, 225.0, PdfColorFactory.fromGray(0.25), RadioOuterWidth );
        destinationTemplate.getDrawingList().add(top);

        // Draw the arc from 225 to 45 degrees in light gray.
        PdfArc bottom = new PdfArc( center, RadioOuterRadius - RadioOuterWidth, 225.0, 45.0, PdfColorFactory.fromGray(0.75), RadioOuterWidth );
        destinationTemplate.getDrawingList().add(bottom);

        return destinationTemplate;
    }

    /**
     * A radio outer drawing. This has the addition of a colored circle behind it to show activation.
     * @param normalColor The color of the radio button's frame.
     * @param ringColor The color of the highlight circle drawn behind the radio button.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawRadioOuterWithRing( PdfColor normalColor, PdfColor ringColor, DrawingTemplate destinationTemplate )
    {
        // Radio-outer circle constants...
        final double BoundingBoxHeight = 218.00;
        final double RadioOuterRadius = 103.0;

        destinationTemplate = drawRadioOuter( normalColor, destinationTemplate );

        // Add a circle behind the frame of a radio-outer.
        PdfCircle ring = new PdfCircle( new PdfPoint(BoundingBoxHeight / 2.0, BoundingBoxHeight / 2.0), RadioOuterRadius, ringColor);

        destinationTemplate.getDrawingList().add(0, ring);

        return destinationTemplate;
    }

    /**
     * A radio outer with a dot drawn in the middle. This indicates the radio is checked.
     * @param normalColor The color of the radio button's frame.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawRadioDot( PdfColor normalColor, DrawingTemplate destinationTemplate )
    {
        final double BoundingBoxHeight = 218.00;

        destinationTemplate = drawRadioOuter(normalColor, destinationTemplate);

        // Draw the filled-in center of the radio-outer circle (a dot).
        PdfPoint center = new PdfPoint(BoundingBoxHeight / 2.0, BoundingBoxHeight / 2.0);
        PdfCircle dot = new PdfCircle( center, 48.0, normalColor );
        destinationTemplate.getDrawingList().add(dot);

        return destinationTemplate;
    }

    /**
     * A radio dot with a circle behind it. The circle indicates the radio button is active.
     * @param normalColor The color of the radio dot's frame.
     * @param ringColor The color of the circle drawn behind the dot.
     * @param destinationTemplate The template into which the drawing is stored.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawRadioDotWithRing( PdfColor normalColor, PdfColor ringColor, DrawingTemplate destinationTemplate )
    {
        final double BoundingBoxHeight = 218.00;

        destinationTemplate = drawRadioDot(normalColor, destinationTemplate);

        PdfCircle ring = new PdfCircle( new PdfPoint( BoundingBoxHeight / 2.0, BoundingBoxHeight / 2.0 ), 103.0, ringColor );
        destinationTemplate.getDrawingList().add(0, ring);

        return destinationTemplate;
    }

    /**
     * A radio dot drawn with the paint color.
     * @param paintColor The color of the dot.
     * @param destinationTemplate The template into which the drawing is stored.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawRadioCheckedRollover( PdfColor paintColor, DrawingTemplate destinationTemplate )
    {
        // Draw a radio dot (a radio outer with a circle in the center).
        return drawRadioDot( paintColor, destinationTemplate );
    }

    /**
     * A radio outer drawn with the given widget color.
     * @param widgetColor The color of the radio outer.
     * @param destinationTemplate The template into which the drawing is stored.
     * @return The drawing instructions.
     */
    static private DrawingTemplate drawRadioClearedRollover( PdfColor widgetColor, DrawingTemplate destinationTemplate )
    {
        return drawRadioOuter(widgetColor, destinationTemplate);
    }

    // endregion
}
