/*
 * Answers every key with the same grid, taken from the updater owner's spatial index stage.
 */
package app.layout.force;

import app.util.LookupBase;

class ValueLookup extends LookupBase {

  private final StructureUpdater updater;

  ValueLookup(StructureUpdater updater) {
    this.updater = updater;
  }

  @Override
  public Object get(Object nodeKey) {
    return SpatialIndexStage.getGrid(StructureUpdater.ownerOf(updater));
  }
}
