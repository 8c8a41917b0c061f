package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.color.PdfColorFactory;
import com.ixleza.pdfdoc.generating.rendering.PdfFillMethod;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.PdfResourceClass;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontResource;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfTextRenderMode;
import com.ixleza.pdfdoc.geometry.PdfTransform;
import com.ixleza.products.AtalaInternal;
import com.ixleza.shared.IterableHelper;

/**
 * Provides a common base class for all text based shapes.  This class also
 * provides some static utility methods for dealing with fonts and text.
 */
public abstract class PdfBaseTextShape extends PdfBaseShape {

	private static final long serialVersionUID = 1L;

	private static final String[] STRINGS = { decode(""), decode(""), decode("") };

	private String fontName;
	private double fontSize;
	private PdfTextRenderMode renderMode = PdfTextRenderMode.FILL_TEXT;
	private double horizontalScaling;
	private double wordSpacing;
	private PdfTextAlignment alignment = PdfTextAlignment.LEFT;

	/**
	 * Decodes an obfuscated message string.
	 */
	private static String decode(final String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 74;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 21;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 85;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Initializes a new isntance with the default values.
	 * 
	 * @param fontName
	 * @param fontSize
	 */
	public PdfBaseTextShape(final String fontName, final double fontSize) {
		this(fontName, fontSize, PdfColorFactory.fromGray(0), 1, PdfColorFactory.fromGray(0));
	}

	/**
	 * Initializes a new instance with the speified parameters.
	 * 
	 * @param fontName
	 * @param fontSize
	 * @param fillColor
	 * @param lineWidth
	 * @param outlineColor
	 */
	public PdfBaseTextShape(
		final String fontName,
		final double fontSize,
		final PdfColor fillColor,
		final double lineWidth,
		final PdfColor outlineColor) {
		super(fillColor, lineWidth, outlineColor);
		setFontName(fontName);
		setFontSize(fontSize);
		setHorizontalScaling(100);
	}

	/**
	 * Clones an existing PdfBaseTextShape.
	 * 
	 * @param shape
	 */
	public PdfBaseTextShape(final PdfBaseTextShape shape) {
		super(shape);

		fontName = shape.fontName;
		fontSize = shape.fontSize;
		renderMode = shape.renderMode;
		horizontalScaling = shape.horizontalScaling;
		wordSpacing = shape.wordSpacing;
		alignment = shape.alignment;
	}

	/**
	 * Gets the font name for the shape.
	 */
	public final String getFontName() {
		return this.fontName;
	}

	/**
	 * Sets the font name for the shape.
	 */
	public final void setFontName(final String fontName) {
		this.fontName = fontName;
	}

	/**
	 * Gets the font size for the shape.
	 */
	public final double getFontSize() {
		return this.fontSize;
	}

	/**
	 * Sets the font size for the shape.
	 */
	public final void setFontSize(final double fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * Gets the horizontal scaling of the text.
	 */
	public final double getHorizontalScaling() {
		return this.horizontalScaling;
	}

	/**
	 * Sets the horizontal scaling of the text.
	 */
	public final void setHorizontalScaling(final double horizontalScaling) {
		this.horizontalScaling = horizontalScaling;
	}

	/**
	 * Gets the number of points between each word in the text.
	 */
	public final double getWordSpacing() {
		return this.wordSpacing;
	}

	/**
	 * Sets the number of points between each word in the text.
	 */
	public final void setWordSpacing(final double wordSpacing) {
		this.wordSpacing = wordSpacing;
	}

	/**
	 * Gets the render mode of the shape
	 */
	public final PdfTextRenderMode getRenderMode() {
		return this.renderMode;
	}

	/**
	 * Sets the render mode of the shape
	 */
	public final void setRenderMode(final PdfTextRenderMode renderMode) {
		if (renderMode != null) {
			this.renderMode = renderMode;
		}
		else {
			throw new IllegalArgumentException(STRINGS[1]);
		}
	}

	/**
	 * Specifies the alignment of the text
	 */
	public final PdfTextAlignment getAlignment() {
		return this.alignment;
	}

	/**
	 * Sets the alignment fo the text
	 */
	public final void setAlignment(final PdfTextAlignment alignment) {
		if (alignment != null) {
			this.alignment = alignment;
		}
		else {
			throw new IllegalArgumentException(STRINGS[2]);
		}
	}

	/**
	 * Calculates an X offset value to apply to the shape based on the alignment
	 * and available width.
	 * 
	 * @param requiredWidth
	 * @param availableWidth
	 */
	public final double getTextStartOffset(final double requiredWidth, final double availableWidth) {
		switch (getAlignment()) {
			case LEFT:
				return 0;
			case CENTER:
				return (availableWidth - requiredWidth) / 2;
			case RIGHT:
				return (availableWidth - requiredWidth);
			case JUSTIFY:
				if (requiredWidth > 0) {
					this.setHorizontalScaling((100 * (availableWidth / requiredWidth)));
				}
				return 0;
		}

		return 0;
	}

	/**
	 * Calculates an X offset value to apply to the shape based on the alignment
	 * and available width.
	 * 
	 * @param requiredWidth
	 * @param availableWidth
	 * @param alignment
	 */
	public static double getTextStartOffset(
		final double requiredWidth, final double availableWidth, final PdfTextAlignment alignment) {
		switch (alignment) {
			case LEFT:
				return 0;
			case CENTER:
				return (availableWidth - requiredWidth) / 2;
			case RIGHT:
				return (availableWidth - requiredWidth);
		}

		return 0;
	}

	/**
	 * Retrieves a font resource from the renderers global resources.
	 * 
	 * @param renderer
	 * @param fontName
	 */
	@AtalaInternal
	public static PdfFontResource getFontResource(final PdfPageRenderer renderer, final String fontName) {
		return renderer.getGlobalResources().getFonts().get(fontName);
	}

	/**
	 * Clips the drawing region when the render mode requires it.
	 */
	@Override
	public void render(final PdfPageRenderer renderer) {
		PdfTransform trans = generateTransform();

		if (trans.isInvertable()) {
			PdfTransform inv = trans.getInverse();

			renderer.getDrawingSurface().applyTransformation(trans);
			renderer.getTextSurface().begin();

			if (getFillColor() != null) {
				renderer.applyFillColorToGraphics(getFillColor());
			}

			if (getOutlineColor() != null) {
				renderer.applyStrokeColorToGraphics(getOutlineColor());
			}

			renderer.getTextSurface().setHorizontalScale(getHorizontalScaling());
			renderer.getTextSurface().setWordSpace(getWordSpacing());
			renderer.getTextSurface().setTextRenderMode(getRenderMode());

			drawShape(renderer);

			if (needsClip()) {
				renderer.getDrawingSurface().begin();
				renderer.getDrawingSurface().clip(PdfFillMethod.NON_ZERO_WINDING);
				renderer.getDrawingSurface().end();
			}

			renderer.getTextSurface().end();
			renderer.getDrawingSurface().applyTransformation(inv);
		}
		else {
			throw new PdfException(STRINGS[0]);
		}

	}

	/**
	 * Indicates that the render mode requires the drawing surface to be
	 * clipped.
	 */
	private boolean needsClip() {
		switch (getRenderMode()) {
			case CLIP_STROKE_TEXT:
			case CLIP_FILL_TEXT:
			case CLIP_FILL_STROKE_TEXT:
			case CLIP_TEXT:
				return true;
		}

		return false;
	}

	/**
	 * Provides special handling for the FONTS resource class.
	 * 
	 * @param resources
	 * @param resourceClass
	 * @param oldName
	 * @param newName
	 */
	@Override
	protected void onResourceRenamed(
		final GlobalResources resources,
		final PdfResourceClass resourceClass,
		final String oldName,
		final String newName) {
		if (resourceClass == PdfResourceClass.FONTS) {
			if (oldName.equals(getFontName())) {
				setFontName(newName);
			}
		}

		super.onResourceRenamed(resources, resourceClass, oldName, newName);
	}

	/**
	 * Returns any requested FONTS requested by the shape.
	 * 
	 * @param resources
	 * @param resourceClass
	 */
	@Override
	protected Iterable<String> onResourcesRequested(
		final GlobalResources resources,
		final PdfResourceClass resourceClass) {
		if (resourceClass == PdfResourceClass.FONTS) {
			return IterableHelper.combine(IterableHelper.single(getFontName()), super.onResourcesRequested(
				resources,
				resourceClass));
		}
		else {
			return super.onResourcesRequested(resources, resourceClass);
		}
	}

}
