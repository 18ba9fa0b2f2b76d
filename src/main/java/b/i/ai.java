package b.i;

import b.k.M;
import b.k.b_2;
import b.k.c;
import b.k.d;
import b.k.w;
import b.k.x;

/**
 * Short name of a layout graph.
 */
public interface ai {
  /** The data provider registered under the key. */
  M c(Object key);

  /** Registers a data provider. */
  void a(Object key, M provider);

  /** Removes a data provider. */
  void c_4(Object key);

  /** A new node map. */
  x D();

  /** Disposes a node map. */
  void a(x map);

  /** A cursor over the nodes. */
  w l();

  /** A cursor over the edges. */
  d b_5();

  /** Left x of the node's box. */
  double b_8(c node);

  /** Top y of the node's box. */
  double j(c node);

  /** Width of the node's box. */
  double h_3(c node);

  /** Height of the node's box. */
  double f_3(c node);

  /** Centre x. */
  double c(c node);

  /** Centre y. */
  double l(c node);

  /** Moves the node's centre. */
  void a(c node, double x, double y);

  /** The node's box. */
  b.j.i k(c node);

  /** The node's box. */
  b.j.i d(Object node);

  /** Sets the edge's target point relative to the target's centre. */
  void a(b_2 edge, b.j.M point);

  /** The edge's target point relative to the target's centre. */
  b.j.M a_10(b_2 edge);
}
