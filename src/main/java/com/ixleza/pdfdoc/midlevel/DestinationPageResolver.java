/*
 * Fixes a destination's target page once the document catalog is complete. It finds the page-tree
 * kid whose source proxy equals the destination's current page and points the destination at that
 * kid. When no kid matches, it drops the destination state, and in both cases it then lets the
 * memo be written.
 */
package com.ixleza.pdfdoc.midlevel;

class DestinationPageResolver implements TaskHandler<DestinationMemo>
{
  final DestinationMemo owner;

  private DestinationPageResolver(DestinationMemo owner)
  {
    this.owner = owner;
  }

  @Override
  public boolean task(TaskContext context, TaskEvent<DestinationMemo> event)
  {
    if (event.eventType != DocumentEvent.CATALOG_COMPLETE)
      return false;

    DestinationMemo memo = event.memo;
    DestinationState state = (DestinationState) memo.getState();
    // Only a PdfDocumentSource sender supplies the page tree, so any other sender is rejected with
    // an exception.
    if (!(event.sender instanceof PdfDocumentSource))
      throw new IllegalArgumentException(errorMessage);

    PdfDocumentSource doc = (PdfDocumentSource) event.sender;

    boolean found = false;
    for (AnnotationProxy kid : doc.getPages().getKids())
    {
      if (kid.getSourceProxy().equals(state.getDestination().getPage()))
      {
        state.getDestination().setPage((kid));
        found = true;
        break;
      }
    }
    if (!found)
      memo.setState(null);

    // The delay is released whether or not a page matched.
    event.memo.setDelayWriting(false);
    return true;
  }

  private static final String errorMessage = decode("");

  // strings are stored XOR-encoded and decoded when the class loads
  private static String decode(String encoded)
  {
    // Each character is XORed with one of five keys picked by its position modulo 5; because XOR
    // is its own inverse, applying the routine twice restores the input.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 88;
          break;
        case 1:
          key = 77;
          break;
        case 2:
          key = 37;
          break;
        case 3:
          key = 82;
          break;
        default:
          key = 103;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
