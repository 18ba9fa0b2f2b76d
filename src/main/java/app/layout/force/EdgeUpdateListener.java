/*
 * On each change event, writes the changed node's x, y, z position, and then its size, width and
 * height, into the grid held by the updater owner's spatial index stage.
 */
package app.layout.force;

class EdgeUpdateListener implements ChangeListener {
  
  private final StructureUpdater updater;
  
  EdgeUpdateListener(StructureUpdater updater) {
    this.updater = updater;
  }
  
  @Override
  public void onChange(EdgeChange edgeChange) {
    
    SpatialIndexStage.getGrid(StructureUpdater.ownerOf(updater)).put(edgeChange.getForceNode().getNode(), edgeChange.getX(),
            edgeChange.getY(), edgeChange.getZ());

    SpatialIndexStage.getGrid(StructureUpdater.ownerOf(updater)).putSize(edgeChange.getForceNode().getNode(), edgeChange.getSize(),
            edgeChange.getWidth(),edgeChange.getHeight());
    
  }
}
