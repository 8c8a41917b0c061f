/*
 * Serializes a PDF object graph to an image output stream and keeps the cross-reference
 * bookkeeping that ties objects to their byte offsets. An object gets an xref entry the first time
 * it is referenced, through getReference, createReference or addReference, and is written later by
 * writePendingReferences. writeDocument writes a complete file: header, catalog, pending objects,
 * xref table and trailer. appendNewObjects instead adds an incremental section after existing
 * content, and it needs a chained xref table from addNewXrefTable. Version checks, color-space
 * enforcement, encryption state and peer-document reference sharing are held as writer state and
 * consulted while objects are streamed.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import javax.imageio.stream.ImageOutputStream;

import org.joda.time.DateTime;

import com.ixleza.pdfdoc.internals.PdfList;

@AtalaInternal
public class PdfWriter implements PdfWriteContext {
  private ImageOutputStream output;
  private IndentedStreamWriter writer;
  private PdfXrefTable xrefTable;
  private long xrefOffset;
  /**
   * Maps each referenced object to its xref entry; a DeferredStreamHolder is stored under its
   * deferred stream, so findReference, createReference and addReference must all unwrap it the
   * same way.
   */
  private HashMap<Object, XrefEntry> references = new HashMap<Object, XrefEntry>();
  private double version;
  private DocumentInformation documentInformation = null;
  /**
   * Set by createReference and addReference and cleared at each pass of writePendingReferences,
   * which uses it to learn that writing an object registered new ones.
   */
  private boolean referencesAdded = false;
  /**
   * Stays -1 until writeDocumentHeader records where the header starts; rewriteDocumentHeader
   * refuses to run while it is -1.
   */
  private long headerOffset = -1;

  private DocumentDescriptor documentDescriptor;


  private PdfColorSpace globalColorspace = PdfColorSpace.NONE;

  private PdfTrailer trailer = null;
  private EncryptionDict encryption; //this is in combination with the trailer

  int encryptionSuspendCount = 0; // nest levels of suspension
  private static char[] binaryCommentBytes = new char[]{};

  private List<PdfDocument2> peerDocuments;

  private TaskContext cloneServices;

  private EnumSet<Permission> permissions = Permission.getDefault();

  private boolean encryptMetadata = true;

  private static final String[] STRINGS;

  // encoded string table, decoded once at class load
  static {
    // Each entry goes through decode once, and the decoded values are looked up by index in the
    // rest of the class.
    String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", ""};
    STRINGS = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
      STRINGS[index] = decode(encoded[index]);
  }

  /**
   * Reverses a per-character XOR: position i is XORed with the i % 5 entry of the five-mask cycle
   * below, and the result is interned.
   */
  private static String decode(String value) {
    char[] chars = value.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 5) {
        case 0:
          mask = 5;
          break;
        case 1:
          mask = 52;
          break;
        case 2:
          mask = 66;
          break;
        case 3:
          mask = 98;
          break;
        default:
          mask = 107;
          break;
      }
      chars[index] = (char) (chars[index] ^ mask);
    }
    return new String(chars).intern();
  }

  /**
   * Both constructors that build their own xref table add one initial entry to it; the
   * constructors that receive a table use it as given.
   */
  public PdfWriter(ImageOutputStream aOutput, DocumentDescriptor aDocumentDescriptor) {
    output = aOutput;
    writer = new IndentedStreamWriter(output);
    xrefTable = new PdfXrefTable();
    xrefTable.add(); //New XRef
    documentDescriptor = aDocumentDescriptor;
    initVersion();
    setPeerDocuments(new ArrayList<PdfDocument2>());
    cloneServices = new TaskContext();
  }

  public PdfWriter(ImageOutputStream aOutput) {
    output = aOutput;
    writer = new IndentedStreamWriter(output);
    xrefTable = new PdfXrefTable();
    xrefTable.add(); //New XRef
    documentDescriptor = new DefaultDocumentDescriptor();
    initVersion();
    setPeerDocuments(new ArrayList<PdfDocument2>());
    cloneServices = new TaskContext();
  }


  public PdfWriter(ImageOutputStream aOutput, PdfXrefTable anXrefs) {
    output = aOutput;
    writer = new IndentedStreamWriter(output);
    xrefTable = anXrefs;
    documentDescriptor = new DefaultDocumentDescriptor();
    initVersion();
    setPeerDocuments(new ArrayList<PdfDocument2>());
    cloneServices = new TaskContext();
  }

  public PdfWriter(ImageOutputStream aOutput, PdfXrefTable anXrefs, DocumentDescriptor aDocumentDescriptor) {
    writer = new IndentedStreamWriter(aOutput);
    output = aOutput;
    xrefTable = anXrefs;
    documentDescriptor = aDocumentDescriptor;
    initVersion();
    setPeerDocuments(new ArrayList<PdfDocument2>());
    cloneServices = new TaskContext();
  }

  public String getHeaderString() {
    // The version is appended with Double.toString, so a version of 1.4 contributes the text "1.4"
    // after the STRINGS[9] prefix.
    return STRINGS[9] + Double.toString(getVersion());
  }

  public void writeDocumentHeader() throws IOException {
    // The offset is taken before anything is printed, so rewriteDocumentHeader can later seek back
    // relative to the header start.
    headerOffset = getWriter().getBaseStream().getStreamPosition();
    writeCommentNoSpace(getHeaderString());
    getWriter().print('%');
    for (char b : binaryCommentBytes) {
      getWriter().print(b);
    }
    getWriter().println();
  }

  public void rewriteDocumentHeader() throws IOException {
    if (headerOffset == -1)
      throw new PdfException(STRINGS[19]);

    // Overwrites only one byte, the last character of the new header string, and then seeks back
    // so later writes continue where they left off.
    long currPos = getWriter().getBaseStream().getStreamPosition();
    String versionStr = getHeaderString();
    getWriter().getBaseStream().seek(headerOffset + versionStr.length());
    byte byt = (byte) versionStr.charAt(versionStr.length() - 1);
    getWriter().getBaseStream().writeByte(byt);
    getWriter().getBaseStream().seek(currPos);
  }

  /**
   * Base method for writing out a document, optionally including the header.
   * Use for outputting a complete, new PDF file
   */
  public void writeDocument(PdfDocumentSource aDocument, boolean includeHeader) throws IOException {
    PdfTrailer theTrailer;
    // Preparation runs before any output, so a version mismatch with the descriptor throws before
    // the stream is touched.
    prepareDocument(aDocument);
    if (includeHeader)
      writeDocumentHeader();
    XrefEntry rootEntry = createReference(aDocument);

    // Clearing the DocMDP delay flag lets canWriteObject accept that object during
    // writePendingReferences.
    if (aDocument.getPerms() != null)
      if (aDocument.getPerms().getDocMDP() != null)
        aDocument.getPerms().getDocMDP().setDelayWriting(false);

    aDocument.toStream(rootEntry, this);

    // Info and encryption only get entries here; their bodies are written by the
    // writePendingReferences call that follows.
    if (getDocumentInformation() != null)
      createReference(getDocumentInformation());

    if (getEncryption() != null)
      createReference(getEncryption());

    writePendingReferences();
    getXrefTable().toStream(null, this);

    getWriter().println(STRINGS[13]);
    if (trailer != null)
      theTrailer = trailer;
    else
      theTrailer = new PdfTrailer();
    // A trailer from setPassword already carries an ID, so this only generates one when none is
    // present.
    if (documentDescriptor.getEnforceDocumentID())
      if (theTrailer.getID() == null)
        theTrailer.generateAndAssignDocumentID();
    theTrailer.setInfo(documentInformation);
    theTrailer.setRoot(aDocument);
    // The size is read after every pending object is written, so it counts all entries added
    // during serialization.
    theTrailer.setSize(getXrefTable().getCount());
    theTrailer.toStream(null, this);
    getWriter().println(STRINGS[12]);
    // Prints whatever xrefOffset holds; setXrefOffset must have stored the table position before
    // this line runs.
    getWriter().println(getXrefOffset());
    writeCommentNoSpace(STRINGS[11]);
    getCloneServices().processTasks(ProcessingStage.END_EOF, this);

  }

  private void initVersion() {
    version = getDocumentDescriptor().getPdfVersion();
  }

  /**
   * Prepare the entire document for writing by ensuring it will be consistent with the DocumentDescriptor
   *
   * @param aDocument the document to be written.
   */
  private void prepareDocument(PdfDocumentSource aDocument) {
    // Any descriptor other than the default must agree exactly with the writer's version, for
    // example 1.4 against 1.7 throws here.
    if (!(getDocumentDescriptor() instanceof DefaultDocumentDescriptor)) {
      if (getVersion() != getDocumentDescriptor().getPdfVersion())
        throw new PdfException(STRINGS[21] + getVersion() + STRINGS[22] +
            getDocumentDescriptor().getPdfVersion());
    }
    if (getDocumentDescriptor().getMakeOutputIntentAnICCColorSpace()) {
      // An output intent is built only once a global colorspace has been fixed, usually by
      // areColorSettingsAcceptable; with NONE the document's intents are left unchanged.
      if (globalColorspace != PdfColorSpace.NONE) {
        aDocument.setOutputIntents(new PdfList<OutputIntent>());
        OutputIntent intent = getOutputIntentProvider().provideIntent(globalColorspace);
        aDocument.getOutputIntents().add(intent);
      }
    }
    if (getDocumentDescriptor().getPdfDocumentInformationMustMatchXMP()) {
      aDocument.setMetadata(new XmpMetadata(getDocumentInformation()));
    }
    if (getDocumentDescriptor().getVisibleFontsMustBeEmbedded()) {
    }
  }

  /**
   * Writes the object now if its entry has no offset yet, then flushes whatever it referenced, so
   * callers get the object and its dependencies out together.
   */
  public void writeObjectEarly(AnnotationIO obj) throws IOException {
    XrefEntry entry = getReference(obj);
    if (entry.isUnwritten())
      obj.toStream(entry, this);
    writePendingReferences();
  }

  public void writeObjectEarly(StreamWritable obj) throws IOException {
    XrefEntry entry = getReference(obj);
    if (entry.isUnwritten())
      obj.toStream(entry, this);
    writePendingReferences();
  }

  public final void writeCommentNoSpace(String c) throws IOException {
    getWriter().print("");
    getWriter().println(c);
  }

  public final void writeComment(String c) throws IOException {
    getWriter().print(STRINGS[23]);
    getWriter().println(c);
  }


  public void writePendingReferences() throws IOException {
    // write out all referenced objects - this is how the deferred reference loop is closed
    PropertySpec ps = new PropertySpec();
    boolean added;
    do {
      added = false;
      referencesAdded = false;
      // createReference adds keys to this map while objects are written, and a HashMap key-set
      // iterator fails on such changes, so the loop breaks and restarts once referencesAdded is
      // set.
      for (Object o : references.keySet()) {

        // find the xrefentry for this object!
        XrefEntry e = findReference(o);
        // Objects held back by canWriteObject stay unwritten; if nothing else is written, the
        // do-while ends and they remain pending.
        if (e.isUnwritten() && canWriteObject(o)) {
          added = true;
          AnnotationIO.writeObject(o, e, this, ps);
          if (referencesAdded) {
            break;
          }
        }
      }
    } while (added);
  }

  public List<PdfDocument2> getPeerDocuments() {
    return peerDocuments;
  }

  public void setPeerDocuments(List<PdfDocument2> peerDocuments) {
    this.peerDocuments = peerDocuments;
  }

  private boolean isReferencedByPeer(Object anObject) {
    for (PdfDocument2 doc : getPeerDocuments()) {
      if (doc.isReferencedObject(anObject))
        return true;
    }
    return false;
  }

  public final TaskContext getCloneServices() {
    return cloneServices;
  }

  public void setCloneServices(TaskContext services) {
    cloneServices = services;
  }

  private boolean canWriteObject(Object object) {
    // Only a FieldParent can be deferred; it is skipped while its delay-writing flag is set.
    if (!(object instanceof FieldParent)) return true;
    FieldParent fieldParent = (FieldParent) object;
    return !fieldParent.getDelayWriting();
  }

  public void appendNewObjects(PdfDocument2 doc) throws IOException {
    appendNewObjects(doc, true);
  }

  /**
   * Requires a chained xref table, from addNewXrefTable or a constructor given one with a next
   * table; otherwise it throws after optionally copying peer references.
   */
  public void appendNewObjects(PdfDocument2 doc, boolean getPeerReferences) throws IOException {
    // copy the references from the target document into our own reference collection
    if (getPeerReferences) doc.copyReferencedObjects(references);
    PdfTrailer trailer;
    if (xrefTable.getNext() != null) {
      // Seeking to the stream length makes the new section follow all existing content rather than
      // overwrite it.
      getWriter().getBaseStream().seek(getWriter().getBaseStream().length());
      getWriter().println();
      writePendingReferences();
      trailer = buildAppendTrailer(doc);
      if (xrefTable.fromXrefStream()) {
        // For cross-reference-stream files the section is itself an object, so it gets its own
        // entry through getReference before it is streamed.
        PdfXrefSection xrefSection = PdfXrefSection.createFrom(this, trailer);
        getReference(xrefSection);
        xrefTable.removeRootLink();
        xrefSection.toStream(null, this);
      } else {
        xrefTable.toStream(null, this);
        getWriter().println(STRINGS[17]);
        trailer.toStream(null, this);
      }
    } else
      throw new RuntimeException(STRINGS[16]);
    getWriter().println(STRINGS[15]);
    getWriter().println(getXrefOffset());
    writeCommentNoSpace(STRINGS[18]);
    getCloneServices().processTasks(ProcessingStage.END_EOF, this);
  }

  /**
   * Starts from a clone of the document's trailer with a fresh ID, or else the writer's own
   * trailer, or else an empty one; then it points Prev at the previous section.
   */
  private PdfTrailer buildAppendTrailer(PdfDocument2 doc) {
    PdfTrailer result = null;
    PdfTrailer docTrailer = doc.getTrailer();
    if (docTrailer != null) {
      result = (PdfTrailer) docTrailer.clone();
      result.generateAndAssignDocumentID();
      // When the extra entries hold a STRINGS[8] key, the STRINGS[6] entry is removed from the
      // clone.
      if (result.getExtraEntries().get(STRINGS[8]) != null)
        result.getExtraEntries().remove(STRINGS[6]);
    } else if (trailer != null)
      result = trailer;
    else
      result = new PdfTrailer();
    if (documentInformation != null) {
      result.setInfo(documentInformation);
    }
    result.setRoot(doc.getCatalog());
    result.setSize(getXrefTable().getCount());
    // Prev must be positive and is narrowed to int, so an offset past Integer.MAX_VALUE would not
    // survive the cast.
    long previousOffset = getXrefTable().getNext().getOriginalStreamOffset();
    if (previousOffset > 0)
      result.setPrev((int) previousOffset);
    else
      throw new RuntimeException(STRINGS[7]);
    return result;
  }

  /**
   * With peer sharing enabled, a peer's reference is enough; otherwise a peer-referenced object
   * gets its own local entry before true is returned.
   */
  public boolean hasReference(Object obj) {
    //test for local ownership
    if (findReference(obj) != null)
      return true;
      //we must create a reference only if the object was referenced by some document already, but not part of the source document
    else if (getUsePeerDocumentsForReferences())
      return isReferencedByPeer(obj);
    else if (isReferencedByPeer(obj)) {
      //create a reference in our own document for this object
      getReference(obj);
      return true;
    }
    //we own no object yet:
    return false;
  }

  /**
   * Records the current stream position as the object's offset; a second call for an already
   * written object throws instead of moving its offset.
   */
  public void beginWritingReferenceableObject(Object obj) throws IOException {
    XrefEntry entry = getReference(obj);
    if (entry.isUnwritten())
      entry.setOffset(writer.getBaseStream().getStreamPosition());
    else
      throw new IllegalArgumentException(STRINGS[3] + obj.getClass().getName() + STRINGS[2] + entry.getID() + STRINGS[1] + entry.getGeneration());
  }

  public final XrefEntry getReference(Object anObject) {
    XrefEntry e = findReference(anObject);
    if (e == null) {
      e = createReference(anObject);
    }
    return e;
  }

  private final XrefEntry findReference(Object anObject) {
    //deferred stream holders are keyed by their deferred stream
    if (anObject instanceof DeferredStreamHolder)
      anObject = ((DeferredStreamHolder) anObject).getDeferredStream();
    return references.get(anObject);
  }

  private final XrefEntry createReference(Object anObject) {
    // A peer's entry is returned without being put in references, so writePendingReferences never
    // writes that object from this writer.
    if (getUsePeerDocumentsForReferences()) {
      // first check to see if the object is already registered in any peers
      for (PdfDocument2 doc : getPeerDocuments()) {
        XrefEntry refEntry = doc.getXrefEntry(anObject);
        if (refEntry != null) {
          // we already have a reference and there's no need to create our own!
          return refEntry;
        }
      }
    }
    XrefEntry result;
    //deferred stream holders are keyed by their deferred stream
    if (anObject instanceof DeferredStreamHolder)
      anObject = ((DeferredStreamHolder) anObject).getDeferredStream();

    // The offset is set to -1 so the entry counts as unwritten until
    // beginWritingReferenceableObject records a real position.
    result = xrefTable.add();
    result.setIsFree(false); // It is now referenced (may be referenced, not necessarily stored)
    result.setOffset(-1); // Unknown, set later
    references.put(anObject, result);
    referencesAdded = true;
    return result;
  }

  /**
   * Registers a caller-supplied entry, which keeps its ID and generation, for example to reuse an
   * existing object number.
   */
  public final XrefEntry addReference(Object anObject, XrefEntry existingEntry) {
    //deferred stream holders are keyed by their deferred stream
    if (anObject instanceof DeferredStreamHolder)
      anObject = ((DeferredStreamHolder) anObject).getDeferredStream();

    xrefTable.add(existingEntry);
    existingEntry.setIsFree(false); // It is now referenced (may be referenced, not necessarily stored)
    existingEntry.setOffset(-1); // Unknown, set later
    references.put(anObject, existingEntry);
    referencesAdded = true;
    return existingEntry;
  }

  public void conditionallyThrowOnBadVersion(double featureRequiredVersion) throws IOException {
    if (getVersionMismatchAction() == VersionMismatchAction.IGNORE)
      return;
    // A version of 0 or less disables the check. Example: at version 1.4, a feature needing 1.5
    // throws under THROW, and under REWRITE the version becomes 1.5 and the header byte is
    // patched.
    if (version > 0) {
      if (featureRequiredVersion > version) {
        if (getVersionMismatchAction() == VersionMismatchAction.THROW) {
          throw new IllegalArgumentException(STRINGS[5] + featureRequiredVersion + STRINGS[4] + version);
        } else if (getVersionMismatchAction() == VersionMismatchAction.REWRITE) {
          // rewrite the header with the required version
          setVersion(featureRequiredVersion);
          rewriteDocumentHeader();
        }
      }
    }
  }

  /**
   * The new table becomes current and keeps the old one as next, which appendNewObjects and
   * buildAppendTrailer depend on.
   */
  public void addNewXrefTable() {
    PdfXrefTable newTable = new PdfXrefTable();
    newTable.add();
    newTable.setNext(xrefTable);
    newTable.setFromXrefStream(xrefTable.fromXrefStream());
    xrefTable = newTable;
  }

  public final PdfColorSpace getGlobalColorspace() {
    return globalColorspace;
  }

  public final void setGlobalColorspace(PdfColorSpace globalColorspace) {
    this.globalColorspace = globalColorspace;
  }

  /**
   * The first device RGB or CMYK seen becomes the global colorspace. Example: RGB first returns
   * true; CMYK afterwards returns false; DEVICE_GRAY is always accepted; any other kind that does
   * not match throws.
   */
  public boolean areColorSettingsAcceptable(PdfColorSpace kind) {
    if (!getDocumentDescriptor().getEnforceColorProfileSettings())
      return true; // we don't care!
    if (kind == PdfColorSpace.NONE)
      return false; // we don't know
    if ((globalColorspace == PdfColorSpace.NONE)
        && ((kind == PdfColorSpace.DEVICE_CMYK) || (kind == PdfColorSpace.DEVICE_RGB))) {
      globalColorspace = kind;
    }
    if (globalColorspace == kind) {
      return true;
    } else if ((kind != PdfColorSpace.DEVICE_RGB) && (kind != PdfColorSpace.DEVICE_CMYK)) {
      if (kind == PdfColorSpace.DEVICE_GRAY)
        return true;
      throw new PdfException(STRINGS[10] + kind.nameString());
    }
    return false;
  }

  /**
   * If anObject already has an entry it is kept as is; otherwise it takes over the entry of
   * current in doc.
   */
  public static <T> T replaceReferencedObject(T current, T anObject, PdfDocument2 doc, PdfWriter writer) {
    if (writer.hasReference(anObject))
      return anObject;
    XrefEntry refEntry = doc.getXrefEntry(current);
    return replaceReferencedObject(current, anObject, refEntry, writer);
  }

  public static <T> T replaceReferencedObject(T current, T anObject, XrefEntry refEntry, PdfWriter writer) {
    // Reuses the ID and generation of the replaced object, so references to that object number
    // resolve to the new object.
    XrefEntry fixedEntry = new XrefEntry(refEntry.getID(), 0, refEntry.getGeneration());
    fixedEntry.setIsFree(false);
    writer.addReference(anObject, fixedEntry);
    return anObject;
  }

  public void setPassword(String userPassword, String ownerPassword) {
    // The owner password defaults to the user password; a null user password removes encryption
    // and the writer's own trailer.
    if (ownerPassword == null) {
      ownerPassword = userPassword;
    }
    if (userPassword == null) {
      trailer = null;
      encryption = null;
    } else {
      trailer = new PdfTrailer();
      trailer.generateAndAssignDocumentID();
      encryption = createEncryptionDict();
      EncryptionUtil.computeEncryptionKeys(ownerPassword, userPassword, encryption, trailer);
      trailer.setEncrypt(encryption);
    }
  }

  private EncryptionDict createEncryptionDict() {
    EncryptionDict encryption = new EncryptionDict();
    encryption.setFilter(STRINGS[0]);
    encryption.setV(2);
    encryption.setLength(128);
    encryption.setR(3);
    // The permissions are copied so adding the reserved flags does not change the writer's own
    // set.
    EnumSet<Permission> permsCopy = EnumSet.copyOf(getPermissions());
    permsCopy.addAll(Permission.getAllReserved());

    encryption.setP(permsCopy);
    encryption.setEncryptMetadata(getEncryptMetadata());
    return encryption;
  }

  public boolean isEncrypting() {
    if (encryption == null)
      return false;
    // Encryption applies only while a dictionary exists and no suspension is open; suspend and
    // resume calls must pair up.
    return (encryptionSuspendCount == 0) ? true : false;
  }

  public void suspendEncryption() {
    ++encryptionSuspendCount;
  }

  public void resumeEncryption() {
    --encryptionSuspendCount;
    // A resume without a matching suspend throws, but the count stays decremented.
    if (encryptionSuspendCount < 0)
      throw new PdfException(STRINGS[20]);
  }

  public Encryption getEncryption() {
    return encryption;
  }

  public final EnumSet<Permission> getPermissions() {
    return permissions;
  }

  public final void setPermissions(EnumSet<Permission> value) {
    // Stores a copy, so later changes to the caller's set do not affect this writer.
    permissions = EnumSet.copyOf(value);
  }

  public final boolean getEncryptMetadata() {
    return encryptMetadata;
  }

  public final void setEncryptMetadata(boolean value) {
    encryptMetadata = value;
  }

  public final PdfXrefTable getXrefTable() {
    return xrefTable;
  }

  public final IndentedStreamWriter getWriter() {
    return writer;
  }

  public final long getXrefOffset() {
    return xrefOffset;
  }

  public final void setXrefOffset(long value) {
    xrefOffset = value;
  }

  public final double getVersion() {
    return version;
  }

  public final void setVersion(double value) {
    // Versions below 1 are rejected, so the header never shows a version under 1.
    if (value < 1)
      throw new IllegalArgumentException(STRINGS[14]);
    version = value;
  }

  public final DocumentInformation getDocumentInformation() {
    return documentInformation;
  }

  public final void setDocumentInformation(DocumentInformation value) {
    documentInformation = value;
  }

  public final DocumentDescriptor getDocumentDescriptor() {
    return documentDescriptor;
  }


  private VersionMismatchAction versionMismatchAction = VersionMismatchAction.THROW;

  public final VersionMismatchAction getVersionMismatchAction() {
    return versionMismatchAction;
  }

  public final void setVersionMismatchAction(VersionMismatchAction value) {
    versionMismatchAction = value;
  }

  private URI baseUri;

  public final URI getBaseUri() {
    return baseUri;
  }

  public final void setBaseUri(URI value) {
    baseUri = value;
  }

  OutputIntentProvider outputIntentProvider;

  public final OutputIntentProvider getOutputIntentProvider() {
    return outputIntentProvider;
  }

  public final void setOutputIntentProvider(OutputIntentProvider value) {
    outputIntentProvider = value;
  }

  private boolean usePeerDocumentsForReferences;

  public final boolean getUsePeerDocumentsForReferences() {
    return usePeerDocumentsForReferences;
  }

  public final void setUsePeerDocumentsForReferences(boolean value) {
    usePeerDocumentsForReferences = value;
  }

  private DateTime signingTime;

  public final DateTime getSigningTime() {
    return signingTime;
  }

  public final void setSigningTime(DateTime value) {
    signingTime = value;
  }
}
