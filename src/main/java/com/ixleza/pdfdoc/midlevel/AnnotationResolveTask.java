/*
 * Handles a task event for one annotation by remapping its appearance and source references
 * through the task context and then releasing its delayed write; true means the event was handled,
 * false that it was ignored.
 */
package com.ixleza.pdfdoc.midlevel;

class AnnotationResolveTask implements TaskHandler<Annotation>
{
  final Annotation target;

  private AnnotationResolveTask(Annotation target)
  {
    this.target = target;
  }

  @Override
  public boolean task(TaskContext context, TaskEvent<Annotation> event)
  {
    if (event.eventType != DocumentEvent.BEGIN_WRITE_PAGE && event.eventType != DocumentEvent.END_DOCUMENT)
      return false;
    // For a page-write event whose sender is a page or null, the annotation is handled only if
    // that page lists it among its annotations.
    if (event.eventType == DocumentEvent.BEGIN_WRITE_PAGE
        && ((event.sender == null) || (event.sender instanceof PdfPage)))
    {
      PdfPage page = (PdfPage) event.sender;
      if ((page == null) || !page.getAnnots().contains(event.memo))
        return false;
    }
    Annotation memo = event.memo;
    if (Annotation.getAppearanceRef(memo) != null)
    {
      AppearanceDict mapped = context.getObject(Annotation.getAppearanceRef(memo)) instanceof AppearanceDict ? (AppearanceDict) context.getObject(Annotation.getAppearanceRef(memo)) : null;
      // If the context maps the reference to a different AppearanceDict, that object replaces it;
      // if it maps to the same object or to a non-AppearanceDict, the reference becomes null.
      AppearanceDict replacement = Annotation.getAppearanceRef(memo) != mapped ? mapped : null;
      Annotation.setAppearanceRef(memo, replacement);
    }
    if (Annotation.getSourceRef(memo) != null)
    {
      BaseAnnotation mapped = context.getObject(Annotation.getSourceRef(memo)) instanceof BaseAnnotation ? (BaseAnnotation) context.getObject(Annotation.getSourceRef(memo)) : null;
      BaseAnnotation replacement = Annotation.getSourceRef(memo) != mapped ? mapped : null;
      Annotation.setSourceRef(memo, replacement);
    }
    memo.setDelayWriting(false);
    return true;
  }
}
