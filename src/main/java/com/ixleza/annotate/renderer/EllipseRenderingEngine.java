/*
 * Renders an EllipseData annotation. The public renderAnnotation casts and stores the data, builds
 * the ellipse from the bounds origin and the width and height, then passes control to the base
 * class. The hook methods read the _data and _shape fields set there, so they depend on that call
 * running first. Shadow, fill and outline are all drawn with the same ellipse size.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.EllipseData;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.io.IOException;

public class EllipseRenderingEngine extends AnnotationRenderingEngine {
   /**
    * State shared between the public entry point and the hooks. It is overwritten on each call, so
    * an instance renders one annotation at a time.
    */
   protected EllipseData _data;
   protected Shape _shape;
   
   @Override
   public void renderAnnotation(AnnotationData annotation, RenderEnvironment env) throws IOException {
      try {
         _data = (EllipseData)annotation;
      } catch(ClassCastException e){         
         // Any annotation that is not EllipseData is reported as IllegalArgumentException carrying
         // the decoded message.
         throw new IllegalArgumentException(lookupStrings);
      }
      _shape = new Ellipse2D.Double(_data.getBounds().x, _data.getBounds().y, _data.getWidth(), _data.getHeight());
      super.renderAnnotation(annotation, env);
   }

   @Override
   protected void renderShadow() {
      // Returns without drawing unless both a shadow fill and an offset exist. Otherwise the
      // ellipse is moved by the offset, so bounds (10,20) with offset (3,4) fills at (13,24) with
      // the same size. Resetting the frame afterwards only affects this local shape, not _shape.
      Ellipse2D.Double shape = new Ellipse2D.Double(_data.getBounds().x, _data.getBounds().y, _data.getWidth(), _data.getHeight());
      
      if( _data.getShadow() == null
      || _data.getShadowOffset() == null ) {
         return;
      }
      
      shape.setFrame( 
            _data.getBounds().x + _data.getShadowOffset().x,
            _data.getBounds().y + _data.getShadowOffset().y,
            _data.getWidth(), _data.getHeight() );
      
      drawFill(shape, _data.getShadow());

      shape.setFrame( 
            _data.getBounds().x,
            _data.getBounds().y,
            _data.getWidth(), _data.getHeight() );

   }
   
   @Override
   protected void renderAnnotation() {    
      // The fill is drawn before the outline, so the outline stays visible on top.
      drawFill(_shape, _data.getFill());
      drawOutline(_shape, _data.getOutline());
   }
   
   @Override
   protected int[] getAnnotationImageTypes(){      
      // One entry per paint: [0] from the fill color, [1] from the outline color, each mapped by
      // getImageType.
      int[] res = new int[2];
      res[0] = getImageType(_data.getFill().getColor());
      res[1] = getImageType(_data.getOutline().getColor());     
      return res;
   }
   
   private final static String lookupStrings;
   // Decodes the lookup string.
   static
   {
      // A single message string. Each character is XORed with one of five keys cycled by position
      // mod 5, in one pass with no slot sequence.
      char[] chars = ""
            .toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int phase;
      if (length == 1) {
         phase = 0;
      } else {
         phase = 1;
      }
      while (true) {
         if (phase == 0) {
            char[] work = buffer;
            int index = pos;
            while (true) {
               char ch = work[index];
               int key;
               switch (pos % 5) {
                  case 0:
                     key = 62;
                     break;
                  case 1:
                     key = 71;
                     break;
                  case 2:
                     key = 119;
                     break;
                  case 3:
                     key = 102;
                     break;
                  default:
                     key = 68;
                     break;
               }
               work[index] = (char) (ch ^ key);
               pos++;
               if (limit != 0) {
                  break;
               }
               work = buffer;
               index = limit;
            }
            phase = 1;
            continue;
         }
         if (limit <= pos) {
            String value = new String(buffer).intern();
            lookupStrings = value;
            break;
         }
         phase = 0;
      }
   }
}
