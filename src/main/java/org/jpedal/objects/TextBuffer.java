/*
 * Collects text fragments in parallel arrays, where index i in every array describes fragment i
 * and count marks how many are filled. add writes all arrays at the same index and grows them as
 * soon as count reaches capacity, so a free slot is ready for the next add. clear reallocates
 * every array at 2000 slots but leaves the complete and wrapped flags as they are; release nulls
 * the arrays, so clear must run before add is used again.
 */
package org.jpedal.objects;

/**
 * array based buffer holding text fragments and their position data
 */
public class TextBuffer {
	
	public static final int CODE_ZERO=0;
	public static final int CODE_ONE=1;
	public static final int CODE_TWO=2;
	public static final int CODE_THREE=3;
	
	private int count;
	private boolean complete;
	
	/**
	 * Shared length of all the arrays; protected so a subclass can start from another size.
	 */
	protected int capacity = 2000;// start point for array
	
	public String[] texts = new String[capacity];
	public int[] codes = new int[capacity];
	public int[] levels = new int[capacity];
	public float[] xPositions = new float[capacity];
	public int[] flags = new int[capacity];
	public float[] widths = new float[capacity];
	public float[] baselines = new float[capacity];
	public String[] fontNames = new String[capacity];
	public float[] heights = new float[capacity];
	public float[] offsets = new float[capacity];
	public float[] spacings = new float[capacity];
	/**
	 * Set by markWrapped and never reset, so once set every later fragment is wrapped with font
	 * data.
	 */
	boolean wrapped;

	public final int getCount() {
		return count;
	}
	
	public final void clear() {
		count = 0;
		
		// reset to plain size
		capacity = 2000;
		texts = new String[capacity];
		codes = new int[capacity];
		
		levels = new int[capacity];
		xPositions = new float[capacity];
		flags = new int[capacity];
		widths = new float[capacity];
		baselines = new float[capacity];
		heights = new float[capacity];
		offsets = new float[capacity];
		spacings = new float[capacity];
		
		fontNames = new String[capacity];
	}

    public final void add(float xPosition, int code,
                          String annotationData,
                          float width, int flag,
                          float baseline, float offset,
                          float descent, float spacing,
                          StringBuffer string, int level, String currentFont, boolean addedSpace) {
		
		// Empty fragments are ignored and leave count unchanged. The caller's StringBuffer is
		// edited in place by the wrapping below.
		if(string.length()>0){
			
			/**wrap with the annotation data if flagged*/
			if(addedSpace){
				string.insert(0, annotationData);
				string.append(strings[1]);
			}

			/**wrap with the font data if marked as wrapped*/
			if(wrapped){

				/**add font data at front*/
				string.insert(0, currentFont);
				// Font wrapping goes outside the annotation wrapping, since it is applied second.
				string.append(strings[0]);
			}
		
			codes[count]=code;
			levels[count]=level;
			xPositions[count]=xPosition;
			baselines[count]=baseline;
			fontNames[count]=currentFont;
			// The descent argument is stored in heights.
			heights[count]=descent;
			offsets[count]=offset;
			spacings[count]=spacing;
			texts[count]=string.toString();
			flags[count]=flag;
			// Width is stored scaled by 1000, so 0.5 becomes 500.
			widths[count]=width*1000;
			count++;
			
			if (count ==  capacity) {
                grow();
			}
		}
	}
	
	/**
	 * Capacity 2000 becomes 10000 (times 5), then 11000, 12000 and so on by 1000; the doubling
	 * branch applies only to sizes from 5000 up to 10000. Only the first count entries of each
	 * array are copied.
	 */
	private void grow() {

		if(capacity<5000){
			capacity *= 5;
		}else if(capacity<10000){
			capacity *= 2;
		}else{
			capacity += 1000;
		}
		
		String[] oldStrings = texts;
		texts = new String[capacity];
		System.arraycopy(oldStrings, 0, texts, 0, count);
		
		int[] oldCodes = codes;
		codes = new int[capacity];
		codes = new int[capacity];
		System.arraycopy(oldCodes, 0, codes, 0, count);
		
		String[] oldFontNames = fontNames;
		fontNames = new String[capacity];
		System.arraycopy(oldFontNames, 0, fontNames, 0, count);
		
		int[] oldLevels = levels;
		levels = new int[capacity];
		System.arraycopy(oldLevels, 0, levels, 0, count);
		
		float[] oldXPositions = xPositions;
		xPositions = new float[capacity];
		System.arraycopy(oldXPositions, 0, xPositions, 0, count);
		
		int[] oldFlags = flags;
		flags = new int[capacity];
		System.arraycopy(oldFlags, 0, flags, 0, count);
		
		float[] oldWidths = widths;
		widths = new float[capacity];
		System.arraycopy(oldWidths, 0, widths, 0, count);
		
		float[] oldBaselines = baselines;
		baselines = new float[capacity];
		System.arraycopy(oldBaselines, 0, baselines, 0, count);
		
		float[] oldHeights = heights;
		heights = new float[capacity];
		System.arraycopy(oldHeights, 0, heights, 0, count);
		
		float[] oldOffsets = offsets;
		offsets = new float[capacity];
		System.arraycopy(oldOffsets, 0, offsets, 0, count);
		
		float[] oldSpacings = spacings;
		spacings = new float[capacity];
		System.arraycopy(oldSpacings, 0, spacings, 0, count);
	}
	
	public void markComplete(){
		complete=true;	
	}
	
	public boolean isComplete(){
		return complete;
	}
	
	public void markWrapped(){
		wrapped=true;
	}
	
	public boolean isWrapped(){
		return wrapped;
	}
	
	/**
	 * Drops every array so their memory can be reclaimed; count is left as it was.
	 */
	public void release(){
		texts=null;
		codes = null;
		levels = null;
		xPositions = null;
		flags = null;
		widths = null;
		baselines = null;
		fontNames = null;
		heights = null;
		offsets = null;
		spacings = null;
	}

    private final static String[] strings = { decode(""), decode("") };

	public static final String NULL_CHAR = String.valueOf((char) 0);

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (i % 5 == 1) ? 19 : (i % 5 == 2) ? 7 : (i % 5 == 3) ? 22 : (i % 5 == 0) ? '=' : 'O';
        }
        return new String(chars).intern();
    }
}
