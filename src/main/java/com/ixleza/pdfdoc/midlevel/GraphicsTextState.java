/*
 * Holds the text state of a PDF graphics state: character and word spacing, horizontal scaling,
 * leading, font and size, render mode, rise, knockout, and the text, line and render matrices. A
 * new instance starts from fixed defaults. The copy constructor takes a snapshot of another
 * instance, giving the copy its own transform objects. The setters store values as given, with no
 * range or null checks.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.geometry.PdfTransform;
import com.ixleza.products.AtalaInternal;

@AtalaInternal
public class GraphicsTextState 
{
	/**
	 * Spacing, leading, size and rise start at zero, and horizontal scaling starts at 100. Text is
	 * filled, and each matrix starts as the identity. No font is set, so getTf returns null until
	 * setTf is called.
	 */
	public GraphicsTextState()
	{
		 charSpacing = 0.0;
		 wordSpacing = 0.0;
		 horizontalScale = 100.0;
		 leading = 0.0;
		 font = null;
		 fontSize = 0.0;
		 renderMode = TextRenderMode.FILL;
		 rise = 0.0;
		 knockout = false;
		 textMatrix = PdfTransform.identity();
		 lineMatrix = PdfTransform.identity();
		 renderMatrix = PdfTransform.identity();
	}

	/**
	 * Every field is copied. The three matrices are rebuilt as new PdfTransform objects from their
	 * matrix values, but the font reference is shared with the source. A null argument throws
	 * NullPointerException.
	 */
	public GraphicsTextState(GraphicsTextState other)
	{
		charSpacing = other.charSpacing;
		wordSpacing = other.wordSpacing;
		horizontalScale = other.horizontalScale;
		leading = other.leading;
		font = other.font;
		fontSize = other.fontSize;
		renderMode = other.renderMode;
		rise = other.rise;
		knockout = other.knockout;
		textMatrix = new PdfTransform(other.textMatrix.getMatrix());
		lineMatrix = new PdfTransform(other.lineMatrix.getMatrix());
		renderMatrix = new PdfTransform(other.renderMatrix.getMatrix());
	}

	/**
	 * Tc - Character spacing 
	 */
	private double charSpacing;
	public final double getTc()
	{
		return charSpacing;
	}

	public final void setTc(double value)
	{
		charSpacing = value;
	}

	/**
	 * Tw word spacing
	 */
	private double wordSpacing;
	public final double getTw()
	{
		return wordSpacing;
	}

	public final void setTw(double value)
	{
		wordSpacing = value;
	}

	/**
	 * Th horizontal scaling
	 */
	private double horizontalScale;
	public final double getTh()
	{
		return horizontalScale;
	}
	public final void setTh(double value)
	{
		horizontalScale = value;
	}

	/**
	 * Tl Leading
	 */
	private double leading;
	public final double getTl()
	{
		return leading;
	}

	public final void setTl(double value)
	{
		leading = value;
	}

	/**
	 * Tf Text font
	 */
	private FilterItem font;
	public final FilterItem getTf()
	{
		return font;
	}

	/**
	 * The FilterItem is stored by reference, so copies made with the copy constructor hold the
	 * same font object.
	 */
	public final void setTf(FilterItem value)
	{
		font = value;
	}

	/**
	 * Tfs Text font size
	 */
	private double fontSize;
	public final double getTfs()
	{
		return fontSize;
	}

	public final void setTfs(double value)
	{
		fontSize = value;
	}

	/**
	 * Tmode Text render mode
	 */
	private TextRenderMode renderMode;
	public final TextRenderMode getTMode()
	{
		return renderMode;
	}

	public final void setTMode(TextRenderMode value)
	{
		renderMode = value;
	}

	/**
	 * Trise Text rise
	 */
	private double rise;
	public final double getTRise()
	{
		return rise;
	}

	public final void setTRise(double value)
	{
		rise = value;
	}

	/**
	 * Tk knockout
	 */
	private boolean knockout;
	public final boolean getTk()
	{
		return knockout;
	}

	public final void setTk(boolean value)
	{
		knockout = value;
	}

	/**
	 * Tm Text matrix 
	 */
	private PdfTransform textMatrix;
	/**
	 * Returns the stored transform itself, not a copy. The same holds for getTlm and getTrm.
	 */
	public final PdfTransform getTm()
	{
		return textMatrix;
	}

	/**
	 * Stores the argument by reference, so the caller and this state share the same transform
	 * object.
	 */
	public final void setTm(PdfTransform value)
	{
		textMatrix = value;
	}

	/**
	 * Tlm Text line matrix
	 */
	private PdfTransform lineMatrix;
	public final PdfTransform getTlm()
	{
		return lineMatrix;
	}

	public final void setTlm(PdfTransform value)
	{
		lineMatrix = value;
	}

	/**
	 * Trm Text render matrix
	 */
	private PdfTransform renderMatrix;
	public final PdfTransform getTrm()
	{
		return renderMatrix;
	}

	public final void setTrm(PdfTransform value)
	{
		renderMatrix = value;
	}
}
