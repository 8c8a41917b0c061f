package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.generating.rendering.PageMappingContext;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.ImportedObjectManager;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.pdfdoc.geometry.PdfQuadrilateral;
import com.ixleza.pdfdoc.geometry.PdfQuadrilateralCollection;
import com.ixleza.pdfdoc.midlevel.BaseAnnotation;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.PdfPage;
import com.ixleza.pdfdoc.midlevel.TextMarkupAnnot;
import com.ixleza.products.AtalaInternal;

/**
 * Adds text markings like highlights, underlines, or strikethroughs.
 */
public class TextMarkupAnnotation extends BaseMarkupAnnotation {

	/**
	 * Initializes a new instance of the TextMarkupAnnotation class.
	 */
	public TextMarkupAnnotation() {
		this(TextMarkupKind.HIGHLIGHT);
	}

	/**
	 * Initializes a new instance of the TextMarkupAnnotation class using the
	 * provided {@link TextMarkupKind}.
	 * 
	 * @param markupKind The type of markup to be used.
	 */
	public TextMarkupAnnotation(TextMarkupKind markupKind) {
		storeRegions(new PdfQuadrilateralCollection());
		setMarkupKind(markupKind);
	}

	/**
	 * Gets the ml annotation to align with this annotation's properties.
	 * 
	 * @return The ml annotation to use for this annotation.
	 */
	@AtalaInternal
	@Override
	public BaseAnnotation makeFinalAnnot() {
		return new TextMarkupAnnot(getMarkupKind().toMLAnnotSubType());
	}

	@AtalaInternal
	@Override
	public void initializeFromMLAnnot(PdfGeneratedPage page, GlobalResources resources, PdfDocument2 originalDocument,
			PdfPage pdfPage, BaseAnnotation mlAnnot, ImportedObjectManager manager) {
		throwOnIncorrectAnnotationType(mlAnnot, TextMarkupAnnot.class);
		super.initializeFromMLAnnot(page, resources, originalDocument, pdfPage, mlAnnot, manager);

		// The ML annotation is one of the text markup variety.
		TextMarkupAnnot textMarkupAnnotation = ReflectionUtil.as(mlAnnot, TextMarkupAnnot.class);
		setMarkupKind(TextMarkupKind.fromMLAnnotSubType(textMarkupAnnotation.getSubtype()));

		getRegions().populate(textMarkupAnnotation.getQuadPoints());

		// If there are no regions, then a PdfQuadrilateral will be constructed to span
		// the entire area.
		if (getRegions().size() == 0) {
			getRegions().add(new PdfQuadrilateral(getBounds()));
		}
	}

	/**
	 * Projects properties onto the provided annotation.
	 *
	 * @param mlAnnotation The annotation that will be updated.
	 * @param renderer     Optional source renderer.
	 * @param mappingInfo  Context object for translating between object models
	 */
	@AtalaInternal
	@Override
	public void projectProperties(BaseAnnotation mlAnnotation, PdfPageRenderer renderer,
			PageMappingContext mappingInfo) {
		throwOnIncorrectAnnotationType(mlAnnotation, TextMarkupAnnot.class);
		super.projectProperties(mlAnnotation, renderer, mappingInfo);

		TextMarkupAnnot mlTextMarkup = ReflectionUtil.as(mlAnnotation, TextMarkupAnnot.class);
		mlTextMarkup.setQuadPoints(getRegions().toDoubleArray());
	}

	/**
	 * Expands the given {@link PdfBounds} to include all of a set of
	 * {@link PdfQuadrilateral}s.
	 *
	 * @param bounds  {@link PdfBounds} initial bounding area.
	 * @param regions {@link PdfQuadrilateralCollection} secondary set of points to
	 *                contain.
	 */
	@AtalaInternal
	public static PdfBounds expandBounds(PdfBounds bounds, PdfQuadrilateralCollection regions) {
		// Set up initial values for the bounds to expand. Use whatever the given bounds
		// are to start.
		PdfPoint lowerBound = bounds.lowerBound();
		PdfPoint upperBound = bounds.upperBound();

		// Loop through each quad, and keep track of the lowest and highest points.
		for (PdfQuadrilateral quad : regions) {
			lowerBound = quad.lowerBound(lowerBound);
			upperBound = quad.upperBound(upperBound);
		}

		return new PdfBounds(lowerBound.getX(), lowerBound.getY(), upperBound.getX() - lowerBound.getX(),
				upperBound.getY() - lowerBound.getY());
	}

	private TextMarkupKind markupKind;

	/**
	 * Specifies the type of markup that is being added to the document.
	 */
	public final TextMarkupKind getMarkupKind() {
		return loadMarkupKind();
	}

	public final void setMarkupKind(TextMarkupKind value) {
		storeMarkupKind(throwIfReadOnly(value));
	}

	private TextMarkupKind loadMarkupKind() {
		return markupKind;
	}

	private void storeMarkupKind(TextMarkupKind value) {
		markupKind = value;
	}

	private PdfQuadrilateralCollection regions;

	/**
	 * {@link PdfQuadrilateralCollection} that specifies where the markings will
	 * appear along lines of text.
	 */
	public final PdfQuadrilateralCollection getRegions() {
		return regions;
	}

	private final void storeRegions(PdfQuadrilateralCollection value) {
		regions = value;
	}
}
