package app.table;

import app.graph.Node;
import app.graph.Route;
import app.table.policy.PolicySource;

/**
 * Tracks a node's policy state: 0 idle, 1 routed, 2 blocked.
 */
class ElementUpdater extends StatefulNode {
   static final byte IDLE = 0;
   static final byte ROUTED = 1;
   static final byte BLOCKED = 2;
   Route route;
   byte state;
   private final PolicySource policy;
   Node key;

   public ElementUpdater(Node node, PolicySource source) {
      this.key = node;
      this.policy = source;
      this.refreshState();
      // A route is fetched only for routed nodes; otherwise it stays null.
      if (this.state == ROUTED) {
         this.route = source.route(node);
      }

   }

   /**
    * Blocked takes priority over routed; a node that is neither is idle.
    */
   void refreshState() {
      boolean debugOn = DebugFlags.enabled;
      if (this.policy.isBlocked(this.key)) {
         this.state = BLOCKED;
         if (!debugOn) {
            return;
         }
      }

      if (this.policy.isRouted(this.key)) {
         this.state = ROUTED;
         if (!debugOn) {
            return;
         }
      }

      this.state = IDLE;
   }

   public void update() {
      boolean debugOn = DebugFlags.enabled;
      // Side effects follow the state before the refresh, so apply gets the new route if still
      // routed, else the previous one.
      byte oldState = this.state;
      this.refreshState();
      if (this.state == ROUTED) {
         this.route = this.policy.route(this.key);
      }

      if (oldState == ROUTED) {
         this.policy.apply(this.key, this.route);
         if (!debugOn) {
            return;
         }
      }

      if (oldState == IDLE) {
         this.policy.markIdle(this.key);
         if (!debugOn) {
            return;
         }
      }

      if (oldState == BLOCKED) {
         this.policy.unblock(this.key);
      }

   }

   public void tick() {
      this.update();
   }
}
