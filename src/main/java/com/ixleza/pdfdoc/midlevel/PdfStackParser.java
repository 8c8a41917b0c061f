/*
 * Parses a PostScript-like token stream with an operand stack. run reads tokens from the lexer,
 * skips comments and turns each token into a PdfObject through the procs table; it pushes plain
 * objects and executes procedure objects, which work on the stack through push, pop, index, exch
 * and mark operations. A run returns false when tokens run out, and true after a terminal
 * procedure or a setIsTerminal call. load and loadFromSpecific resolve xref entries, either from
 * an object stream or by running a sub-parser at the entry's offset, and cache the result.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.PdfParseException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.stream.ImageInputStream;

@AtalaInternal
public class PdfStackParser
{
  /**
   * Table that maps tokens to objects, including executable procedures; it can be replaced through
   * setProcs.
   */
  ParserProcs procs = ParserFactory.getProcs();
  ImageInputStream input;
  PdfReader document = null;
  /**
   * The end of the list is the top of the stack.
   */
  private ArrayList<PdfObject> operandStack;
  /**
   * While above zero, procedure tokens with non-empty text are pushed rather than executed.
   */
  int procDepth;
  PdfLexer scanner;
  PdfPage page = null;
  /**
   * Set by setIsTerminal during a procedure so that run returns true after that procedure; run
   * resets it.
   */
  boolean terminal = false;

  public PdfStackParser(PdfReader doc, ImageInputStream open) {
    document = doc;
    operandStack = new ArrayList<PdfObject>();
    procDepth = 0;
    input = open;
    scanner = new PdfLexer(input);
  }

  public final boolean run()
  {
    try
    {
      while (true)
      {
        PdfToken t = scanner.getToken();
        if (t == null)
          return false;
        if (t.getTokenType() != PdfTokenType.COMMENT)
        {
          PdfObject o = getObjectFromToken(t);
          if (o == null)
          {
            // The default stops the run with false; subclasses may override this hook.
            if (propagateError())
              return false;
          }
          if (o.getType() == PdfObjectType.PROCEDURE)
          {
            PdfProcedure proc = (PdfProcedure) o;
            // inside a procedure, a procedure token with non-empty text is pushed instead of executed
            if (inExecProc() && !t.getText().equals(""))
            {
              push(o);
            }
            else
            {
              proc.execute(this);
            }
            if (proc.isTerminal())
              return true;
            if (this.terminal)
            {
              // Cleared before returning so the next run call does not stop at once.
              this.terminal = false;
              return true;
            }
          }
          else
            push(o);
        }
      }
    }
    catch (IOException e)
    {
      throw new PdfParseException(e.getMessage());
    }
  }

  protected boolean propagateError()
  {
    return true;
  }

  protected final PdfObject getObjectFromToken(PdfToken t)
  {
    return PdfObject.fromToken(t, procs);
  }

  public final void setIsTerminal()
  {
    terminal = true;
  }

  public int depth()
  {
    return operandStack.size();
  }

  public final PdfObject pop()
  {
    int depth = depth();
    // Popping an empty stack is reported as a parse error rather than an index exception.
    if (depth == 0)
      throw new PdfParseException(messages[12]);
    return operandStack.remove(depth - 1);
  }

  public final PdfObject popAs(PdfObjectType type)
  {
    PdfObject ret = index(0);
    // The top is checked before it is removed, so a mismatched object stays on the stack.
    if (ret.getType() != type)
    {
      throw new PdfException(messages[10] + type.toString()
          + messages[9] + ret.getType().toString());
    }
    return pop();
  }

  public final void push(PdfObject item)
  {
    operandStack.add(item);
  }

  public PdfObject index(int idx)
  {
    int depth = depth();
    if (idx >= depth)
    {
      throw new PdfParseException(messages[7]);
    }
    // Index 0 is the top; with three items, index(1) reads list position 1, the item just below
    // the top.
    return operandStack.get(depth - idx - 1);
  }

  public final void dup()
  {
    push(index(0));
  }

  public final void exch()
  {
    int depth = depth();
    if (depth < 2)
      throw new PdfParseException(messages[0]);
    // Example: with b on top of a, the pops give i=b and j=a, and pushing i then j leaves a on
    // top.
    PdfObject i = pop();
    PdfObject j = pop();
    push(i);
    push(j);
  }

  public final int countToMark(MarkType markType)
  {
    int depth = depth();
    // Scans down from the top and returns how many items lie above the nearest mark of the given
    // type; marks of other types count as ordinary items. For a stack of mark, x, y the result is
    // 2, and with no such mark it is -1.
    for (int i = 0; i < depth; i++)
    {
      PdfObject item = operandStack.get(depth - i - 1);
      if (item.getType() == PdfObjectType.MARK)
      {
        PdfMark mark = (PdfMark) item;
        if (mark.getMarkType() == markType)
          return i;
      }
    }
    return -1;
  }

  public final PdfObject[] popThroughMark(MarkType markType)
  {
    int count = countToMark(markType);
    if (count < 0)
      throw new PdfParseException(messages[11] + markType.toString());
    PdfObject[] items = new PdfObject[count];
    // Fills the array from its end so the items keep bottom-to-top order, so mark, x, y yields {x,
    // y}; the final pop removes the mark itself.
    for (int i = count; --i >= 0;)
    {
      items[i] = pop();
    }
    pop();
    return items;
  }

  public final void execProcBegin()
  {
    procDepth++;
  }

  public final void execProcEnd()
  {
    procDepth--;
    // An end without a matching begin leaves the counter negative and throws.
    if (procDepth < 0)
      throw new PdfParseException(messages[8]);
  }

  public final boolean inExecProc()
  {
    return (procDepth > 0);
  }

  public PdfObject loadFromSpecific(XrefEntry entry, boolean cache) throws IOException
  {

    // Unlike load, a null or free entry here is an error rather than a null result.
    if (entry == null || entry.getIsFree())
    {
      throw new IllegalArgumentException(messages[1]);
    }
    ImageInputStream input = this.input;
    // The position is saved so the shared stream can be put back for the caller after the object
    // is read.
    long oldPos = input.getStreamPosition();
    // An object loaded earlier is returned from the entry's cache without reading.
    if (entry.getObj() != null)
      return entry.getObj();

    PdfLexer scanner = new PdfLexer(input);
    PdfObject obj = null;
    // A stream ID of -1 marks an object stored directly at a file offset; otherwise the object
    // lives inside an object stream fetched through the document.
    if (entry.getStreamID() != -1)
    {
      ObjectStream objStream = document.getObject(entry.getStreamID(),
                                                  entry.getGeneration(), ObjectStream.class);
      obj = objStream.getObjectById(entry.getID(), document);
    }
    else
    {
      // The sub-parser reads from the same stream, so seeking the new lexer positions it at the
      // object; whatever is on top of its stack after run is taken as the object definition.
      PdfStackParser sub = new PdfStackParser(document, input);
      scanner.seekTo(entry.getOffset());
      try
      {
        sub.run();
        obj = sub.pop();
      }
      catch (Exception e)
      {
        throw new PdfParseException(messages[2]);
      }
      if (obj.getType() != PdfObjectType.OBJECT_DEF)
      {
        throw new PdfException(messages[3] + obj + messages[5]
            + entry.getID() + messages[6]);
      }
      PdfIndirectObject hdr = (PdfIndirectObject) obj;
      // The definition's ID must match the xref entry, which catches an offset that points at a
      // different object.
      if (hdr.getId() != entry.getID())
      {
        throw new PdfParseException(String.format(messages[4], entry.getID(), hdr.getId()));
      }
    }
    // The inner object is unwrapped and cached in the entry, so later loads return it directly.
    entry.setObj(((PdfIndirectObject) obj).getObject(null));
    scanner.seekTo(oldPos);
    return entry.getObj();
  }

  public final PdfObject load(int id, int gen, boolean cache) throws IOException
  {
    ImageInputStream input = this.input;
    long oldPos = input.getStreamPosition();
    // Looks up the entry by ID and generation; an absent or free entry yields null instead of an
    // exception.
    XrefEntry entry = document.getXrefTable().get(id, gen);
    if (entry == null || entry.getIsFree())
      return null;
    if (entry.getObj() != null)
      return entry.getObj();
    PdfLexer scanner = new PdfLexer(input);
    PdfObject obj = null;
    if (entry.getStreamID() != -1)
    {
      ObjectStream objStream = document.getObject(entry.getStreamID(),
                                                  entry.getGeneration(),
                                                  ObjectStream.class);
      obj = objStream.getObjectById(id, document);
    }
    else
    {
      PdfStackParser sub = new PdfStackParser(document, input);
      scanner.seekTo(entry.getOffset());
      try
      {
        sub.run();
        obj = sub.pop();
      }
      catch (Exception e)
      {
        throw new PdfParseException(messages[17] + e.getMessage());
      }
      if (obj.getType() != PdfObjectType.OBJECT_DEF)
      {
        throw new PdfException(messages[18] + obj + messages[14] + id
            + messages[13]);
      }
      PdfIndirectObject hdr = (PdfIndirectObject) obj;
      if (hdr.getId() != entry.getID())
      {
        throw new PdfParseException(messages[15] + entry.getID() + messages[16]
            + hdr.getId() + "");
      }
    }
    entry.setObj(((PdfIndirectObject) obj).getObject(null));
    scanner.seekTo(oldPos);
    return entry.getObj();

  }


  public PdfLexer getScanner()
  {
    return scanner;
  }

  public ParserProcs getProcs()
  {
    return procs;
  }

  public final void setProcs(ParserProcs procs)
  {
    this.procs = procs;
  }

  public final PdfPage getPage()
  {
    return page;
  }

  public final void setPage(PdfPage page)
  {
    this.page = page;
  }

  public final PdfReader getDocument()
  {
    return document;
  }

  public final void setDocument(PdfReader document)
  {
    this.document = document;
  }

  public Object getResource(ResourceHolder holder, ResourceKey key, String id)
  {
    Object ret = null;
    // The holder is searched first and the current page is the fallback; null means neither one
    // supplied the resource.
    if (holder != null)
      ret = holder.getResource(key, id);
    if ((ret == null) && (page != null))
      ret = page.getResource(key, id);
    return ret;
  }

  public Object getResourceClass(ResourceHolder holder, ResourceKey key)
  {
    Object ret = null;
    if (holder != null)
      ret = holder.getResourceClass(key);
    if ((ret == null) && (page != null))
      ret = page.getResourceClass(key);
    return ret;
  }

  // message strings are stored XOR-encoded and decoded when the class loads
  private static final String[] messages = new String[] {
          "", "", "", "", "", "", "", "", "", "",
          "", "", "", "", "", "", "", "", ""
  };

  /**
   * Decodes every message once when the class is initialized, before any method can use them.
   */
  static
  {
    for (int i = 0; i < messages.length; i++)
      messages[i] = decode(messages[i]);
  }

  /**
   * XORs each character with one of five keys chosen by position modulo 5 and interns the result,
   * so equal messages share one instance.
   */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 29;
          break;
        case 1:
          key = 124;
          break;
        case 2:
          key = 105;
          break;
        case 3:
          key = 107;
          break;
        default:
          key = 53;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
