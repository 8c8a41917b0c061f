/*
 * Holds a PDF source given as a path, a byte array or a stream, opens it in a decoder engine and
 * decodes pages on demand for subclasses. initEngine must run before openDocument, setPage or
 * getPageCount, because those use the engine field it creates. openDocument chooses the first
 * non-null source in the order path, bytes, stream, and applies the password when one is set.
 * setPage remembers the last decoded page so a repeat request skips decoding, and closeDocument
 * flushes and closes the engine. openSource scans a directory and passes each matching entry to
 * rejectInput.
 */
package org.jpedal.examples.images;

import com.ixleza.pdfdoc.midlevel.StringResolver;

import java.io.File;
import java.io.InputStream;
import java.util.ResourceBundle;

import org.jpedal.PdfDecoder;
import org.jpedal.PdfDecoderImpl;
import org.jpedal.exception.PdfException;
import org.jpedal.objects.PageData;
import org.jpedal.utils.Messages;

abstract class BaseImageDecoder {
   byte[] data;
   boolean opened;
   /**
    * -1 means no page is decoded yet; openDocument resets it so a newly opened document never
    * reuses the previous document's pageData.
    */
   private int pageNumber = -1;
   PageData pageData;
   String description;
   String documentType;
   String baseName;
   InputKind sourceType;
   String basePath;
   PdfDecoder engine;
   static final String fileSeparator;
   String password;
   String filePath;
   InputStream inputStream;
   private static final String[] decodedStrings;


   /**
    * Base handler for a matched input: unless a subclass overrides it, it throws for every path,
    * so openSource stops at the first match.
    */
   void rejectInput(String path) throws PdfException {
      throw new UnsupportedOperationException(decodedStrings[5]);
   }

   public BaseImageDecoder(String filePath) {
      this.documentType = decodedStrings[18];
      this.baseName = decodedStrings[20];
      this.sourceType = InputKind.IMAGES;
      this.basePath = System.getProperty(decodedStrings[19]);
      this.filePath = filePath;
   }

   /**
    * The constructors differ only in which source field they set; the other source fields stay
    * null, which is how openDocument tells them apart.
    */
   public BaseImageDecoder(byte[] data) {
      this.documentType = decodedStrings[14];
      this.baseName = decodedStrings[12];
      this.sourceType = InputKind.IMAGES;
      this.basePath = System.getProperty(decodedStrings[13]);
      this.data = data;
   }

   public BaseImageDecoder(InputStream inputStream) {
      this.documentType = decodedStrings[7];
      this.baseName = decodedStrings[8];
      this.sourceType = InputKind.IMAGES;
      this.basePath = System.getProperty(decodedStrings[6]);
      this.inputStream = inputStream;
   }

   /**
    * Takes effect only if set before openDocument; a null password selects the open calls that
    * take no password.
    */
   public void setPassword(String password) {
      this.password = password;
   }

   void initEngine() {
      try {
         // A failure to load the message bundle is printed and ignored, so the engine is still
         // created.
         Messages.setBundle(ResourceBundle.getBundle(StringResolver.resolve(decodedStrings[15])));
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println(decodedStrings[17]);
      }

      this.engine = new PdfDecoderImpl(false);
      // Every constructor sets sourceType to IMAGES, so only that kind's mapped case runs unless a
      // subclass changes sourceType before this call.
      switch(TypeSwitchMap.ordinalToCase[this.sourceType.ordinal()]) {
      case 1:
         String property = System.getProperty(decodedStrings[16]);

         try {
            // An unset property gives extraction mode 1030; any value, even an empty one, gives
            // 1286.
            if(property == null) {
               this.engine.setExtractionMode(1030);
               break;
            }
         } catch (Exception e) {
            throw e;
         }

         this.engine.setExtractionMode(1286);
         break;
      case 2:
         this.engine.setParameter(36, 1.0F);
         this.engine.setImageOption(false);
         break;
      case 3:
         this.engine.setImageOption(true);
      }

      try {
         // Adds a trailing separator only when it is missing, so names can be appended to basePath
         // directly.
         if(!this.basePath.endsWith(fileSeparator)) {
            this.basePath = this.basePath + fileSeparator;
         }

      } catch (Exception e) {
         throw e;
      }
   }

   void setPage(int page) throws PdfException {
      // A request for the current page returns at once with pageData unchanged; any other page
      // flushes the engine's objects before decoding.
      if(page != this.pageNumber) {
         this.engine.flushObjects(true);

         try {
            this.engine.decodePage(page);
         } catch (Exception e) {
            // Decoding errors become a PdfException carrying only the message, and pageNumber is
            // left as it was, so the same page is decoded again on the next request.
            throw new PdfException(e.getMessage());
         }

         this.pageData = this.engine.getPageData();
         this.pageNumber = page;
      }

   }

   public int getPageCount() {
      return this.engine.getPageCount();
   }

   public boolean openDocument() throws PdfException {
      this.opened = false;
      this.pageNumber = -1;
      if(this.filePath != null) {
         int separatorIndex = this.filePath.lastIndexOf(fileSeparator);

         try {
            if(separatorIndex != -1) {
               // Keeps the text after the last separator minus its last four characters; for
               // /docs/report.pdf baseName becomes report. With no separator the constructor's
               // default is kept.
               this.baseName = this.filePath.substring(separatorIndex + 1, this.filePath.length() - 4);
            }
         } catch (Exception e) {
            throw e;
         }
      }

      try {
         // The first non-null source wins, so a path overrides bytes and bytes override a stream.
         if(this.filePath != null) {
            if(this.password != null) {
               this.engine.openFileWithPassword(this.filePath, this.password);
            } else {
               this.engine.openFile(this.filePath);
            }
         } else if(this.data != null) {
            if(this.password != null) {
               this.engine.openBytesWithPassword(this.data, this.password);
            } else {
               this.engine.openBytes(this.data);
            }
         } else if(this.inputStream != null) {
            if(this.password != null) {
               this.engine.openStreamWithPassword(this.inputStream, false, this.password);
            } else {
               this.engine.openStream(this.inputStream, false);
            }
         }

         // an encrypted document without a supplied password is only accepted when it can still be viewed
         if(this.engine.isEncrypted() && !this.engine.isPasswordSupplied()) {
            try {
               if(this.engine.isFileViewable()) {
                  this.opened = true;
                  return this.opened;
               }
            } catch (Exception e) {
               throw e;
            }

            boolean viewable = this.engine.isFileViewable();

            try {
               if(!viewable) {
                  throw new PdfException(decodedStrings[9]);
               }
            } catch (Exception e) {
               throw e;
            }

            try {
               if(this.password == null) {
                  throw new PdfException(decodedStrings[10]);
               }
            } catch (Exception e) {
               throw e;
            }

            try {
               if(this.password != null) {
                  throw new PdfException(decodedStrings[11] + this.password);
               }
            } catch (Exception e) {
               throw e;
            }
         }

         this.opened = true;
         return this.opened;
      } catch (Exception e) {
         // Every failure, including the PdfExceptions thrown above, is rewrapped into a new
         // PdfException that keeps only the message.
         throw new PdfException(e.getMessage());
      }
   }

   public void closeDocument() {
      try {
         // Does nothing if initEngine never ran; the engine is flushed and closed only when it
         // reports an open file.
         if(this.engine == null) {
            return;
         }

         try {
            if(this.engine.isOpen()) {
               this.engine.flushObjects(true);
               this.engine.closeFile();
            }

         } catch (UnsupportedOperationException e) {
            throw e;
         }
      } catch (UnsupportedOperationException e) {
         throw e;
      }
   }

   void openSource(String path) throws PdfException {
      try {
         // A path with this suffix, compared in lower case, is handed to rejectInput as a single
         // input rather than scanned as a directory.
         if(path.toLowerCase().endsWith(decodedStrings[4])) {
            this.rejectInput(path);
            return;
         }
      } catch (Exception e) {
         throw e;
      }

      try {
         if(!path.endsWith("") && !path.endsWith("")) {
            path = path + fileSeparator;
         }
      } catch (Exception e) {
         throw e;
      }

      File dir = new File(path);

      try {
         // A path that is not a directory stops here with a PdfException naming it.
         if(!dir.isDirectory()) {
            throw new PdfException(decodedStrings[2] + path);
         }
      } catch (Exception e) {
         throw e;
      }

      String[] files = null;

      try {
         dir = new File(path);

         try {
            if(!dir.isDirectory()) {
               System.err.println(path + decodedStrings[1]);
            } else {
               files = dir.list();
            }
         } catch (Exception e) {
            throw e;
         }
      } catch (Exception e) {
         // Any error while listing is wrapped with a prefix message before it leaves the method.
         throw new PdfException(decodedStrings[3] + e.getMessage());
      }

      int count = files.length;
      int index = 0;

      while(index < count) {
         String entry = files[index];

         try {
            // Entries are compared in lower case, so the extension matches whatever case the file
            // name uses.
            if(entry.toLowerCase().endsWith(decodedStrings[0])) {
               // filePath is set before rejectInput, so an overriding handler can read the current
               // entry from the field as well as from its argument.
               this.filePath = path + entry;
               this.rejectInput(path + entry);
            }
         } catch (Exception e) {
            throw e;
         }

         ++index;
      }

   }

   // XOR-decodes an obfuscated string literal with a five-value rotating key
   private static String decode(String encoded) {
      // The key is picked by index modulo 5; index 7 gives 7 % 5 = 2 and key 90. Applying the same
      // XOR again restores the input, and interning makes equal results share one instance.
      char[] chars = encoded.toCharArray();
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 5) {
         case 0:
            key = 37;
            break;
         case 1:
            key = 10;
            break;
         case 2:
            key = 90;
            break;
         case 3:
            key = 17;
            break;
         default:
            key = 88;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   static {
      // Filled once when the class loads, before any constructor runs, because the constructors
      // read their defaults from this table.
      decodedStrings = new String[] {
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode("")
      };
      // The separator comes from a system property, and openDocument, initEngine and openSource
      // all split or join paths with it.
      fileSeparator = System.getProperty(decode(""));
   }
}
