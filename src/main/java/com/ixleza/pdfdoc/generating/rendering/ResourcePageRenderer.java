/*
 * Turns color and resource requests from the drawing layer into content-stream operators for one
 * PDF page, and maps document-wide (global) font, image, template and color space names to names
 * in this page's local resources. A stack of GraphicsState objects follows the save/restore
 * nesting of the ContentStreamGraphics, so the fill and stroke colors already in effect can be
 * compared with requested ones and unchanged colors can be skipped. A requested color is checked
 * first for a change of color space, then for a change of channel values. Renderers for drawing
 * templates share the global resources, writer and page, but get their own local resources.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.generating.color.ChannelColor;
import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.LocalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.colors.PdfColorSpaceResource;
import com.ixleza.pdfdoc.generating.resourcehandling.images.PdfImageResource;
import com.ixleza.pdfdoc.generating.resourcehandling.templates.PdfTemplateResource;
import com.ixleza.pdfdoc.generating.templates.DrawingTemplate;
import com.ixleza.pdfdoc.midlevel.ContentStreamGraphics;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfPage;
import com.ixleza.products.AtalaInternal;

import java.util.Stack;

/**
 * This page renderer processes colors.  It also holds the page to which
 * things are added.
 *
 */
@AtalaInternal
public class ResourcePageRenderer extends PdfPageRenderer {
    /**
     * Receives every operator this renderer writes; wipeOutExistingGraphics swaps in a fresh
     * instance and so drops what was written.
     */
    private ContentStreamGraphics _graphics;
    /**
     * The top entry is the current state. The constructor and wipeOutExistingGraphics seed it with
     * one default state, so getGState has something to peek at before any gSave.
     */
    private Stack<GraphicsState> _graphicsStateStack;
    /**
     * Holds the page-level names given to global resources and, per local font name, the glyphs
     * used.
     */
    private LocalResources _localResources;
    private PdfPage _mlPdfPage;
    private PdfDocumentWriter _context;
    /**
     * Handed unchanged to child renderers made for drawing templates.
     */
    private boolean _embedGeneratedContent;

    /**
     * Prepended by qualifyResourceName to non-unicode local font names.
     */
    private final static String _SV_PREFIX = "";
    /**
     * Prepended to unicode local font names; isUnicodeLocalFontName tests for it.
     */
    private final static String _UV_PREFIX = "";

    /**
     * The local resources, page and writer are null-checked before each is stored; the global
     * resources go to the superclass unchecked here. The two surfaces get this renderer, so their
     * output flows back through its referTo methods and graphics.
     */
    public ResourcePageRenderer(GlobalResources globalResources,
                                LocalResources localResources,
                                PdfDocumentWriter context,
                                PdfPage mlPdfPage,
                                boolean embedGeneratedContent) {
        super(globalResources);
        if (localResources == null) throw new IllegalArgumentException(decodedStrings[3]);
        setLocalResources(localResources);
        if (mlPdfPage == null) throw new IllegalArgumentException(decodedStrings[4]);
        setMLPdfPage(mlPdfPage);
        if (context == null) throw new IllegalArgumentException(decodedStrings[2]);
        setContext(context);
        setDrawingSurface(new ContentStreamDrawingSurface(this));
        setTextSurface(new ContentStreamTextSurface(this));
        setGraphics(new ContentStreamGraphics());
        // Matrix, line, font and color precision are all set to the same value, 5, before any
        // operator is written.
        getGraphics().setMatrixPrecision(5);
        getGraphics().setLinePrecision(5);
        getGraphics().setFontPrecision(5);
        getGraphics().setColorPrecision(5);
        // Seeds the stack with a default state so getGState works before the first gSave.
        _graphicsStateStack = new Stack<GraphicsState>();
        _graphicsStateStack.push(new GraphicsState());
        setEmbedGeneratedContent(embedGeneratedContent);
    }

    /**
     * Chooses the prefix from the flag alone; the name itself is not examined.
     */
    private String qualifyResourceName(String resourceName, boolean isUnicode) {
        if (isUnicode) return _UV_PREFIX + resourceName;
        return _SV_PREFIX + resourceName;
    }

    /**
     * Fails with PdfException if the global font table lacks the name. Otherwise it asks the local
     * font table for the page-level name of that global font and adds the unicode or plain prefix.
     */
    @AtalaInternal
    public String referToFont(String resourceName, boolean isUnicode) {
        if (!getGlobalResources().getFonts().contains(resourceName)) {
            throw new PdfException(decodedStrings[10] + resourceName + decodedStrings[11]);
        }
        String localFontName = getLocalResources().getFonts().localResourceNameForGlobalResource(
                resourceName, getGlobalResources());
        return qualifyResourceName(localFontName, isUnicode);
    }

    /**
     * Same check-then-map pattern as referToFont, but the local image name is returned without a
     * prefix.
     */
    @AtalaInternal
    public String referToImage(String globalResourceName) {
        if (!getGlobalResources().getImages().contains(globalResourceName)) {
            throw new PdfException(decodedStrings[5] + globalResourceName + decodedStrings[6]);
        }
        PdfImageResource imageResource = getGlobalResources().getImages().get(globalResourceName);
        return getLocalResources().getImages().localResourceNameForGlobalResource(
                globalResourceName, getGlobalResources());
    }

    /**
     * Package-private; it validates and maps a template name just as referToImage does for images.
     */
    @AtalaInternal
    String referToTemplate(String globalResourceName) {
        if (!getGlobalResources().getTemplates().contains(globalResourceName)) {
            throw new PdfException(decodedStrings[8] +
                    globalResourceName + decodedStrings[7]);
        }
        PdfTemplateResource templateResource = getGlobalResources().getTemplates().get(globalResourceName);
        return getLocalResources().getTemplates().localResourceNameForGlobalResource(
                globalResourceName, getGlobalResources());
    }

    /**
     * Get the local name of the color space.    The returned name may be used
     * to refer to the color space in various places. The local resources in
     * the remapper object are adjusted to include the corresponding resources.
     * If null is passed as the colorSpaceResourceName then null is returned.
     */
    @AtalaInternal
    public String referToColorSpace(String colorSpaceResourceName) {
        // A null name means the color uses a built-in color space; applyColorSpace relies on this
        // null return to fall back to that space.
        if (colorSpaceResourceName == null) return null;
        if (!getGlobalResources().getColorSpaces().contains(colorSpaceResourceName)) {
            throw new PdfException(decodedStrings[13] + colorSpaceResourceName + decodedStrings[12]);
        }
        PdfColorSpaceResource colorSpaceResource = getGlobalResources().getColorSpaces().get(colorSpaceResourceName);
        return getLocalResources().getColorSpaces().localResourceNameForGlobalResource(
                colorSpaceResourceName, getGlobalResources());
    }

    /**
     * A null localName throws NullPointerException from startsWith.
     */
    @AtalaInternal
    public boolean isUnicodeLocalFontName(String localName) {
        return (localName.startsWith(_UV_PREFIX));
    }

    /**
     * Treats the text as unicode if the text surface says the characters need it, or if the font
     * name in the current graphics state already carries the unicode prefix. Each character is
     * recorded in turn against the page-level font name, repeats included. An empty string records
     * nothing, but a qualified name is still returned.
     */
    @AtalaInternal
    public String reportGlobalCharactersUsed(String globalFontName, String characters) {
        boolean isUnicode = getTextSurface().textIsUnicode(characters) ||
                isUnicodeLocalFontName(getGState().getLocalFontName());
        String localFontName = getLocalResources().getFonts().localResourceNameForGlobalResource(globalFontName, getGlobalResources());
        for (int i=0; i<characters.length(); i++) {
            recordGlyphUsage(localFontName, characters.charAt(i));
        }
        return qualifyResourceName(localFontName, isUnicode);
    }

    /**
     * Adds one glyph to the usage collection the local font table keeps for this local font.
     */
    private void recordGlyphUsage(String localFontName, char glyph) {
        getLocalResources().getFonts().getGlyphUsage(localFontName).add(glyph);
    }


    /**
     * Pushes a copy of the current state, so color changes inside the saved block can be undone by
     * gRestore; the state stack and the graphics are saved together so their nesting stays in
     * step.
     */
    @Override
    public void gSave() {
        _graphicsStateStack.push(new GraphicsState(_graphicsStateStack.peek()));
        getGraphics().gSave();
    }

    @Override
    public void gRestore() {
        // Popping makes the outer state's colors current again, matching what the restore does in
        // the stream, so later color comparisons are made against the restored values.
        _graphicsStateStack.pop();
        getGraphics().gRestore();
    }

    /**
     * Empty hook; nothing is done when a drawing surface begins.
     */
    public void drawingSurfaceBegun() {
    }

    /**
     * Empty hook; nothing is done when a drawing surface ends.
     */
    public void drawingSurfaceEnded() {
    }

    public final ContentStreamGraphics getGraphics() {
        return _graphics;
    }

    public final void setGraphics(ContentStreamGraphics graphics) {
        _graphics = graphics;
    }

    /**
     * Wipes out all the graphics.
     */
    public void wipeOutExistingGraphics() {
        setGraphics(new ContentStreamGraphics());
        _graphicsStateStack = new Stack<GraphicsState>();
        _graphicsStateStack.push(new GraphicsState());
    }

    public GraphicsState getGState() {
        return _graphicsStateStack.peek();
    }

    public final LocalResources getLocalResources() {
        return _localResources;
    }

    private final void setLocalResources(LocalResources localResources) {
        _localResources = localResources;
    }

    public final PdfPage getMLPdfPage() {
        return _mlPdfPage;
    }

    private final void setMLPdfPage(PdfPage mlPdfPage) {
        _mlPdfPage = mlPdfPage;
    }

    public final PdfDocumentWriter getContext() {
        return _context;
    }

    public final void setContext(PdfDocumentWriter context) {
        _context = context;
    }

    public final boolean getEmbedGeneratedContent() {
        return _embedGeneratedContent;
    }

    public final void setEmbedGeneratedContent(boolean embedGeneratedContent) {
        _embedGeneratedContent = embedGeneratedContent;
    }

    /**
     * When neither color names a color space, the built-in spaces are compared by reference with
     * !=; otherwise the names are compared with equals, so two colors naming "CS1" count as the
     * same space.
     */
    private boolean colorSpaceDiffers(
            ChannelColor newColor,
            ChannelColor oldColor) {
        /*As we switch color spaces we need to know whether the next color has the same color space.*/
        boolean newHasResourceName =
                newColor.getColorSpaceResourceName() != null;
        boolean oldHasResourceName =
                oldColor.getColorSpaceResourceName() != null;
        if (!newHasResourceName && !oldHasResourceName) {
            return newColor.getColorSpace() != oldColor.getColorSpace();
        } else {
            return !newColor.getColorSpaceResourceName().equals(
                    oldColor.getColorSpaceResourceName());
        }
    }

    /**
     * A named space is first mapped to its local name through referToColorSpace, which also brings
     * it into the local resources; a color with no name uses its built-in space directly.
     * isStrokeColor selects the stroke or fill variant.
     */
    private void applyColorSpace(ChannelColor desiredColor,
                                 boolean isStrokeColor) {
        String remappedColorSpaceResourceName = referToColorSpace(desiredColor.getColorSpaceResourceName());
        if (remappedColorSpaceResourceName != null) {
            getGraphics().setColorSpace(remappedColorSpaceResourceName, isStrokeColor);
        } else {
            getGraphics().setColorSpace(desiredColor.getColorSpace(), isStrokeColor);
        }
    }

    private boolean channelsDiffer(
            ChannelColor newColor,
            ChannelColor oldColor) {
        return arraysDiffer(newColor.getChannels(), oldColor.getChannels());
    }

    /**
     * Only ChannelColor is supported. A null result from ReflectionUtil.as is reported as a
     * PdfException naming the color's class.
     */
    @Override
    public void applyFillColorToGraphics(PdfColor pdfColor) {
        if (pdfColor == null) throw new IllegalArgumentException(decodedStrings[16]);
        ChannelColor color = ReflectionUtil.as(
            pdfColor,
            ChannelColor.class);
        if (color == null) {
            throw new PdfException(String.format(decodedStrings[15],
                    pdfColor.getClass().getName()));
        }
        if (color.isDeviceColorSpace()) {
            /*If they are both device color spaces, just apply the color to the graphics without a color space change.*/
            if (!getGState().getFillColor().isDeviceColorSpace() ||
                    channelsDiffer(color, getGState().getFillColor())) {
                applyFillChannels(color);
            }
        }
        // Setting a color space in PDF resets the current color to that space's initial value, so
        // the channels are written again after every space change; with the space unchanged, they
        // are written only if a value differs.
        if (colorSpaceDiffers(color, getGState().getFillColor())) {
            applyColorSpace(color, false);
            applyFillChannels(color);
        } else {
            if (channelsDiffer(color, getGState().getFillColor())) {
                applyFillChannels(color);
            }
        }
    }

    /**
     * The requested color is stored into the current graphics state as a new ChannelColor before
     * any operator is written, so the next request compares against it.
     */
    private void applyFillChannels(
            ChannelColor desiredColor
            ){
        getGState().setFillColor(new ChannelColor(desiredColor));
        boolean isDeviceColorChannels =
                desiredColor.isDeviceColorSpace();
        // The channel count picks the operator's arity. Device colors use setColor, and other
        // spaces use setColor1, setColor3 or setColor4; for example, device channels {0.2, 0.4,
        // 0.6} become setColor(0.2, 0.4, 0.6). Any other count, such as 2, throws PdfException.
        switch (desiredColor.getChannels().length) {
            case 1:
                /*At this point the color could be in a device color space like DeviceGray, or in a client-defined
                color space. */
                if (isDeviceColorChannels) {
                    getGraphics().setColor(desiredColor.getChannels()[0]);
                } else {
                    getGraphics().setColor1(desiredColor.getChannels()[0]);
                }
                return;
            case 3:
                if (isDeviceColorChannels) {
                    getGraphics().setColor(desiredColor.getChannels()[0],
                            desiredColor.getChannels()[1], desiredColor.getChannels()[2]);
                } else {
                    getGraphics().setColor3(desiredColor.getChannels()[0],
                            desiredColor.getChannels()[1], desiredColor.getChannels()[2]);
                }
                return;
            case 4:
                if (isDeviceColorChannels) {
                    getGraphics().setColor(desiredColor.getChannels()[0],
                            desiredColor.getChannels()[1], desiredColor.getChannels()[2],
                            desiredColor.getChannels()[3]);
                } else {
                    getGraphics().setColor4(desiredColor.getChannels()[0],
                            desiredColor.getChannels()[1], desiredColor.getChannels()[2],
                            desiredColor.getChannels()[3]);
                }
                return;
            default:
                throw new PdfException(decodedStrings[9]);
        }
    }

    /**
     * Mirrors the fill path for stroke, with the same null and type checks.
     */
    @Override
    public void applyStrokeColorToGraphics(PdfColor pdfColor) {
        if (pdfColor == null) {
            throw new IllegalArgumentException(decodedStrings[1]);
        }
        ChannelColor color =
                ReflectionUtil.as(pdfColor, ChannelColor.class);
        if (color == null) {
            throw new PdfException(String.format(decodedStrings[0],
                    pdfColor.getClass().getName()));
        }
        // A device color returns early: it is skipped when the current stroke is also a device
        // color with equal channels; otherwise only its channels are written, with no color space
        // operator.
        if (color.isDeviceColorSpace()) {
            if ((getGState().getStrokeColor().isDeviceColorSpace()) &&
                    (!channelsDiffer(color, getGState().getStrokeColor()))) {
                return;
            } else {
                applyStrokeChannels(color);
                return;
            }
        }
        // Non-device colors follow the fill rule: a space change writes the space and then the
        // channels; otherwise the channels are written only if they differ.
        if (colorSpaceDiffers(color, getGState().getStrokeColor())) {
            applyColorSpace(color, true);
            applyStrokeChannels(color);
        } else {
            if (channelsDiffer(color, getGState().getStrokeColor())) {
                applyStrokeChannels(color);
            }
        }
    }

    /**
     * Arrays of different lengths always differ. Elements are compared with exact !=, so 0.5 and
     * 0.5000001 differ, and NaN differs even from itself.
     */
    private boolean arraysDiffer(double[] arrayA, double[] arrayB) {
        if (arrayA.length != arrayB.length) {
            return true;
        } else {
            for (int i = 0; i < arrayB.length; i++) {
                if (arrayA[i] != arrayB[i]) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Stroke counterpart of applyFillChannels: it updates the graphics state's stroke color first,
     * then picks the operator by channel count, throwing PdfException for counts other than 1, 3
     * or 4.
     */
    private void applyStrokeChannels(
            ChannelColor desiredColor) {
        getGState().setStrokeColor(new ChannelColor(desiredColor));
        boolean isDeviceColorChannels =
                desiredColor.isDeviceColorSpace();
        switch (desiredColor.getChannels().length) {
            case 1:
                if (isDeviceColorChannels) {
                    getGraphics().setStrokeColor(desiredColor.getChannels()[0]);
                } else {
                    getGraphics().setStrokeColor1(desiredColor.getChannels()[0]);
                }
                return;
            case 3:
                if (isDeviceColorChannels) {
                    getGraphics().setStrokeColor(desiredColor.getChannels()[0],
                            desiredColor.getChannels()[1], desiredColor.getChannels()[2]);
                } else {
                    getGraphics().setStrokeColor3(desiredColor.getChannels()[0],
                            desiredColor.getChannels()[1], desiredColor.getChannels()[2]);
                }
                return;
            case 4:
                if (isDeviceColorChannels) {
                    getGraphics().setStrokeColor(desiredColor.getChannels()[0],
                            desiredColor.getChannels()[1], desiredColor.getChannels()[2],
                            desiredColor.getChannels()[3]);
                } else {
                    getGraphics().setStrokeColor4(desiredColor.getChannels()[0],
                            desiredColor.getChannels()[1], desiredColor.getChannels()[2],
                            desiredColor.getChannels()[3]);
                }
                return;
            default:
                throw new PdfException(decodedStrings[14]);
        }
    }

    /**
     * The child's local resources are built from this renderer's document resource map and the
     * template's import information. Going through the constructor gives the child its own
     * graphics, state stack and surfaces.
     */
    @Override
    protected PdfPageRenderer llMakeDrawingTemplateRenderer(DrawingTemplate drawingTemplate) {
        LocalResources childLocalResources = new LocalResources(
                getLocalResources().getDocumentResourceMap(),
                drawingTemplate.getImportResourceInfo());
        //Create a new page renderer that is like us but has the new local resources.
        return new ResourcePageRenderer(getGlobalResources(),
                childLocalResources, getContext(), getMLPdfPage(), getEmbedGeneratedContent());
    }




    /**
     * Exception messages for this class, looked up by index; the static initializer fills this
     * array when the class loads, before any constructor can use it.
     */
    private static final String[] decodedStrings;

    static {
        // Each message is stored XOR-masked with a repeating five-character key.
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // Each encoded entry produces one decoded entry at the same index, so the indices used in
        // the exception calls carry over unchanged.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                char keyChar;
                // The key character depends only on the position within the current string, so the
                // key restarts for each message; position 7, for instance, uses 7 % 5 = 2, the
                // third key character.
                switch (pos % 5) {
                    case 0:
                        keyChar = 'n';
                        break;
                    case 1:
                        keyChar = '/';
                        break;
                    case 2:
                        keyChar = '\\';
                        break;
                    case 3:
                        keyChar = 'k';
                        break;
                    default:
                        keyChar = '9';
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ keyChar);
            }
            // Interning makes the stored message the pooled instance of that text.
            decoded[index] = new String(chars).intern();
        }
        // The field is assigned only after every entry is filled, so it is never seen partly
        // decoded.
        decodedStrings = decoded;
    }

}
