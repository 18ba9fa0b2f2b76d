package app.diagram.view;

/**
 * Where a label sits on a row or column: the element's key, inside or outside, and a ratio.
 */
final class AttachmentParameter {
    
    final Object key;
    final boolean inside;
    final double ratio;
    
    AttachmentParameter( Object key, boolean inside, double ratio )
    {
        this.key = key;
        this.inside = inside;
        this.ratio = ratio;
    }
}
