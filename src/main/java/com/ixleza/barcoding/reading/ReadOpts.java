package com.ixleza.barcoding.reading;

import java.awt.Rectangle;
import java.util.EnumSet;

/**
 * Provides a set of options to govern how the toolkit searches for Barcodes.<br/>
 * ReadOpts also serves as the primary interface to the Barcoding settings. With
 * it you can specify how to search for barcodes and what information to search
 * for.<br/>
 * Default options:
 * <p />
 * <table summary="Table of default options">
 * <tr><td><b>Option</b></td><td><b>Default</b></td></tr>
 * <tr><td>Symbology</td><td>Unset(empty)</td></tr>
 * <tr><td>Enforce Check Sum</td><td>false</td></tr>
 * <tr><td>Direction</td><td>East</td></tr>
 * <tr><td>Quality Level</td><td>MostAccurate</td></tr>
 * <tr><td>Bars to Read</td><td>Integer.MAX_VALUE</td></tr>
 * <tr><td>Code39 Options</td><td>Unset(empty)</td></tr>
 * <tr><td>Rect of Interest</td><td>Empty Rectangle</td></tr>
 * <tr><td>SkipAllValidation</td><td>False</td></tr>
 * <tr><td>Quiet Zone Tolerance</td><td>1.0</td></tr>
 * </table>
 */
public class ReadOpts {

    /** Creates a new instance of ReadOpts */
    public ReadOpts() {
    }
    
    private EnumSet<Code39Options> code39Options = 
        EnumSet.noneOf(Code39Options.class);
    
    /**
     * For barcodes with symbology Code39 this contains zero or more flags for
     * enabling additional options.<br/>
     * By default all options are off.
     * @return            A Code39Options set, if any are enabled.
     */
    public final EnumSet<Code39Options> getCode39Options() {
        return code39Options;
    }
    
    /**
     * Sets zero or more Code39Option flags.<br/>
     * @param flags       A set of Code39Options to enable for reading Code39 barcodes.
     */
    public final void setCode39Options(EnumSet<Code39Options> flags) {
        code39Options = EnumSet.copyOf(flags);
    }
    
    /**
     * Sets a single Code39Option flag.<br/>
     * @param flags       A Code39Options to enable for reading Code39 barcodes.
     */
    public final void setCode39Options(Code39Options flags) {
        setCode39Options(EnumSet.of(flags));
    }
    
    private EnumSet<Directions> direction = EnumSet.of(Directions.EAST);
    
    /**
     * The directions in which to scan for barcodes.<br />
     * Default is <i>Directions.EAST</i><br/>
     * @return            A set of Directions flags.
     */
    public final EnumSet<Directions> getDirection() {
        return direction;
    }
    
    /**
     * Set the directions used to search for the barcode.<br />
     * @param value       A set of Direction flags.
     */
    public final void setDirection(EnumSet<Directions> value) {
        direction = EnumSet.copyOf(value);
    }
    
    /**
     * Set a single direction used to search for the barcode.<br />
     * @param value       A single Direction flag.
     */
    public final void setDirection(Directions value) {
        setDirection(EnumSet.of(value));
    }    
    
    /**
     * Indicates whether or not the barcode checksum should be checked (default is no).
     * @return            A boolean flag.  True if the barcode checksum should be enforced.
     */
    public final boolean getEnforceChecksum() {
        return enforceChecksum;
    }
    
    /**
     * Sets whether or not the barcode checksum should be checked (default is no).
     * @param value       A boolean flag.  Set true to indicate that the barcode checksum should be enforced.
     */
    public final void setEnforceChecksum(boolean value) {
        enforceChecksum = value;
    }
    
    private boolean enforceChecksum = false;
    
    private ReadingQuality readingQuality = ReadingQuality.MOST_ACCURATE;
    
    /**
     * Indicates the degree of accuracy to search for the input barcodes.<br/>
     * Default is <i>ReadingQuality.MOST_ACCURATE</i>.
     * @return            Returns a ReadingQuality for this barcode reader.
     */
    public final ReadingQuality getReadingQuality() {
        return readingQuality;
    }
    
    /**
     * Sets the degree of accuracy to search for the input barcodes.<br/>
     * @param quality     A ReadingQuality for this barcode.
     */
    public final void setReadingQuality(ReadingQuality quality) {
        readingQuality = quality;
    }
    
    /**
     * Restricts the barcode search to a rectangular region.<br/>
     * @return            The rectangle region in which a barcode is expected.
     */
    public final Rectangle getRectOfInterest() {
        return rectOfInterest;
    }
    
    /**
     * Sets a rectangular region for restricting the search of a barcode region.<br/>
     * @param value       The rectangle where a barcode is expected.
     */
    public final void setRectOfInterest(Rectangle value) {
        rectOfInterest = (Rectangle)value.clone();
    }
    
    private Rectangle rectOfInterest = new Rectangle();
    
    /**
     * The number of parallel scans to do while searching for the barcode.<br/>
     * @return            The number of parallel scans to do while searching.
     */
    public final int getScanBarsToRead() {
        return scanBarsToRead;
    }
    
    /**
     * The number of parallel scans to do while searching for the barcode.<br/>
     * @param value       The number of parallel scans to do while searching.
     */
    public final void setScanBarsToRead(int value) {
        scanBarsToRead = value;
    }
    
    private int scanBarsToRead = Integer.MAX_VALUE;
    
    /**
     * When true, validation of the decoded results is skipped.<br/>
     * @return            The boolean value of this flag.
     */
    public final boolean getSkipAllValidation() {
        return skipAllValidation;
    }
    
    /**
     * When true, validation of the decoded results is skipped.<br/>
     * @param value       The value of this flag.
     */
    public final void setSkipAllValidation(boolean value) {
        skipAllValidation = value;
    }
    
    private boolean skipAllValidation = false;
    
    private EnumSet<Symbologies> symbology = EnumSet.noneOf(Symbologies.class);
    
    /** Gets a set of zero or more symbologies.
     * @return            The set of symbologies to read for.
     */
    public final EnumSet<Symbologies> getSymbology() {
        return symbology;
    }
    
    /** Sets a set of zero or more symbologies.
     * @param symbologies A Symbologies set to read barcodes for.
     */
    public final void setSymbology(EnumSet<Symbologies> symbologies) {
        symbology = EnumSet.copyOf(symbologies);
    }
    
    /**Sets a single symbology to search for.
     * @param symbologies A single symbology to read barcodes for.
     */
    public final void setSymbology(Symbologies symbologies) {
        setSymbology(EnumSet.of(symbologies));
    }
    
    /** Returns the tolerance setting for quiet zones.
     *  @return Value of Quiet Zone Tolerance
     */
    public final float getQuietZoneTolerance()
    {        
        return quietZoneTolerance;
    }

    /** Set the tolerance for the quiet zone.
     * @param newTolerance value should be between 0 and 1. Default setting is 1.
     * @throws IllegalArgumentException for out of range or invalid arguments.
     */
    public final void setQuietZoneTolerance(float newTolerance)
    {
        try
        {
            if (!isValidTolerance(newTolerance))
                throw new IllegalArgumentException(ReadOpts.errorMessages);
            
            quietZoneTolerance = newTolerance;
        }
        catch (IllegalArgumentException e)
        {
            throw e;
        }
    }

    private boolean isValidTolerance(float tolerance)
    {
        return ((tolerance >= 0.0f) && (tolerance <= 1.0f));
    }

    private float quietZoneTolerance = 1.0f;

    private static final String errorMessages = unmask("");

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String unmask(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Creates a new ReadOpts object from another ReadOpts object.
     * This performs a deep copy of the ReadOpts.
     * @param readOpts a ReadOpts object to get the options from.
     */
    public ReadOpts(ReadOpts readOpts) {
        this();
        this.setSymbology(readOpts.getSymbology());
        this.setCode39Options(readOpts.getCode39Options());
        this.setEnforceChecksum(readOpts.getEnforceChecksum());
        this.setDirection(readOpts.getDirection());
        this.setRectOfInterest(readOpts.getRectOfInterest());
        this.setScanBarsToRead(readOpts.getScanBarsToRead());
        this.setReadingQuality(readOpts.getReadingQuality());
        this.setSkipAllValidation(readOpts.getSkipAllValidation());
        this.setQuietZoneTolerance(readOpts.getQuietZoneTolerance());
    }
}
