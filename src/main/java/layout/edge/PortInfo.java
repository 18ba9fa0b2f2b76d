package layout.edge;

/**
 * A type tag of an edge or of its path.
 */
class PortInfo
{
  /** The info of type 1. */
  static final PortInfo UNIT_INFO = new PortInfo((byte) 1);

  private final byte type;

  PortInfo(byte type)
  {
    this.type = type;
  }

  byte getType()
  {
    return type;
  }
}
