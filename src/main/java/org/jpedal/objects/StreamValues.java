/*
 * Holds nine string values read from a stream dictionary plus the stream's decoded bytes, and
 * turns those bytes into whitespace-compacted text on demand. parseStream drives the flow: it
 * takes filter info and a dictionary from the reader's decoder, fills the value slots through
 * loadValues unless filter 101 or 104 is present, then decodes the raw stream and trims it back to
 * its last '>'. getText builds its text once and caches it, and setData does not clear that cache.
 */
package org.jpedal.objects;

import org.jpedal.io.DictionaryDecoder;
import org.jpedal.io.DictionaryValueReader;
import org.jpedal.io.FilterInfo;
import org.jpedal.io.PdfObjectReader;
import org.jpedal.objects.raw.RawImageParams;
import org.jpedal.objects.raw.StreamObject;
import org.jpedal.utils.LogUtils;
import org.jpedal.utils.StringUtils;

public class StreamValues {
	
	/**
	 * Slot i holds the value read for keys[i]; unset slots read as empty strings.
	 */
	private final String[] values = { "", "", "", "", "", "", "", "", "" };
	
	private String text;
	
	private byte[] data;

	private final static String logPrefix = decode("");
	
	/**
	 * Nine entries, one per value slot.
	 */
	private final static String[] names = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode("")
	};
	
	public static final int[] keys={};

	/**
	 * XORs each character with a five-entry key chosen by index modulo 5, so characters 0, 5, 10
	 * and so on share one key entry; the result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= (i % 5 == 0) ? 17 : (i % 5 == 1) ? 85 : (i % 5 == 2) ? 70 : (i % 5 == 3) ? 111 : 107;
		}
		return new String(chars).intern();
	}
	
	public static String[] getNames(){
		return names;
	}
	
	public String getText() {

        if (data == null) return "";

        if (text == null) {

            int count = data.length;
            // Works on a copy so data stays untouched while the loop compacts bytes in place.
            byte[] fileBuffer = new byte[count];
            System.arraycopy(data, 0, fileBuffer, 0, count);

            byte last = (byte) 0;
            int kept = 0;

            /**
             * process data string
             */

            count = fileBuffer.length;
            // kept never passes i, so writing at kept only overwrites bytes already read. Example
            // "a\r\n\n b": 'a' and CR are kept, the LF turns that CR into LF, the second LF and
            // the space are skipped after it, giving "a\nb".
            for (int i = 0; i < count; i++) {

                //collapse cr lf into a single lf
                if (last == 13 && fileBuffer[i] == 10) {
                    fileBuffer[kept - 1] = 10;
                    last = 10;
                } else if ((last == 10 || last == 32) && (fileBuffer[i] == 32 || fileBuffer[i] == 10)) {
                    //skip repeated spaces and line feeds
                } else {
                    fileBuffer[kept] = fileBuffer[i];
                    last = fileBuffer[i];
                    kept++;
                }
            }

            if (kept != count) {
                byte[] out = new byte[kept];
                System.arraycopy(fileBuffer, 0, out, 0, kept);
                fileBuffer = out;
            }

            // Bytes are decoded with the platform default charset.
            text = new String(fileBuffer);
        }
        return text;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
	
	public String[] getValues(){
		return values;
	}
	
	public void setValue(int ID,String value){
		values[ID]=value;
	}
	
	public void loadValues(RawImageParams dictionary, DictionaryValueReader valueReader){
		// A reader failure is only logged, so the loop below still reads whatever the dictionary
		// holds.
		try {
            valueReader.readValues(dictionary);
		} catch (Exception e) {
			if (LogUtils.isLogging()) {
				LogUtils.writeLog(logPrefix + e.getMessage());
			}
		}
		
		int count=keys.length;
		for(int i=0;i<count;i++){

			int key=keys[i]; 

			/**get value and convert*/
			String value="";
			// This key is read as a string; every other key is read as bytes and converted with
			// getTextString. A missing entry becomes "".
			if(key==1080325989){
				value = dictionary.getStringValue(key);
				if(value==null)
					value="";

			}else{
				byte[] raw = dictionary.getBytesValue(key);
				if (raw == null)
					value = "";
				else
					value = StringUtils.getTextString(raw, false);
			}
			
			setValue(i,value);

		}
	}

    public final StreamValues parseStream(RawImageParams rawPDFdict, PdfObjectReader pdfObjectReader){

        DictionaryDecoder dictionaryDecoder = pdfObjectReader.getDecoder();
        DictionaryValueReader valueReader = new DictionaryValueReader(pdfObjectReader.getDecoder());

        /**get other useful info to say if ok to decode*/
        FilterInfo fltInfo = dictionaryDecoder.getFilterInfo();
        RawImageParams formDataAsDictionary = dictionaryDecoder.getDictionary();

        /**
         * read the dictionary values if stored and if we are expecting to get them
         */
        if ((formDataAsDictionary != null) && (( fltInfo == null) || (( !fltInfo.hasFilter(101)) && ( !fltInfo.hasFilter(104))))) {
            this.loadValues(formDataAsDictionary, valueReader);
        }
        
        /**
         * extract the actual data and filter it
         */
        if (rawPDFdict != null) {
            // The raw bytes become a String in the default charset so they can be rebuilt as a
            // StreamObject and decoded.
            String contents = new String(rawPDFdict.getRawData());

            /**
             * recreate stream and filter it
             */
            StreamObject stream = new StreamObject(contents);

            dictionaryDecoder.decodeStream(stream);
            data=stream.getDecodedStream();
            
            //drop any trailing bytes after the last closing '>'
            if(data!=null){
            	int len=data.length;
            	while(len>0 && data[len-1]!='>')
            		len--;

            	if(len>0){
            		byte[] newData=new byte[len];
            		System.arraycopy(data, 0, newData, 0, len);
            		data=newData;
            	}
            }
        }
		
		return this;
	}
}
