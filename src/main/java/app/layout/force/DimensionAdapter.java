package app.layout.force;

import app.layout.grid.LayoutSpan;

/**
 * Wraps a LayoutSpan as a Dimension. Every member passes through to the span member of the same
 * name.
 */
class DimensionAdapter implements Dimension {
  
  private final LayoutSpan span;
  
  DimensionAdapter(LayoutSpan span) {
    this.span = span;
  }
  
  @Override
  public double getEnd() {
    return span.getEnd();
  }
  
  @Override
  public double getStart() {
    return span.getStart();
  }
  
  @Override
  public double getSize() {
    return span.getSize();
  }
  
  @Override
  public void setStart(double start) {
    span.setStart(start);
  }
  
  @Override
  public double getMaximum() {
    return span.getMaximum();
  }
  
  @Override
  public void setSize(double size) {
    span.setSize(size);
  }
  
  @Override
  public double getMinimum() {
    return span.getMinimum();
  }
}
