/*
 * Gives a four-component colour space RGB conversions: single colour values through
 * EnumeratedSpace.getStaticRGB with a cache of the last input, interleaved four-byte pixel data
 * into packed three-byte RGB, and images through ImageHandler.decodeImage with a profile-based
 * fallback. The ICC profile is loaded into the static iccSpace by the first constructor call that
 * finds it null, so all later instances share that object. It is read from a file named by a
 * system property, or from a bundled resource when the property is unset. The message and property
 * names come from the strings table, which is built in the static initializer.
 */
package org.jpedal.color;

import com.fenrevia.image.jpeg2000.EnumeratedSpace;

import org.jpedal.examples.handlers.ImageHandler;
import org.jpedal.exception.PdfException;
import org.jpedal.objects.raw.RawImageParams;
import org.jpedal.utils.LogUtils;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * loads generic profile and converts data to
 * RGB if needed
 */
public class IccColorSpace extends BaseColorSpace {
	
	private static final long serialVersionUID = 4054062852632000027L;
	
    // last colour values converted, so unchanged values are not converted again
    private float cachedC0 = -1, cachedC1 = -1, cachedC2 = -1, cachedC3 = -1;

    /**
     * clear cached colour so the next value is converted again
     */
    @Override
    public void reset() {
    		// Only cachedC0 is cleared, which is enough because setFloatValues converts again when
    		// any one cached value differs. Setting it to -1 forces a new conversion unless the
    		// next first component is itself -1.
    		cachedC0=-1;
    }


    /** current colorspace object for conversion */
    public static ColorSpace iccSpace;

    /**
     * load profile and create generic space
     */
    private void loadProfile() {

        //load generic profile
        InputStream stream = null;

        // The outer catch closes the stream before the error propagates. The inner catch turns an
        // IOException into a RuntimeException, which the outer catch then also handles.
        try {
            try {

                // When the property named by strings[5] is unset, the bundled resource named by
                // strings[1] is read instead.
                final String iccprofile = System.getProperty(strings[5]);
                if(iccprofile==null)
                        stream = this.getClass().getResourceAsStream(strings[1]);
                else {
                        try {
                            stream = new FileInputStream(iccprofile);
                        } catch (final FileNotFoundException e) {
                            try {
                                // A missing file is wrapped as a PdfException, logged at SEVERE
                                // and rethrown unchecked, so construction fails instead of going
                                // on without a profile.
                                throw new PdfException(strings[4] + iccprofile + strings[0] + e);
                            } catch (final PdfException ex) {
                                Logger.getLogger(IccColorSpace.class.getName()).log(Level.SEVERE, null, ex);
                                throw new RuntimeException(ex);
                            }
                        }
                }

                final ICC_Profile profile = ICC_Profile.getInstance(stream);

                //create the colour space
                iccSpace = new ICC_ColorSpace(profile);

            } catch (final IOException e) {
                if(LogUtils.isActive())
                    LogUtils.log(strings[7] + e);

                throw new RuntimeException(strings[6] + e + strings[3]);
            }
        } catch (final Throwable e) {

            //ensure closed
            try {
                if(stream!=null)
                    stream.close();

            } catch (final IOException e1) {

                if(LogUtils.isActive())
                    LogUtils.log(strings[2] + e1);

            }

            // Only unchecked errors can reach this point, so rethrowing the original keeps the
            // method free of a throws clause.
            throw e;
        }

        //ensure closed
        if(stream!=null) {
            try {
                stream.close();

            } catch (final IOException e) {

                if(LogUtils.isActive())
                    LogUtils.log(strings[8] + e);

            }
        }

    }

    /**
     * Only the first construction that finds iccSpace null pays for loading; colorSpace then
     * refers to the same shared object.
     */
    public IccColorSpace() {

        componentCount = 4;

        if (iccSpace == null) {
            loadProfile();
        }

        colorSpace = iccSpace;
        
        setType(1498837125);
    }

    @Override
    public final void setStringValues(final String[] commands, final int operandCount) {

            // Each of the first operandCount strings is parsed. A non-numeric one throws
            // NumberFormatException out of the method before any component is changed.
            float[] f=new float[operandCount];
            for(int ii=0;ii<operandCount;ii++){
                    try{
                            f[ii]=Float.parseFloat(commands[ii]);
                    }catch(final RuntimeException e){
                            throw e;
                    }

        }

        setFloatValues(f,operandCount);
    }

    @Override
    public final void setFloatValues(final float[] f, final int operandCount) {
        // Missing operands default to 1. For example, operandCount 2 with f = {0.2, 0.5} gives the
        // components 0.2, 0.5, 1, 1.
        component0 = 1f;
        component2= 1f;
        component1= 1f;
        this.component3= 1f;

        if (operandCount > 3) {
            component0 = f[0];
            component1 = f[1];
            component2 = f[2];
            this.component3 = f[3];
        } else {

            if (operandCount > 0) {
                component0 = f[0];
            }
            if (operandCount > 1) {
                component1 = f[1];
            }
            if (operandCount > 2) {
                component2 = f[2];
            }
            if (operandCount > 3) {
                this.component3 = f[3];
            }
        }

        //Only convert to RGB if the values changed
        if (cachedC0 != component0 || cachedC1 != component1 || cachedC2 != component2 || cachedC3 != this.component3) {

            // A fresh array is allocated on each change, so the old rawValues array is no longer
            // changed through this field.
            rawValues = new float[4];
            rawValues[0] = component0;
            rawValues[1] = component1;
            rawValues[2] = component2;
            rawValues[3] = this.component3;

            cachedC0 = component0;
            cachedC1 = component1;
            cachedC2 = component2;
            cachedC3 = this.component3;

            // Each component is scaled to 0..255 by truncation, so 0.5 becomes 127. Values outside
            // 0..1 are passed on unclamped.
            final int[] out = EnumeratedSpace.getStaticRGB((int) (255 * component0), (int) (255 * component1), (int) (255 * component2), (int) (255 * this.component3));

            currentColor = new RgbColor(out[0], out[1], out[2]);
        }
    }

    @Override
    public final BufferedImage createImageWithAlpha( final byte[] data, final int w, final int h, final float[] decodeArray, final int bpc, final int csSize, final boolean indexed, final RawImageParams params) {
        return createImage( data ,  w ,  h ,  decodeArray ,  bpc,  csSize);
    }

    @Override
    public byte[] toRgb(final byte[] data, final int w, final int h, final boolean rgb) {

        // Each pixel takes four input bytes. When data is shorter than w*h*4, the limit becomes
        // len-3, which keeps data[ii+3] in range. For example, w=2, h=1, len=6 gives a limit of 3,
        // so one pixel is converted and the second output pixel stays zero.
        final int multi = w*h*4;

        final int len=data.length;

        final int dataLength;
        if(multi<=len)
            dataLength= multi;
        else
            dataLength= len-3;

        final EnumeratedSpace cs = new EnumeratedSpace();

        int jj = 0;

        // The output is always sized for every pixel, whatever the input length, at three bytes
        // per pixel.
        final byte[] newRGB = new byte[w*h*3];

        for (int ii = 0; ii < dataLength; ii += 4) {

            final byte[] channels = cs.getRGB(

                    data[ii],
                    data[ii + 1],
                    data[ii + 2],
                    data[ii + 3]);

            newRGB[jj] = channels[0];
            newRGB[jj + 1] = channels[1];
            newRGB[jj + 2] = channels[2];

            jj += 3;

        }

        return newRGB;

    }

    @Override
    public BufferedImage convertImage(final byte[] data, final int w, final int h, final float[] decodeArray, final int bpc, final int csSize, final int options) throws PdfException {

        //try our version first
        BufferedImage image= ImageHandler.decodeImage ( data,  w,  h, decodeArray,  bpc,  csSize);

        //failing that, fall back to the profile conversion
        if(image==null) {

            // The fallback receives only the data, bpc, csSize and decode array; the width and
            // height are not passed on.
            image=createProfileImage(data,bpc,csSize,decodeArray);

        }

        return image;
    }

    @Override
    public final byte[] convertData(final byte[] data) {
        // The flag is set before the conversion runs, so it stays set even if the conversion
        // throws.
        converted=true;

        return convertWithProfile(data);
    }

    /**
     *  Get ICC colorspace and do override
     */
    public static ColorSpace getColorSpace(){

        // Constructing an instance makes sure the shared profile is loaded. If the property named
        // by strings[10] is set, the result is replaced by a space built from that file, and a
        // read failure is rethrown unchecked with the path in its message.
        ColorSpace space=new IccColorSpace().getJavaColorSpace();

        final String newProfile=System.getProperty(strings[10]);

        if(newProfile!=null) {
            try {
                space= new ICC_ColorSpace(ICC_Profile.getInstance(new FileInputStream(newProfile)));
            } catch (final IOException e) {
                throw new RuntimeException(strings[9] + newProfile + strings[11] + e);
            }
        }

        return space;
    }

    private static final String[] strings;


    static { 
    	// Each entry is rebuilt by XORing every character with one of five fixed keys, chosen by
    	// the character's position modulo 5. The result is interned so that equal strings share
    	// one instance.
    	final String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", ""};
    	final String[] decoded = new String[encoded.length];
    	for(int n=0;n<encoded.length;n++){
    		final char[] chars=encoded[n].toCharArray();
    		int i=0;
    		// each character is decoded while any remain
    		while (i<chars.length) {
    			final int key;
    			switch(i%5){
    			case 0:key=76;break;
    			case 1:key=118;break;
    			case 2:key=63;break;
    			case 3:key=57;break;
    			default:key=91;
    			}
    			chars[i]=(char)(chars[i]^key);
    			i++;
    		}
    		decoded[n]=new String(chars).intern();
    	}
    	strings=decoded;
    }
}
