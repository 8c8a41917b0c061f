/*
 * Supplies public integer constants (a run from 0 to 8 and a set of -1 values), one boolean flag,
 * and static methods that each throw an AssertionError. Each method ignores its arguments and
 * builds the error message from one fixed index into a private array, so no call ever returns
 * normally. The constructor takes a controller, user name and decoder but keeps none of them, so
 * instances carry no state.
 */
package org.jpedal.examples.viewer.utils;

import org.jpedal.PdfDecoder;
import org.jpedal.examples.viewer.gui.popups.AnnotationsPopup;
import org.jpedal.examples.viewer.gui.popups.AttachmentsPopup;
import org.jpedal.examples.viewer.gui.popups.BookmarksPopup;
import org.jpedal.examples.viewer.gui.popups.FontsPopup;
import org.jpedal.examples.viewer.gui.popups.FormsPopup;
import org.jpedal.examples.viewer.gui.popups.ImagesPopup;
import org.jpedal.examples.viewer.gui.popups.LayersPopup;
import org.jpedal.examples.viewer.gui.popups.LinksPopup;
import org.jpedal.examples.viewer.gui.popups.OptionsPopup;
import org.jpedal.examples.viewer.gui.popups.TextPopup;
import org.jpedal.examples.viewer.objects.FileConversionSettings;
import org.jpedal.gui.ViewerController;
import org.jpedal.objects.PageInfo;

/**
 * Placeholder in which every operation fails with an AssertionError.
 */
public class PrintConstants {

    /**
     * Compile-time constant shared by every caller; it is true and nothing here changes it.
     */
    public static final boolean defaultEnabled = true;

	public static final int value0 =0;
	public static final int value1 =1;
    public static final int value2 =2;
    public static final int value3 =3;
    public static final int value4 =4;
    public static final int value5 =5;
    public static final int value6 =6;
    public static final int value7 =7;
    public static final int value8 =8;
	/**
	 * Each of these twelve constants is -1, below the 0 to 8 run above, so they cannot collide
	 * with any of those values.
	 */
	public static final int unsetK=-1;
	public static final int unsetL=-1;
	public static final int unsetM=-1;
	public static final int unsetN=-1;
	public static final int unsetO=-1;
	public static final int unsetP=-1;
	public static final int unsetQ=-1;
	public static final int unsetR=-1;
	public static final int unsetS=-1;
	public static final int unsetT=-1;
	public static final int unsetU=-1;
	public static final int unsetV=-1;

    /**
     * Read by index only; each failing method uses a different slot, and slots 0 through 13 are
     * all referenced.
     */
    private static final String[] messages = new String[]{"","","","","","","","","","","","","",""};
    public PrintConstants(ViewerController controller,String user, PdfDecoder decodePdf) {
    }


	/**
	 * Declared to return a String, but it throws before any value is produced, so callers never
	 * get a result.
	 */
	public static String unsupportedValue(){

		throw new AssertionError(messages[6]);
	}
	/**
	 * The info argument is not used; the error text comes only from slot 3 of the message array.
	 */
	public static void failWithMessage(String info){

		throw new AssertionError(messages[3]);

	}
	public static void failForOptions(OptionsPopup popup){

		throw new AssertionError(messages[7]);

	}

	public static void failWithKey(String key){

		throw new AssertionError(messages[2]);

	}

	public static void failForObject(FileConversionSettings settings){

		throw new AssertionError(messages[1]);

	}

    /**
     * Each of the popup-specific methods below ignores opt, pageInfo and popup and always throws,
     * with its own fixed slot choosing the message.
     */
    public static void failForAnnotations(int opt, PageInfo pageInfo, AnnotationsPopup popup){

        throw new AssertionError(messages[4]);

    }
	public static void failForLayers(int opt, PageInfo pageInfo, LayersPopup popup){

		throw new AssertionError(messages[5]);

	}

	public static void failForBookmarks(int opt, PageInfo pageInfo, BookmarksPopup popup){

		throw new AssertionError(messages[0]);

	}

	public static void failForAttachments(int opt, PageInfo pageInfo, AttachmentsPopup popup){

		throw new AssertionError(messages[9]);

	}

	public static void failForFonts(int opt, PageInfo pageInfo, FontsPopup popup){

		throw new AssertionError(messages[12]);

	}

	public static void failForImages(int opt, PageInfo pageInfo, ImagesPopup popup){

		throw new AssertionError(messages[10]);

	}

	public static void failForLinks(int opt, PageInfo pageInfo, LinksPopup popup){

		throw new AssertionError(messages[11]);

	}

	public static void failForForms(int opt, PageInfo pageInfo, FormsPopup popup){

		throw new AssertionError(messages[8]);

	}

	public static void failForText(int opt, PageInfo pageInfo, TextPopup popup){

        throw new AssertionError(messages[13]);

	}

}
