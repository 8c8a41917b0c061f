package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.color.PdfColorFactory;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.rendering.PdfRenderable;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontManager;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontResource;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.pdfdoc.midlevel.MethodNameMapper;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfTable implements PdfRenderable, Serializable {
	@AtalaInternal
	public TableInput _tableInput = null;

	private PdfTableColumnCollection columns;
	private transient PdfFontManager fontManager;
	private HashMap<String, String> resourceNames;
	private String lineSeparator;
	@AtalaInternal
	public ArrayList<FilledRow> _filledRows = new ArrayList<FilledRow>();
	private boolean filled;
	private double actualHeight;
	private String name;
	private PdfBounds bounds;
	private double lineHeight;
	private double borderWidth;
	private String fontName;
	private String headerFontName;
	private double fontSize;
	private double textPaddingLeft;
	private double textPaddingRight;
	private PdfColor borderColor;
	private PdfTableBorderStyle borderStyle;
	private boolean showColumnHeadingRow;
	private static final long serialVersionUID = 1L;

	public final boolean getShowColumnHeadingRow()
	{
		return this.showColumnHeadingRow;
	}

	public final void setShowColumnHeadingRow(boolean value)
	{
		this.showColumnHeadingRow = value;
	}

	public final boolean getHasMoreRows()
	{
		return this._tableInput.getHasMoreRows();
	}

	public final double getActualHeight()
	{
		return this.actualHeight;
	}

	public final void setActualHeight(double value)
	{
		this.actualHeight = value;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	@Override
	public void setName(String value)
	{
		this.name = value;
	}

	public final PdfBounds getBounds()
	{
		return this.bounds;
	}

	public final void setBounds(PdfBounds value)
	{
		this.bounds = value;
		validateBounds();
	}

	private void validateBounds()
	{
		if (getBounds() == null)
		{
			throw new IllegalArgumentException(messages[16]);
		}

		if (getBounds().isEmpty())
		{
			throw new IllegalArgumentException(messages[18]);
		}

		if (getBounds().getWidth() < 1.0)
		{
			throw new IllegalArgumentException(messages[17]);
		}
	}

	public final PdfTableColumnCollection getColumns()
	{
		return this.columns;
	}

	public final double getLineHeight()
	{
		if (this.lineHeight == 0)
		{
			if (this.fontManager != null && getFontName() != null && getFontName().length() != 0 && getFontSize() > 0)
			{
				this.lineHeight = getLineSpacing(this.fontManager, getFontName(), getFontSize());
			}
		}
		return this.lineHeight;
	}

	public final void setLineHeight(double value)
	{
		this.lineHeight = value;
	}

	public final double getBorderWidth()
	{
		return this.borderWidth;
	}

	public final void setBorderWidth(double value)
	{
		this.borderWidth = value;
	}

	public final String getFontName()
	{
		return this.fontName;
	}

	public final void setFontName(String value)
	{
		this.fontName = value;
	}

	public final String getHeaderFontName()
	{
		return this.headerFontName;
	}

	public final void setHeaderFontName(String value)
	{
		this.headerFontName = value;
	}

	public final double getFontSize()
	{
		return this.fontSize;
	}

	public final void setFontSize(double value)
	{
		this.fontSize = value;
	}

	public final double getTextPaddingLeft()
	{
		return this.textPaddingLeft;
	}

	public final void setTextPaddingLeft(double value)
	{
		this.textPaddingLeft = value;
	}

	public final double getTextPaddingRight()
	{
		return this.textPaddingRight;
	}

	public final void setTextPaddingRight(double value)
	{
		this.textPaddingRight = value;
	}

	public final PdfColor getBorderColor()
	{
		return this.borderColor;
	}

	public final void setBorderColor(PdfColor value)
	{
		this.borderColor = value;
	}

	public final PdfTableBorderStyle getBorderStyle()
	{
		return this.borderStyle;
	}

	public final void setBorderStyle(PdfTableBorderStyle value)
	{
		this.borderStyle = value;
	}

	public PdfTable(PdfTable table)
	{
		this.columns = new PdfTableColumnCollection();
		this.fontManager = null;
		this.resourceNames = new HashMap<String, String>();
		this.lineSeparator = "\n";
		this.filled = false;
		this.bounds = PdfBounds.empty();
		this.lineHeight = 0.0;
		setBounds(table.getBounds());
		setFontName(table.getFontName());
		setFontSize(table.getFontSize());
		getColumns().addAll(table.columns);
		setBorderColor(table.getBorderColor());
		setBorderStyle(table.getBorderStyle());
		setBorderWidth(table.getBorderWidth());
		setTextPaddingRight(table.getTextPaddingRight());
		setTextPaddingLeft(table.getTextPaddingLeft());
		setLineHeight(table.getLineHeight());
		setShowColumnHeadingRow(table.getShowColumnHeadingRow());
		validateFontSettings();
		this._tableInput = table._tableInput;
	}

	public PdfTable(PdfBounds bounds, String fontName, double fontSize)
	{
		this.columns = new PdfTableColumnCollection();
		this.fontManager = null;
		this.resourceNames = new HashMap<String, String>();
		this.lineSeparator = "\n";
		this.filled = false;
		this.bounds = PdfBounds.empty();
		this.lineHeight = 0.0;
		setBounds(bounds);
		setFontName(fontName);
		setFontSize(fontSize);
		setBorderStyle(PdfTableBorderStyle.NONE);
		setBorderWidth(0.1);
		setBorderColor(PdfColorFactory.fromRgb(0.0, 0.0, 0.0));
		setShowColumnHeadingRow(true);
		validateFontSettings();
	}

	private void validateFontSettings()
	{
		if (getFontName() == null || getFontName().length() == 0)
		{
			throw new IllegalArgumentException(messages[14]);
		}

		if (getFontSize() <= 0.0)
		{
			throw new IllegalArgumentException(messages[15]);
		}
	}

	public void fill(PdfFontManager fontManager)
	{
		if (fontManager == null)
		{
			throw new IllegalArgumentException(messages[8]);
		}

		if (this._tableInput == null)
		{
			throw new IllegalArgumentException(messages[7]);
		}

		if (this.columns == null || this.columns.size() == 0)
		{
			throw new IllegalArgumentException(messages[9]);
		}
		this.filled = true;
		this.fontManager = fontManager;
		setActualHeight(0.0);
		PdfPoint currentLocation = new PdfPoint(getBounds().getLeft(), getBounds().getTop());
		if (isBeyondBottom(currentLocation))
		{
			return;
		}
		PdfTableColumnCollection widths = this.columns.calculateColumnWidths(getBounds().getWidth());
		double fullWidth = widths.totalColumnWidths();
		if (getShowColumnHeadingRow())
		{
			FilledRow headerRow = createHeaderRow(fontManager, currentLocation, widths, fullWidth);
			if (wouldExceedBottom(currentLocation, headerRow.getHeight()))
			{
				return;
			}
			this._filledRows.add(headerRow);
			setActualHeight(getActualHeight() + headerRow.getHeight());
			currentLocation = nextPoint(currentLocation, headerRow.getHeight());
		}
		Object rowObject = null;
		boolean isFirst = true;
		do
		{
			rowObject = this._tableInput.getNextRow(isFirst);
			isFirst = false;
			FilledRow newRow = createRow(rowObject, fontManager, currentLocation, widths, fullWidth);
			if (wouldExceedBottom(currentLocation, newRow.getHeight()))
			{
				return;
			}
			this._filledRows.add(newRow);
			setActualHeight(getActualHeight() + newRow.getHeight());
			currentLocation = nextPoint(currentLocation, newRow.getHeight());
		} while (this._tableInput.getHasMoreRows());
	}

	private FilledRow createRow(Object rowObject, PdfFontManager fontManager, PdfPoint currentLocation, PdfTableColumnCollection widths, double fullWidth)
	{
		FilledRow newRow = new FilledRow(this, fullWidth, getFontName(), getFontSize(), fontManager);
		newRow.setColumns(widths);
		Object[] dataArray = getRowData(rowObject);
		newRow.setRowData(dataArray);
		newRow.setBorderStyle(getBorderStyle());
		newRow.setBorderWidth(getBorderWidth());
		newRow.setBorderColor(getBorderColor());
		newRow.setTextPaddingLeft(getTextPaddingLeft());
		newRow.setTextPaddingRight(getTextPaddingRight());
		double calculatedHeight = calculateRowHeight(dataArray, widths);
		newRow.setHeight(calculatedHeight);
		newRow.setLocation(currentLocation);
		return newRow;
	}

	@AtalaInternal
	public double getLineSpacing(PdfFontManager fontManager, String fontName, double fontSize)
	{
		PdfFontResource resource = getFontResource(fontManager, getResourceName(fontName));
		double metricsAscent = resource.getMetrics().getAscent();
		double metricsLeading = resource.getMetrics().getLeading();
		double metricsDescent = resource.getMetrics().getDescent();
		return (fontSize * (metricsLeading + metricsAscent) / 1000.0) - (fontSize * metricsDescent / 1000.0);
	}

	private PdfFontResource getFontResource(PdfFontManager fontManager, String resourceName)
	{
		return fontManager.get(resourceName);
	}

	private PdfPoint nextPoint(PdfPoint p, double heightDown)
	{
		return new PdfPoint(getBounds().getLeft(), p.getY() - heightDown);
	}

	private boolean isBeyondBottom(PdfPoint p)
	{
		if (p.getY() < getBounds().getBottom())
		{
			return true;
		}
		return false;
	}

	private boolean wouldExceedBottom(PdfPoint p, double heightDown)
	{
		if (p.getY() - heightDown < getBounds().getBottom())
		{
			return true;
		}
		return false;
	}

	private int countWrappedLines(String data, double columnWidth)
	{
		String fontString = getFontName();
		String fontResourceName = getResourceName(fontString);
		PdfFontResource fontResource = getFontResource(this.fontManager, fontResourceName);
		PdfPoint pTextLength = fontResource.getMetrics().measureText(getFontSize(), data);
		double textLength = pTextLength.getX();
		double ratio = textLength / columnWidth;
		if (ratio >= 1.0)
		{
			return (int) Math.floor(ratio);
		}
		return 0;
	}

	private double calculateRowHeight(Object[] dataArray, PdfTableColumnCollection widths)
	{
		int linesRequired = 0;
		for (int i = 0; i < dataArray.length; i++)
		{
			String cellData = (dataArray[i] != null) ? dataArray[i].toString() : "";
			PdfTableColumn column = widths.get(i);
			double colWidth = column.getWidth();
			int linesInCell = getNumberOfLinesForText(cellData, colWidth);
			if (linesInCell > linesRequired)
			{
				linesRequired = linesInCell;
			}
		}
		return getLineHeight() * (linesRequired + 1);
	}

	private static int countLineBreaks(String data)
	{
		Pattern pLineBreak = Pattern.compile(messages[0]);
		Matcher mLineBreak = pLineBreak.matcher(data);
		int lineBreaks = 0;
		while (mLineBreak.find())
		{
			++lineBreaks;
		}
		return lineBreaks;
	}

	@AtalaInternal
	public int getNumberOfLinesForText(String cellData, double colWidth)
	{
		int linesForCell = countLineBreaks(cellData);
		if (linesForCell > 0)
		{
			String[] lines = cellData.split(this.lineSeparator);
			int lineCounter = 0;
			for (String line : lines)
			{
				lineCounter += countWrappedLines(line, colWidth);
			}
			linesForCell += lineCounter;
		}
		else
		{
			linesForCell += countWrappedLines(cellData, colWidth);
		}
		return linesForCell;
	}

	private FilledRow createHeaderRow(PdfFontManager fontManager, PdfPoint currentLocation, PdfTableColumnCollection widths, double fullWidth)
	{
		FilledRow newRow = new FilledRow(this, fullWidth, getFontName(), getFontSize(), fontManager);
		newRow.setColumns(widths);
		ArrayList<String> headerStrings = new ArrayList<String>();
		for (PdfTableColumn c : widths)
		{
			headerStrings.add(c.getDisplayText());
		}
		String fontName = (getHeaderFontName() != null) ? getHeaderFontName() : (getFontName() + messages[10]);
		String resourceName = getResourceName(fontName);
		newRow.setFontSize(getFontSize());
		newRow.setFontName(fontName);
		newRow.setRowData(headerStrings.toArray());
		newRow.setBorderStyle(getBorderStyle());
		newRow.setBorderWidth(getBorderWidth());
		newRow.setBorderColor(getBorderColor());
		newRow.setTextPaddingLeft(getTextPaddingLeft());
		newRow.setTextPaddingRight(getTextPaddingRight());
		double calculatedHeight = calculateRowHeight(headerStrings.toArray(), widths);
		newRow.setHeight(calculatedHeight);
		newRow.setLocation(currentLocation);
		return newRow;
	}

	public void addRows(Iterable<?> rows)
	{
		if (rows == null)
		{
			throw new IllegalArgumentException();
		}
		if (this._tableInput == null)
		{
			this._tableInput = new TableInput();
		}
		this._tableInput.addRows(rows);
	}

	@AtalaInternal
	public Object[] getRowData(Object rowObject)
	{
		ArrayList<Object> dataArray = new ArrayList<Object>();
		if (rowObject instanceof HashMap)
		{
			HashMap<String, Object> rowMap = (HashMap<String, Object>)rowObject;
			for (PdfTableColumn c : this.columns)
			{
				if (!rowMap.containsKey(c.getKey()))
				{
					throw new IllegalArgumentException(messages[5] + c.getKey());
				}
				Object columnData = rowMap.get(c.getKey());
				dataArray.add(columnData);
			}
		}
		else
		{
			Class rowObjectClass = rowObject.getClass();
			Object columnData = null;
			for (PdfTableColumn c : this.columns)
			{
				Method keyMethod = null;
				try
				{
					String keyName = messages[4] + c.getKey();
					Class[] parameterTypes = new Class[0];
					String mappedKeyName = MethodNameMapper.getMappedName(keyName, rowObjectClass, parameterTypes);
					keyMethod = rowObjectClass.getMethod(mappedKeyName, parameterTypes);
				}
				catch (NoSuchMethodException e)
				{
				}
				if (keyMethod == null)
				{
					throw new IllegalArgumentException(messages[3] + c.getKey());
				}
				try
				{
					columnData = keyMethod.invoke(rowObject);
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalArgumentException(messages[1] + c.getKey());
				}
				catch (IllegalArgumentException e)
				{
					throw new IllegalArgumentException(messages[2] + c.getKey());
				}
				catch (InvocationTargetException e)
				{
					throw new IllegalArgumentException(messages[6] + c.getKey());
				}
				dataArray.add(columnData);
			}
		}
		return dataArray.toArray();
	}

	@Override
	public void render(PdfPageRenderer target)
	{
		if (!this.filled)
		{
			throw new PdfException(messages[13]);
		}
		if (this._filledRows == null || this._filledRows.size() == 0)
		{
			return;
		}
		PdfTableGridLines gridLines = new PdfTableGridLines(this._filledRows.get(0).getColumns(), getBorderStyle(), getBounds(), getBorderColor(), getBorderWidth());
		gridLines.drawTopGridLine(target, this._filledRows.get(0));
		double heightAccum = 0.0;
		for (FilledRow row : this._filledRows)
		{
			row.render(target);
			gridLines.drawRowHorizontalGridLines(target, row);
			heightAccum += row.getHeight();
		}
		gridLines.drawBottomGridLine(target, this._filledRows.get(this._filledRows.size() - 1));
		if (getBorderStyle() != PdfTableBorderStyle.NONE)
		{
			FilledRow lastRow = this._filledRows.get(this._filledRows.size() - 1);
			PdfBounds tableBorderBounds = new PdfBounds(getBounds().getLeft(), lastRow.getLocation().getY() - lastRow.getHeight(), 0.0, heightAccum);
			gridLines = new PdfTableGridLines(lastRow.getColumns(), getBorderStyle(), tableBorderBounds, getBorderColor(), getBorderWidth());
			gridLines.render(target);
		}
	}

	@AtalaInternal
	public String getResourceName(String fontName)
	{
		if (this.fontManager == null)
		{
			throw new IllegalArgumentException(messages[11]);
		}
		if (this.resourceNames.get(fontName) != null)
		{
			return this.resourceNames.get(fontName);
		}
		try
		{
			String fontResourceName = this.fontManager.addFromFontName(fontName);
			this.resourceNames.put(fontName, fontResourceName);
			return fontResourceName;
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException(messages[12] + fontName);
		}
	}

	private static final String[] messages;

	static
	{
		String[] encoded = new String[] {
			"t`ha~)r!afvbti",
			"\u0002\b^*Z^",
			",-.",
			"",
			"0=4`0;6ma>k4be",
			"b#b)rb",
			"2;6h2)q|6)s=5 ueyltwi8",
			"kxdu\u001a.daes'm`",
			"2;6h+)=f2b*1=\"<",
			"kxdu\u001c*daes'm`",
			"kxdu\u001f#-ntf(fs$w+j",
			"5,;j3!!`i6\"x",
			"kxdu\u001c*|dge*0d\u007f\u001d'lgp",
			"kxdu\u001f#daes'm`",
			"2;6h+)=f8de:4W5!*~",
			"kxdu\u0006\u001c8vmed;lq.",
			"kxdu\u0006\u0005)lcuyh*we${",
			"2,b;5q'7+(4Z*1=\"2/8je|=\"=\u007f(",
			"2,b;5q'7+(4)9./%>"
		};
		String[] messages2 = new String[19];
		for (int index = 0; index < encoded.length; index++)
		{
			messages2[index] = decodeMessage(encoded[index]);
		}
		messages = messages2;
	}

	// XORs each character with a key that cycles over five values
	private static String decodeMessage(String value)
	{
		char[] array = value.toCharArray();
		for (int nextCode = 0; nextCode < array.length; nextCode++)
		{
			char keyChar;
			switch (nextCode % 5)
			{
			case 0:
			{
				keyChar = 'J';
				break;
			}
			case 1:
			{
				keyChar = '|';
				break;
			}
			case 2:
			{
				keyChar = '}';
				break;
			}
			case 3:
			{
				keyChar = 'a';
				break;
			}
			default:
			{
				keyChar = 'V';
				break;
			}
			}
			array[nextCode] = (char)(array[nextCode] ^ keyChar);
		}
		return new String(array).intern();
	}
}
