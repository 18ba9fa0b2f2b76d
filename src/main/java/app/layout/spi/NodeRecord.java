package app.layout.spi;

/**
 * Per-node layout record. Its kind is the caller's byte, 1, 4, or 1 only when ownsLabels holds and
 * s.I is 0, depending on the constructor.
 */
class NodeRecord implements h {
	private b.k.c node;
	private Object value;
	private byte kind;
	private Object parent;
	private int index;
	private Object target;
	private Object extra;
	private int rank;
	private Object info;
	private F owner;

	/**
	 * Stores the info argument in value and dslValue in parent, not in the fields named like them.
	 */
	NodeRecord(b.k.c node, Object info, Object dslValue, byte kind, F owner) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		// Integer.MAX_VALUE marks a rank not yet set, as index -1 marks no index. Every
		// constructor applies both defaults before its own assignments.
		this.rank = 0x7fffffff;
		this.info = null;
		this.node = node;
		this.value = info;
		this.parent = dslValue;
		this.kind = kind;
		this.owner = owner;
	}

	NodeRecord(b.k.c node, Object dslValue, Object labelRef, Object target, byte kind, F owner) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = 0x7fffffff;
		this.info = null;
		this.node = node;
		this.value = dslValue;
		this.parent = labelRef;
		this.target = target;
		this.kind = kind;
		this.owner = owner;
	}

	NodeRecord(b.k.c node, Object dslValue, boolean ownsLabels, Object children, F owner) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = 0x7fffffff;
		this.info = null;
		this.node = node;
		this.value = dslValue;
		this.target = dslValue;
		this.info = children;
		this.owner = owner;
		this.kind = (byte) (ownsLabels && s.I == 0 ? 1 : 0);
	}

	NodeRecord(b.k.c node, Object labelRef, Object dslValue, F owner) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = 0x7fffffff;
		this.info = null;
		this.node = node;
		this.value = labelRef;
		this.target = dslValue;
		this.kind = (byte) 1;
		this.owner = owner;
	}

	NodeRecord(b.k.c node, Object value, Object extra, Object target, F owner) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = 0x7fffffff;
		this.info = null;
		this.node = node;
		this.value = value;
		this.extra = extra;
		this.target = target;
		this.kind = (byte) 4;
		this.owner = owner;
	}

	/**
	 * Copies every field except node from source. Source must be a NodeRecord, or the cast throws
	 * ClassCastException.
	 */
	NodeRecord(b.k.c node, h source) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = 0x7fffffff;
		this.info = null;
		NodeRecord sourceRecord = (NodeRecord) source;
		this.node = node;
		this.value = sourceRecord.value;
		this.info = sourceRecord.info;
		this.kind = sourceRecord.kind;
		this.extra = sourceRecord.extra;
		this.parent = sourceRecord.parent;
		this.index = sourceRecord.index;
		this.rank = sourceRecord.rank;
		this.target = sourceRecord.target;
		this.owner = sourceRecord.owner;
	}

	/**
	 * Resolves target through owner instead of returning a stored node. a() does the same with
	 * parent.
	 */
	public b.k.c b() {
		return owner.b(target);
	}

	public int e() {
		return index;
	}

	public byte d() {
		return kind;
	}

	public Object c() {
		return value;
	}

	public b.k.c a() {
		return owner.e(parent);
	}

	static Object targetOf(NodeRecord r) {
		return r.target;
	}

	/**
	 * The setters return the value just stored, so callers can assign and use it in one
	 * expression.
	 */
	static Object setParent(NodeRecord r, Object parent) {
		r.parent = parent;
		return parent;
	}

	static b.k.c getNode(NodeRecord r) {
		return r.node;
	}

	static int setIndex(NodeRecord r, int index) {
		r.index = index;
		return index;
	}

	static Object getParentRef(NodeRecord r) {
		return r.parent;
	}

	static Object getInfo(NodeRecord r) {
		return r.info;
	}

	static int setRank(NodeRecord r, int rank) {
		r.rank = rank;
		return rank;
	}

	static int getRank(NodeRecord r) {
		return r.rank;
	}

	static Object getExtra(NodeRecord r) {
		return r.extra;
	}

	static Object getValue(NodeRecord r) {
		return r.value;
	}
}
