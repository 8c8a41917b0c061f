/*
 * Models a free-text annotation that holds a default text appearance, a text alignment, a
 * rich-text style string, a border effect and an inset area inside its bounds.
 * initializeFromMLAnnot fills these from a FreeTextAnnot's Q, DA, DS, BE and RD entries.
 * projectProperties writes Q, DA, BE and RD back onto the FreeTextAnnot that makeFinalAnnot
 * supplies. validateProperties reports an inset outside the bounds and an incomplete appearance,
 * attaching a repair object to each problem. Every setter passes its value through
 * throwIfReadOnly, and all problem text comes from a string table decoded once when the class
 * loads.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.generating.exporting.ResourceExporter;
import com.ixleza.pdfdoc.generating.forms.PdfForm;
import com.ixleza.pdfdoc.generating.importing.ImportResourceInfo;
import com.ixleza.pdfdoc.generating.rendering.PageMappingContext;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.rendering.PdfTextAppearance;
import com.ixleza.pdfdoc.generating.rendering.ResourcePageRenderer;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.ImportedObjectManager;
import com.ixleza.pdfdoc.generating.validation.PageRepairContext;
import com.ixleza.pdfdoc.generating.validation.PdfRepairConsequences;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.midlevel.BaseAnnotation;
import com.ixleza.pdfdoc.midlevel.FreeTextAnnot;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.PdfPage;
import com.ixleza.products.AtalaInternal;
import com.ixleza.validation.ProblemList;

/**
 * Annotation with text appearing inside it.
 */
public class TextBoxAnnotation extends BaseMarkupAnnotation {

	/**
	 * Initializes a new instance of the TextBoxAnnotation class.
	 */
	public TextBoxAnnotation() {
		// Set the default intent.
		setIntent(AnnotationIntent.FREE_TEXT);
	}

	/**
	 * Initializes a new instance of the TextBoxAnnotation class.
	 * 
	 * @param bounds The area on the page in which an appearance should be
	 *               drawn, and its intended bounding area if a rotation or
	 *               scaling is to be applied.
	 */
	public TextBoxAnnotation(PdfBounds bounds) {
		// Contents are null here, but the chained constructor still installs the default text
		// appearance. Only the bounds constructors do this; the no-argument constructor leaves the
		// appearance null, which validation then reports.
		this(bounds, null);
	}

	/**
	 * Initializes a new instance of the TextBoxAnnotation class.
	 * 
	 * @param bounds   The area on the page in which an appearance should be
	 *                 drawn, and its intended bounding area if a rotation or
	 *                 scaling is to be applied.
	 * @param contents The text of the annotation.
	 */
	public TextBoxAnnotation(PdfBounds bounds, String contents) {
		// Chaining to this() first sets the FREE_TEXT intent before bounds, contents and
		// appearance are applied.
		this();
		setBounds(bounds);
		setContents(contents);
		// The default appearance is built from table entry 12 and the class default size of 10.
		setDefaultTextAppearance(new PdfTextAppearance(stringTable[12], defaultFontSize));
	}

	/**
	 * Creates the final ML annotation for this annotation.
	 * 
	 * @return A new ML annotation.
	 */
	@Override
	@AtalaInternal
	public BaseAnnotation makeFinalAnnot() {
		return new FreeTextAnnot();
	}

	@Override
	protected void validateProperties(ProblemList problems, PageRepairContext repairContext) {
		super.validateProperties(problems, repairContext);

		// A null inset is never checked; a non-null one must lie entirely within the bounds.
		if (getInsetArea() != null && !getBounds().contains(getInsetArea())) {
			problems.add(new AnnotationPropertyProblem(this, stringTable[7], stringTable[10],
					PdfRepairConsequences.minor(stringTable[2]), repairContext, new InsetAreaRepair(this)));
		}

		// The font-name and font-size checks sit in the else branch, so a missing appearance
		// produces one problem rather than three.
		if (getDefaultTextAppearance() == null) {
			problems.add(new AnnotationPropertyProblem(this, stringTable[6], stringTable[5],
					PdfRepairConsequences.minor(stringTable[1]), repairContext, new AppearanceRepair(this)));
		} else {
			if (getDefaultTextAppearance().getFontName() == null) {
				problems.add(new AnnotationPropertyProblem(this, stringTable[9], stringTable[8],
						PdfRepairConsequences.minor(stringTable[4]), repairContext, new FontNameRepair(this)));
			}

			// Zero counts as invalid too, so a size of 0 is flagged just like -2.
			if (getDefaultTextAppearance().getFontSize() <= 0) {
				problems.add(new AnnotationPropertyProblem(this, stringTable[3], stringTable[0],
						PdfRepairConsequences.minor(stringTable[11]), repairContext, new FontSizeRepair(this)));
			}
		}
	}

	@AtalaInternal
	@Override
	public void initializeFromMLAnnot(PdfGeneratedPage page, GlobalResources resources, PdfDocument2 originalDocument,
			PdfPage pdfPage, BaseAnnotation mlAnnot, ImportedObjectManager manager) {
		// The type check runs before super and before the cast, so a wrong annotation type fails
		// before any state is copied.
		throwOnIncorrectAnnotationType(mlAnnot, FreeTextAnnot.class);
		super.initializeFromMLAnnot(page, resources, originalDocument, pdfPage, mlAnnot, manager);

		FreeTextAnnot mlTextBoxAnnot = ReflectionUtil.as(mlAnnot, FreeTextAnnot.class);
		setTextAlignment(AnnotationTextAlignment.fromMLAnnotationQuadding(mlTextBoxAnnot.getQ()));

		// The appearance is parsed from DA only when getAppearance() returns null; otherwise the
		// current default appearance is kept.
		if (getAppearance() == null) {
			setDefaultTextAppearance(PdfForm.dAStringToAPdfTextAppearance(originalDocument, page.getImportResourceInfo(),
					mlTextBoxAnnot.getDA()));
		}

		setDefaultRichTextStyleString(mlTextBoxAnnot.getDS());

		setEffect(BorderEffect.fromMLEffect(mlTextBoxAnnot.getBE()));

		// RD holds margins in the order left, top, right, bottom; arrays of any other length are
		// ignored and the inset is left as it was. For example, bounds with left 100, bottom 200,
		// width 50 and height 40 plus RD {5,2,3,4} give an inset with left 105, bottom 204, width
		// 42 and height 34.
		if (mlTextBoxAnnot.getRD() != null && mlTextBoxAnnot.getRD().length == 4) {
			PdfBounds inset = new PdfBounds(getBounds().getLeft() + mlTextBoxAnnot.getRD()[0],
					getBounds().getBottom() + mlTextBoxAnnot.getRD()[3],
					getBounds().getWidth() - (mlTextBoxAnnot.getRD()[2] + mlTextBoxAnnot.getRD()[0]),
					getBounds().getHeight() - (mlTextBoxAnnot.getRD()[3] + mlTextBoxAnnot.getRD()[1]));
			setInsetArea(inset);
		}
	}

	@Override
	@AtalaInternal
	public void projectProperties(BaseAnnotation mlAnnotation, PdfPageRenderer renderer,
			PageMappingContext mappingInfo) {
		throwOnIncorrectAnnotationType(mlAnnotation, FreeTextAnnot.class);
		super.projectProperties(mlAnnotation, renderer, mappingInfo);

		FreeTextAnnot mlTextBox = ReflectionUtil.as(mlAnnotation, FreeTextAnnot.class);

		mlTextBox.setQ(getTextAlignment().toMLAnnotationQuadding());

		ResourcePageRenderer resourcePageRenderer = ReflectionUtil.as(renderer, ResourcePageRenderer.class);

		// DA is written only when the renderer is a ResourcePageRenderer and the proxy has a page;
		// in every other case the annotation's existing DA is left untouched.
		if (resourcePageRenderer != null) {
			PdfPage proxyPage = mappingInfo.getProxy().getPage();
			if (proxyPage != null) {
				String daString = TextBoxAnnotation.buildDaString(resourcePageRenderer, proxyPage,
						getDefaultTextAppearance(), mappingInfo.getPageImportResourceInfo());
				// This receives null when the default appearance is null, because buildDaString
				// returns null in that case.
				mlTextBox.setDA(daString);
			}
		}

		// A null effect leaves any existing BE entry unchanged rather than clearing it.
		if (getEffect() != null) {
			mlTextBox.setBE(getEffect().toMLEffect());
		}

		if (getInsetArea() != null && !getInsetArea().isEmpty()) {
			// Each margin is measured from the bounds inward, in the same left, top, right, bottom
			// order that initializeFromMLAnnot reads. For example, an inset left of 105 against a
			// bounds left of 100 gives 5, and an inset bottom of 204 against a bounds bottom of
			// 200 gives 4.
			mlTextBox.setRD(new double[] { getInsetArea().getLeft() - getBounds().getLeft(),
					getBounds().getTop() - getInsetArea().getTop(),
					getBounds().getRight() - getInsetArea().getRight(),
					getInsetArea().getBottom() - getBounds().getBottom() });
		}
	}

	/**
	 * The DA string is built against the proxy page's resources, so the font it names has to be
	 * resolvable from the renderer's local or global resources.
	 */
	@AtalaInternal
	static String buildDaString(ResourcePageRenderer renderer, PdfPage page, PdfTextAppearance textAppearance,
			ImportResourceInfo importInfo) {
		if (textAppearance == null) {
			return null;
		}

		ResourceExporter resourceExporter = new ResourceExporter(renderer.getContext(),
				page.getResources(), importInfo);

		// The font is referenced in the DA string by its name in the resource dictionary.
		return textAppearance.toDAString(resourceExporter.aggregateFont(renderer.getLocalResources(),
				renderer.getGlobalResources(), textAppearance.getFontName()));
	}

	/**
	 * Null until set; the no-argument constructor leaves it null.
	 */
	private PdfTextAppearance textAppearance;

	/**
	 * Initial default text appearance if rich text not accessible or in use.
	 */
	public final PdfTextAppearance getDefaultTextAppearance() {
		return loadAppearance();
	}

	public final void setDefaultTextAppearance(PdfTextAppearance value) {
		storeAppearance(throwIfReadOnly(value));
	}

	private PdfTextAppearance loadAppearance() {
		return textAppearance;
	}

	private void storeAppearance(PdfTextAppearance value) {
		textAppearance = value;
	}

	/**
	 * Stays LEFT until a setter call or an import from the Q entry changes it.
	 */
	private AnnotationTextAlignment textAlignment = AnnotationTextAlignment.LEFT;

	/**
	 * Alignment of the text.
	 */
	public final AnnotationTextAlignment getTextAlignment() {
		return loadTextAlignment();
	}

	public final void setTextAlignment(AnnotationTextAlignment value) {
		storeTextAlignment(throwIfReadOnly(value));
	}

	private final AnnotationTextAlignment loadTextAlignment() {
		return textAlignment;
	}

	private void storeTextAlignment(AnnotationTextAlignment value) {
		textAlignment = value;
	}

	/**
	 * Filled from DS on import, but projectProperties never writes it back.
	 */
	private String richTextStyleString;

	/**
	 * Default styling information for a rich text
	 * annotation string.
	 *
	 */
	public final String getDefaultRichTextStyleString() {
		return loadRichTextStyle();
	}

	public final void setDefaultRichTextStyleString(String value) {
		storeRichTextStyle(throwIfReadOnly(value));
	}

	private String loadRichTextStyle() {
		return richTextStyleString;
	}

	private void storeRichTextStyle(String value) {
		richTextStyleString = value;
	}

	private BorderEffect effect;

	/**
	 * Effect that modifies the appearance of annotation
	 */
	public final BorderEffect getEffect() {
		return loadEffect();
	}

	public final void setEffect(BorderEffect value) {
		storeEffect(throwIfReadOnly(value));
	}

	private BorderEffect loadEffect() {
		return effect;
	}

	private void storeEffect(BorderEffect value) {
		effect = value;
	}

	/**
	 * Null means there is no inset. It is derived from RD on import, checked against the bounds in
	 * validateProperties, and written as RD only when non-empty.
	 */
	private PdfBounds insetArea;

	/**
	 * The area of the annotation's bounds in which to display text.
	 */
	public final PdfBounds getInsetArea() {
		return loadInsetArea();
	}

	public final void setInsetArea(PdfBounds value) {
		storeInsetArea(throwIfReadOnly(value));
	}

	private final PdfBounds loadInsetArea() {
		return insetArea;
	}

	private void storeInsetArea(PdfBounds value) {
		insetArea = value;
	}

	private static final String sentinelString;
	/**
	 * Font size used for the default appearance that the bounds constructors install.
	 */
	private static final double defaultFontSize = 10;

	/**
	 * Holds 13 entries: indices 0 to 11 supply the problem text in validateProperties, and index
	 * 12 supplies the constructors' default appearance.
	 */
	private static final String[] stringTable;
	static {
		sentinelString = decode("");
		stringTable = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
	}

	/**
	 * Reverses the XOR masking applied to the embedded string constants.
	 */
	private static String decode(String value) {
		// Each character is XORed with a mask chosen by its position modulo 5; for example,
		// position 7 gives 7 % 5 = 2 and therefore mask 33. XOR is its own inverse, so the same
		// mask sequence both applies and removes the masking.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 67;
				break;
			case 1:
				mask = 100;
				break;
			case 2:
				mask = 33;
				break;
			case 3:
				mask = 29;
				break;
			default:
				mask = 122;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// Interning the result means equal decoded strings share a single instance.
		return new String(chars).intern();
	}
}
