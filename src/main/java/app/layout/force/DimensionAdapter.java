package app.layout.force;

import app.layout.grid.LayoutSpan;

/**
 * Wraps a LayoutSpan as a Dimension. Getters read differently named span getters (getEnd reads
 * getStart, getSize reads getEnd, and so on); setters pass through by name.
 */
class DimensionAdapter implements Dimension {
  
  private final LayoutSpan span;
  
  DimensionAdapter(LayoutSpan span) {
    this.span = span;
  }
  
  @Override
  public double getEnd() {
    return span.getStart();
  }
  
  @Override
  public double getStart() {
    return span.getMinimum();
  }
  
  @Override
  public double getSize() {
    return span.getEnd();
  }
  
  @Override
  public void setStart(double start) {
    span.setStart(start);
  }
  
  @Override
  public double getMaximum() {
    return span.getSize();
  }
  
  @Override
  public void setSize(double size) {
    span.setSize(size);
  }
  
  @Override
  public double getMinimum() {
    return span.getMaximum();
  }
}
