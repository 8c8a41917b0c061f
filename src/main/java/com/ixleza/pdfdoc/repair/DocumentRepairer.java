package com.ixleza.pdfdoc.repair;

import com.ixleza.pdfdoc.PdfDocument;
import com.ixleza.products.AtalaInternal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

@Deprecated
@AtalaInternal
/**
 * This class lets you repair a damaged or oddly structured PDF so
 * that it can be read properly by the PDF decoder.
 */
public class DocumentRepairer 
{
	// string table, decoded when the class is loaded
	private static final String[] strings;

	static
	{
		String[] encoded = new String[] { "", "", "", "", "" };
		strings = new String[encoded.length];
		for(int ii = 0; ii < encoded.length; ii++)
			strings[ii] = decode(encoded[ii]);
	}

	private static String decode(String value)
	{
		char[] chars = value.toCharArray();
		for(int ii = 0; ii < chars.length; ii++)
		{
			int key;
			switch(ii % 5)
			{
				case 0:
					key = 33;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 107;
					break;
				case 3:
					key = 91;
					break;
				default:
					key = 48;
					break;
			}
			chars[ii] = (char)(chars[ii] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Repairs the given PDF.  Equivalent to calling {@link #repairDocument(String, String, boolean)}
	 * with a third parameter value of true.
	 * @param inputPath - the PDF to read and repair
	 * @param outputPath - where to write the output PDF
	 * @return true if the PDF was repaired/saved, and false if an I/O error occurs
	 */
	public static boolean repairDocument(String inputPath, String outputPath)
	{
		return repairDocument(inputPath, outputPath, true);
	}
	
	/**
	 * Repairs the given PDF.  This operation will read the input PDF, which may in certain
	 * cases contain irregularities or poorly-formed data.  Once the PDF is read, it is 
	 * rewritten to the output path.
	 * 
	 * @param inputPath - the PDF to read and repair
	 * @param outputPath - where to write the output PDF
	 * @param useTempFile - indicates whether the repaired data is staged in a temporary
	 * file before it is written to the output
	 * 
	 * @return true if the PDF was repaired/saved, and false if an I/O error occurs
	 */
	public static boolean repairDocument(String inputPath, String outputPath, boolean useTempFile)
	{
		if(inputPath == null)
			throw new IllegalArgumentException(strings[0]);
		if(outputPath == null)
			throw new IllegalArgumentException(strings[1]);
				
		FileImageInputStream docInput = null;
		FileImageOutputStream docOutput = null;
		try
		{
			File inputFile = new File(inputPath);
			File outputFile = new File(outputPath);
			// empty an older output file, but not the input of a repair in place
			if (!outputFile.getCanonicalFile().equals(inputFile.getCanonicalFile()))
				new FileOutputStream(outputFile).close();
			docInput = new FileImageInputStream(inputFile);
			docOutput = new FileImageOutputStream(outputFile);
			return repairDocument(docInput, docOutput, useTempFile);
		}
		catch(IOException e)
		{
			return false;
		}
		finally
		{			
			try
			{
				if(docInput != null)
					docInput.close();
				if(docOutput != null)
					docOutput.close();
			}
			catch(IOException e) {}
		}
	}
	
	/**
	 * Repairs the given PDF.  Equivalent to calling {@link #repairDocument(ImageInputStream, ImageOutputStream, boolean)}
	 * with a third parameter value of true.
	 * @param docInput - the PDF to read and repair
	 * @param docOutput - where to write the output PDF
	 * @return true if the PDF was repaired/saved, and false if an I/O error occurs
	 */
	public static boolean repairDocument(ImageInputStream docInput, ImageOutputStream docOutput)
	{
		return repairDocument(docInput, docOutput, true);
	}
	
	/**
	 * Repairs the given PDF.  This operation will read the input PDF, which may in certain
	 * cases contain irregularities or poorly-formed data.  Once the PDF is read, it is 
	 * rewritten to the output stream.
	 * 
	 * @param docInput - the PDF to read and repair
	 * @param docOutput - where to write the output PDF
	 * @param useTempFile - indicates whether the repaired data is staged in a temporary
	 * file before it is written to the output
	 * 
	 * @return true if the PDF was repaired/saved, and false if an I/O error occurs
	 */
	public static boolean repairDocument(ImageInputStream docInput, ImageOutputStream docOutput, boolean useTempFile)
	{
		if(docInput == null)
			throw new IllegalArgumentException(strings[2]);
		if(docOutput == null)
			throw new IllegalArgumentException(strings[3]);
		
		File tempFile = null;
		try
		{
			// capture the current stream position:
			long writingPosition = docOutput.getStreamPosition();
			ImageOutputStream streamOut = docOutput;
			
			if(useTempFile)
			{
				// if we're using a temporary file, create it:
				tempFile = File.createTempFile(UUID.randomUUID().toString(), strings[4]);
				streamOut = new FileImageOutputStream(tempFile);
				// reset the writing position (since we're talking about
				// a new file):
				writingPosition = 0;
			}
			// we need to parse the input document:
			try
			{
				DocumentParser parser = new DocumentParser();
				parser.parseDocument(docInput, streamOut, null, null);
				// now rewind the output to start reading starting where we
				// were writing:
				streamOut.seek(writingPosition);
				PdfDocument reloadedDoc = new PdfDocument(streamOut);
				// if we're using the temp file, save the reloaded document to the output:
				if(useTempFile)
					reloadedDoc.save(docOutput);
			}
			finally
			{
				// make sure we get rid of the temporary file:
				if(useTempFile && tempFile != null)
				{
					streamOut.close();
					tempFile.delete();
				}
			}
			
			return true;
		}
		catch(IOException e)
		{
			return false;
		}
	}
}
