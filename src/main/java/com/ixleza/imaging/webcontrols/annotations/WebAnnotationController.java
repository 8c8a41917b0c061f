/*
 * Renders one annotation into a new 32-bit BGRA bitmap sized to its bounds times the controller's
 * scale. The public entry picks a rendering engine for the annotation's class and hands it to the
 * protected overload. That overload clones the annotation and may halve its fill alpha. It then
 * builds, by reflection, a shrunken copy that takes over the pen while the clone's pen turns
 * transparent. Both are drawn through one scale-and-translate transform, clone first and copy on
 * top, and every reflected property name comes from a string table decoded at class load.
 */
package com.ixleza.imaging.webcontrols.annotations;

import com.ixleza.annotate.AnnotationBrush;
import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.AnnotationPen;
import com.ixleza.annotate.MirrorDirection;
import com.ixleza.annotate.renderer.AnnotationRenderingEngine;
import com.ixleza.annotate.renderer.BufferedImageRenderEnvironment;
import com.ixleza.annotate.renderer.RenderingEngineRegistrar;
import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.InvalidOperationException;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.products.AtalaInternal;

import java.awt.Dimension;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Collection;

public class WebAnnotationController {
   
   /**
    * Pixels per annotation unit; the bounds are multiplied by it to size the bitmap, so 1.0 maps
    * one unit to one pixel.
    */
   private double _scale = 1.0;
   /**
    * Entries are looked up by fixed index: 0 and 3 to 8 name properties, and 1 and 2 frame the
    * error message in createClippedCopy.
    */
   private static final String[] strings;

   // the string table is kept encoded and decoded once on class load
   static {
      String[] encoded = { "", "", "", "", "", "", "", "", "" };
      strings = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++)
         strings[i] = decode(encoded[i]);
   }

   /**
    * XORs each char with a five-entry key cycled by position, so the same call also re-encodes;
    * interning makes equal names share one instance.
    */
   private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 123;
               break;
            case 1:
               key = 10;
               break;
            case 2:
               key = 22;
               break;
            case 3:
               key = 34;
               break;
            default:
               key = 115;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
   
   // makes the clip pen of oldAnn transparent and returns a shrunken copy that carries the clip pen, or null
   private static AnnotationData createClippedCopy(AnnotationData oldAnn, float xScale, float yScale) {
      Class<?> annClazz = oldAnn.getClass();
      PropertyInfo penProp = PropertyInfo.fromName(annClazz, strings[6]);
      AnnotationPen clipPen = null;
      if (penProp != null)
         clipPen = (AnnotationPen)penProp.getValue(oldAnn);
      // Both sides must be zero to count as empty, so a zero-width annotation with nonzero height
      // still gets a copy.
      boolean effectivelyEmpty = oldAnn.getWidth() == 0 && oldAnn.getHeight() == 0;
      AnnotationData ad = null;
      // No copy is made if the pen property is missing, the pen is null or its alpha is zero.
      if (clipPen != null && clipPen.getColor().getA() != 0 && !effectivelyEmpty) {
         // Shrinks by floor(1/scale) units: at scale 1 a 40x20 annotation gives 39x19, at 0.5 it
         // gives 38x18, and at 2 floor(0.5) is 0 so the size stays 40x20.
         Point2D.Float p = new Point2D.Float((float)(oldAnn.getWidth() - Math.floor(1.0f/xScale)), 
                                             (float)(oldAnn.getHeight() - Math.floor(1.0f/yScale)));
         // The pen of oldAnn is changed only past this check, so when null is returned oldAnn is
         // left as it was.
         if (p.getX() > 0 && p.getY() > 0) {
            PropertyInfo brushProp = PropertyInfo.fromName(annClazz, strings[5]);
            PropertyInfo clearNameProp = PropertyInfo.fromName(annClazz, strings[4]);
            PropertyInfo matchOptionsProp = PropertyInfo.fromName(annClazz, strings[3]);
            PropertyInfo useTempStorageProp = PropertyInfo.fromName(annClazz, strings[0]);

            AnnotationPen transparentPen = clipPen.clone();
            transparentPen.setColor(new Color(0, 0, 0, 0));
            // This mutates oldAnn itself; the caller passes the clone from withTranslucentBrush.
            penProp.setValue(oldAnn, transparentPen);
            try {
               // Requires a public no-argument constructor; any failure is rethrown as
               // InvalidOperationException with the class name and cause message.
               ad = (AnnotationData)annClazz.getConstructor().newInstance();
            } catch (Throwable t) {
               throw new InvalidOperationException(strings[1] + annClazz.getName() + strings[2] + t.getMessage());
            }
            ad.setRotation(oldAnn.getRotation());
            ad.setTransform(oldAnn.getTransform());
            if (oldAnn.isMirroredHorizontally())
               ad.mirror(MirrorDirection.HORIZONTAL, true);
            if (oldAnn.isMirroredVertically())
               ad.mirror(MirrorDirection.VERTICAL, true);
            if (clearNameProp != null)
               ((Collection<String>)clearNameProp.getValue(ad)).addAll((Collection<String>)clearNameProp.getValue(oldAnn));
            if (matchOptionsProp != null)
               matchOptionsProp.setValue(ad, matchOptionsProp.getValue(oldAnn));
            if (useTempStorageProp != null)
               useTempStorageProp.setValue(ad, useTempStorageProp.getValue(oldAnn));
            ad.setWidth(p.getX());
            ad.setHeight(p.getY());
            ad.setLocation(oldAnn.getLocation());
            // A fully transparent brush leaves the copy with no visible fill, so it draws only its
            // pen.
            if (brushProp != null) {
               AnnotationBrush transparentBrush = new AnnotationBrush(new Color(0, 0, 0, 0));
               brushProp.setValue(ad, transparentBrush);
            }
            // the copy draws the original clip pen
            penProp.setValue(ad, clipPen);
         }
      }
      return ad;
   }
   
   /**
    * Returns a clone; only when the flag property at index 8 exists and is true, and a brush
    * property exists, does the clone get its brush alpha set to 128 and the flag cleared.
    */
   private static AnnotationData withTranslucentBrush(AnnotationData ann) {
      AnnotationData clone = (AnnotationData)ann.clone();
      PropertyInfo brushProp = PropertyInfo.fromName(ann.getClass(), strings[7]);
      PropertyInfo constProp = PropertyInfo.fromName(ann.getClass(), strings[8]);
      // The flag's value is unboxed, so it must be non-null when the property exists.
      boolean constrain = constProp != null ? (Boolean)constProp.getValue(ann) : false;
      if (constrain && brushProp != null) {
         // The brush is cloned before recoloring so the brush object read from the clone is never
         // edited in place.
         AnnotationBrush brush = ((AnnotationBrush)brushProp.getValue(clone)).clone();
         Color oldC = brush.getColor();
         // we convert the fill color to a partially translucent one
         brush.setColor(new Color(oldC.getR(), oldC.getG(), oldC.getB(), 128));
         // we also turn this feature off for the clone
         constProp.setValue(clone, false);
         // set the translucent brush
         brushProp.setValue(clone, brush);
      }
      return clone;
   }
   
   @AtalaInternal
   public AtalaImage createAnnotationImage(AnnotationData ad) throws IOException {
      // The engine is chosen by the annotation's runtime class.
      return createAnnotationImage(ad, RenderingEngineRegistrar.getInstance().getRenderingEngine(ad.getClass()));
   }

   protected AtalaImage createAnnotationImage(AnnotationData ad, AnnotationRenderingEngine engine) throws IOException {
      // Rounds the scaled bounds, e.g. 100.4x50.6 at scale 1 gives 100x51.
      Dimension2D targetSize = new Dimension((int)Math.round(ad.getBounds().getWidth()*_scale), (int)Math.round(ad.getBounds().getHeight()*_scale));
      // Uses the rounded width over the real width, e.g. 100/100.4, so the drawing fills the
      // rounded bitmap; a zero rounded width falls back to _scale instead of a zero factor.
      float xScale = targetSize.getWidth() == 0 ? (float)_scale : (float)(targetSize.getWidth()/ad.getBounds().getWidth());
      float yScale = targetSize.getHeight() == 0 ? (float)_scale : (float)(targetSize.getHeight()/ad.getBounds().getHeight());
      // make sure our bounds isn't zero
      if (targetSize.getWidth() == 0 && targetSize.getHeight() == 0)
         targetSize = new Dimension(64, 64);
      else
         targetSize = new Dimension(Math.max((int)targetSize.getWidth(), 1), Math.max((int)targetSize.getHeight(), 1));
      AtalaImage bitmap = null;

      // first the annotation is drawn with its clip pen made transparent, then the clip copy carrying the pen
      AnnotationData translucentAd = withTranslucentBrush(ad);
      AnnotationData clipAd = createClippedCopy(translucentAd, xScale, yScale);
      bitmap = new AtalaImage((int)targetSize.getWidth(), (int)targetSize.getHeight(), PixelFormat.PIXEL_32BPP_BGRA);
      // create transform
      AffineTransform tx = new AffineTransform();
      tx.scale(xScale, yScale);
      // The translate is applied to points before the scale, so the bounds' top-left maps to pixel
      // (0,0).
      tx.translate(-translucentAd.getBounds().getX(), -translucentAd.getBounds().getY());
      BufferedImage bufferedImage = bitmap.toBufferedImage();
      BufferedImageRenderEnvironment renderEnvironment = new BufferedImageRenderEnvironment(bufferedImage);
      renderEnvironment.getGraphics().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      renderEnvironment.getGraphics().setTransform(tx);
      // Drawing order matters: the copy's pen goes over the clone, whose own pen is now
      // transparent.
      engine.renderAnnotation(translucentAd, renderEnvironment);
      if (clipAd != null)
         engine.renderAnnotation(clipAd, renderEnvironment);
      return AtalaImage.fromBufferedImage(renderEnvironment.getImage());
   }

}
