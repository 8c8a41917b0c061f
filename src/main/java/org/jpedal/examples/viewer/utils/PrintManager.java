/*
 * Prints a whole PDF through JavaFX on a background thread, after the user picks options in a
 * print dialog. print shows the dialog and starts the thread, which opens its own copy of the
 * file. selectPrinter then creates the JavaFX job, and printPages sizes, centres and scales each
 * page before sending it. The page range, duplex mode and job are held in fields that this thread
 * fills and printPages reads. A static counter lets other code check whether any job is still
 * running.
 */
package org.jpedal.examples.viewer.utils;

import java.util.Iterator;

import javafx.print.PageLayout;
import javafx.print.PageOrientation;
import javafx.print.Paper;
import javafx.print.Printer;
import javafx.print.PrinterJob;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;

import javax.print.PrintService;

import org.jpedal.PdfDecoder;
import org.jpedal.PdfDecoderFX;
import org.jpedal.examples.viewer.gui.popups.PrintPanel;
import org.jpedal.examples.viewer.gui.popups.PrintPanelFX;
import org.jpedal.exception.PdfException;
import org.jpedal.gui.ViewerController;
import org.jpedal.utils.Messages;
import org.jpedal.utils.LogWriter;

/**
 * Contains utility functionality for printing
 */
public class PrintManager implements PrintHandler {

	/**
	 * The whole document is reset for each job, and the two values are swapped when printing in
	 * reverse, so printPages always walks from firstPage towards lastPage.
	 */
	private int firstPage=1, lastPage=1;

	// 8 prints all pages, 16 only odd pages, 32 only even pages
	private int duplexMode=8;

	/**
	 * When true, printPages returns after ending the job and skips the completion message.
	 */
	private boolean cancelled;
	private boolean printing;

	/**
	 * Created in selectPrinter and used by printPages; it stays null if no printer matched.
	 */
	private PrinterJob printerJob;

	/**
	 * Static, so one setting controls the error and completion dialogs of every instance.
	 */
	public static boolean showWarnings=true;

	public int copies=1;

    private PrintPanel printDialog;

	/**
	 * Static count of jobs in progress across all instances, read by hasActiveJobs.
	 */
	private static int activeJobs;

	public PrintManager() { }

	/**
	 * print out file
	 */
	@Override
	public void print(final PdfDecoder decode_pdf, final ViewerController currentGUI, String printerFilterList, String printerOverride) {

		final String fileName = decode_pdf.getFileName();

		// Incremented on the caller's thread, so hasActiveJobs reports true even before the worker
		// thread starts.
		activeJobs++;

		// The dialog must be a PrintPanelFX, or this cast fails before any thread is created.
		printDialog=(PrintPanelFX) currentGUI.showPrintDialog(findPrinters(printerFilterList), printerOverride);

		// Printing uses a separate PdfDecoderFX that reopens the file by name, so the viewer's own
		// decoder is not used for printing.
		Thread print = new Thread() {
			@Override
			public void run() {
				/*
				 * get viewable
				 */
				PdfDecoderFX printDecoder = new PdfDecoderFX();
				try {
					printing = true;

					// The job must exist before printPages runs, because printPages reads the
					// printer from printerJob.
					selectPrinter(printDialog.getPrinterName());

					duplexMode = printDialog.getPagesToPrint();

					printDecoder.openPdfFile(fileName);

					firstPage = 1;
					lastPage = printDecoder.getPageCount();

					/*
					 * print the required pages
					 */
					printPages(printDecoder, currentGUI, firstPage);

				} catch (Exception ex) {
					LogWriter.writeLog("Exception  " + ex + ' ' + fileName);

					// The job is cancelled only if selectPrinter got far enough to create one.
					if (printerJob != null)
						printerJob.cancelJob();

					if (showWarnings)
						currentGUI.showMessageDialog(ex.getMessage());

				} finally {

					// Runs on success and on failure, so the file is closed and the counter falls
					// back even after an exception.
					printDecoder.closeFile();
					printing = false;
					activeJobs--;
				}

			}
		};

		// As a daemon, this thread does not keep the JVM running if the application exits
		// mid-print.
		print.setDaemon(true);
		print.start();

	}

	public int getCopies(){
		return copies;
	}


	/**
	 * creates the print job on the first printer whose name contains printerName
	 */
	private void selectPrinter(String printerName) throws PdfException {

		// Matching uses a substring, so "Laser" selects "Office Laser 2"; the first match wins and
		// the loop stops there.
		boolean printerFound=false;

		for ( final Printer printer : Printer.getAllPrinters() )
		{
			if(printer!=null && printer.getName().contains(printerName)){
				printerJob = javafx.print.PrinterJob.createPrinterJob(printer);
				printerFound=true;
			}
			if (printerFound)
			{
				// found our printer
				break;
			}
		}

		if (!printerFound) {
			throw new PdfException(messages[0] + printerName);
		}
	}

	/**
	 * names of all print services, less those excluded by the filter list
	 */
	public static String[] findPrinters(final String printerFilterList)
	{
		// The names come from AWT print services, while selectPrinter matches them against JavaFX
		// printers by substring.
		PrintService[] printServices = java.awt.print.PrinterJob.lookupPrintServices();
		int printServiceCount = printServices.length;
		// Sized for every service; in the filtered branch it is later cut to count entries, so 5
		// services with 2 excluded give an array of 3.
		String[] printerList = new String[printServiceCount];
		int count = 0;

		if (printerFilterList != null) {
			String[] scanningBlackList = printerFilterList.split("");

			for (PrintService printService : printServices) {

				String printerName = printService.getName();
				boolean addPrinter = true;
				// A printer is dropped if any entry matches it: entries in the first branch match
				// as substrings after trimming, and the rest match the whole name ignoring case.
				for (String blackListEntry : scanningBlackList) {
					if (blackListEntry.contains("")) {
						String exclusion = blackListEntry.replace("", "").trim();
						if (printerName.contains(exclusion)) {
							addPrinter = false;
						}
					} else {
						String exclusion = blackListEntry.toLowerCase();
						if (printerName.equalsIgnoreCase(exclusion)) {
							addPrinter = false;
						}
					}
				}

				if (addPrinter) {
					printerList[count] = printerName;

					count++;
				}
			}

			String[] originalParts = printerList;
			printerList = new String[count];
			System.arraycopy(originalParts, 0, printerList, 0, printerList.length);
		} else {

			// With no filter list, every service name is returned in lookup order.
			for (int i = 0; i < printerList.length; i++) {
				printerList[i] = printServices[i].getName();
			}
		}

		return printerList;
	}

	public static boolean hasActiveJobs() {
		return activeJobs > 0;
	}

	private static final String[] messages = new String[]{"",""};

	private void printPages(PdfDecoderFX printDecoder, ViewerController currentGUI, int pageToPrint) throws Exception {

		// The first page is decoded here so its bounds are available for the rotation and centring
		// decisions below.
		printDecoder.decodePage(pageToPrint);
		printDecoder.waitForDecodingToFinish();
		printDecoder.updatePage(pageToPrint);

		Printer printer = printerJob.getPrinter();
		Iterator iterator = printer.getPrinterAttributes().getSupportedPapers().iterator();

		// A supported paper replaces the default only if it is strictly closer in both width and
		// height. For a 595x842 target, a 595.28x841.89 paper beats 612x792, but a paper closer
		// only in width does not.
		Paper best = printer.getDefaultPageLayout().getPaper();

		//get Width and Height from GUI and compare with paper sizes
		double pdfWidth=printDialog.getPaperSize().getWidth();

		double pdfHeight=printDialog.getPaperSize().getHeight();

		// use the size of the PDF page instead
		if (printDialog.isPaperSourceByPdfSize())
		{
			pdfWidth=printDecoder.getPdfPageData().getMediaBoxWidth(pageToPrint);

			pdfHeight=printDecoder.getPdfPageData().getMediaBoxHeight(pageToPrint);
		}

		// take the supported paper which is closer in both width and height
		while (iterator.hasNext()){
			Paper paper = (Paper) iterator.next();

			try {

				if ((Math.abs(pdfWidth - paper.getWidth()) < Math.abs(pdfWidth - best.getWidth())) && (Math.abs(pdfHeight - paper.getHeight()) < Math.abs(pdfHeight - best.getHeight()))) {

					best = paper;
				}

			} catch (Exception e){

				throw e;

			}
		}

		// Margins come in the order left, right, top, bottom.
		float[] margins=	((PrintPanelFX) printDialog).getMargins();
		float left=margins[0];
		float right=margins[1];
		float top=margins[2];
		float bottom=margins[3];

		// The layout is always portrait; landscape pages are handled by rotating the node instead.
		PageLayout pageLayout = printer.createPageLayout(best, PageOrientation.PORTRAIT,left,right,top,bottom);

        boolean orientationDiffers;
        try {

            // True when auto-rotate is on and the page's landscape/portrait shape differs from the
            // chosen paper's.
            orientationDiffers = printDialog.isAutoRotateAndCenter() && (printDecoder.getBoundsInParent().getWidth() > printDecoder.getBoundsInParent().getHeight()) != (best.getWidth() > best.getHeight());
        } catch (Exception e){

            throw e;

        }

		double cx = 0;
		double cy = 0;
		if (printDialog.isAutoRotateAndCenter()) {
			cx = printDecoder.getBoundsInParent().getWidth() / 2; // Rotate around the center of the image.
			cy = printDecoder.getBoundsInParent().getHeight() / 2;
		}
		//center on page and rotate if orientations differ
		if (printDialog.isAutoRotateAndCenter()) {

			// Offsets by half the spare space, so a node 400 wide on a printable width of 500
			// moves 50. These transforms stay on the node for every page printed in this job.
			printDecoder.getTransforms().add(new Translate((pageLayout.getPrintableWidth() - printDecoder.getBoundsInParent().getWidth()) / 2, (pageLayout.getPrintableHeight() - printDecoder.getBoundsInParent().getHeight()) / 2));

			if (orientationDiffers)
				printDecoder.getTransforms().add(new Rotate(90, cx, cy));


        }

		printerJob.getJobSettings().setPageLayout(pageLayout);

		// reversed order runs from the last page down to the first
		if (printDialog.isPrintingReversed()) {
			int temp = lastPage;
			lastPage = firstPage;
			firstPage = temp;
		}

		try{
		if (printerJob != null) {
		// Each copy walks the whole range again.
		for (int i = printDialog.getCopies(); i > 0; i--) {
			int next=firstPage;
			// Stops one short of lastPage, stepping by one either way; for pages 1 to 3 the loop
			// prints 1 and 2, and the block after it prints 3. When the first and last page are
			// the same, only that block runs.
			while(next!=lastPage){

				boolean newPage=false;

				// With any duplex value other than 8, 16 or 32, no page is printed.
				if(duplexMode==8)
					newPage= true;
				else if(duplexMode==16 && next%2==1)
					newPage= true;
				else if(duplexMode==32 && next%2==0)
					newPage= true;

				if(newPage){


					// Scaling is set before decoding, so each page is decoded at its print size.
					applyScale(printDecoder, pageLayout, next);

					printDecoder.decodePage(next);

					printDecoder.waitForDecodingToFinish();
					printDecoder.updatePage(next);

						printerJob.printPage(printDecoder);

				}

				if(printDialog.isPrintingReversed())
					next--;
				else
					next++;
			}

			// the loop stops before the end page, so print it here
			boolean newPage=false;

			if(duplexMode==8)
				newPage= true;
			else if(duplexMode==16 && next%2==1)
				newPage= true;
			else if(duplexMode==32 && next%2==0)
				newPage= true;

			if(newPage){

				applyScale(printDecoder, pageLayout, next);

				printDecoder.decodePage(next);

				printDecoder.waitForDecodingToFinish();
				printDecoder.updatePage(next);

				printerJob.printPage(printDecoder);
			}
		}

	    // Ended once, after all copies have been sent.
	    printerJob.endJob();
		}
			}
		catch(Exception e){
			throw e;
		}

		if (cancelled) {

			return;
		}



		if (showWarnings) {

				currentGUI.showMessageDialog(Messages.getMessage(messages[1]));
		}


	}

	/**
	 * sets the scaling of the page to the printable area of the layout
	 */
	private void applyScale(PdfDecoder decode_pdf, PageLayout pageLayout, int page) {

		// Ratio of printable area to crop box: 540x720 over 612x792 gives about 0.882 and 0.909.
		double scalingW = pageLayout.getPrintableWidth() / decode_pdf.getPdfPageData().getCropBoxWidth(page);

		double scalingH = pageLayout.getPrintableHeight() / decode_pdf.getPdfPageData().getCropBoxHeight(page);

		int currentScaling = printDialog.getPageScaling();

		double scaling = 1;

		switch (currentScaling) {
		// Takes the smaller ratio, so 0.882 above, and a 300x400 page would be enlarged by 1.8.
		case 1:
			// fit to the printable area
			scaling = scalingW;
			if (scalingH < scalingW)
				scaling = scalingH;
			break;
		// Same as mode 1, but capped at 1, so the 300x400 page prints at its actual size.
		case 2:
			// fit to the printable area, but never enlarge
			scaling = scalingW;
			if (scalingH < scalingW)
				scaling = scalingH;
			if (scaling > 1)
				scaling = 1;
			break;
		// Any other mode keeps a scale of 1.
		default:
			break;
		}

		decode_pdf.setScaling((float) scaling, page);
	}
}
