package app.table;

/**
 * A recorded state that can be put back and redone.
 */
abstract class StatefulNode {
   /**
    * Puts the recorded state back.
    */
   public abstract void update();

   /**
    * Redoes what update undid.
    */
   public abstract void tick();
}
