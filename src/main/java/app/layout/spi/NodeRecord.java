/*
 * Stores per-node layout data: a node, a value, a kind byte, and references for parent, target,
 * extra and info. Public getters read these fields, and static package accessors let other classes
 * in the package read them and set parent, index and rank. Each constructor first resets parent,
 * target, extra and info to null, index to -1 and rank to Integer.MAX_VALUE. It then fills only
 * the fields it receives, so an unset field keeps these defaults.
 */
package app.layout.spi;

import app.graph.Node;

/**
 * Per-node layout record. Its kind is the caller's byte, 1, 4, or 1 only when ownsLabels holds and
 * RecordState.I is 0, depending on the constructor.
 */
class NodeRecord implements NodeLayoutRecord {
	private Node node;
	private Object value;
	private byte kind;
	private Object parent;
	private int index;
	private Object target;
	private Object extra;
	/**
	 * Stays at Integer.MAX_VALUE until setRank stores a value, just as index stays at -1 until
	 * setIndex runs.
	 */
	private int rank;
	private Object info;
	private RecordOwner owner;

	/**
	 * The parameter named info is stored in value and dslValue in parent, while the info field
	 * stays null.
	 */
	NodeRecord(Node node, Object info, Object dslValue, byte kind, RecordOwner owner) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = Integer.MAX_VALUE;
		this.info = null;
		this.node = node;
		this.value = info;
		this.parent = dslValue;
		this.kind = kind;
		this.owner = owner;
	}

	/**
	 * Here dslValue goes into value, labelRef into parent and target into target.
	 */
	NodeRecord(Node node, Object dslValue, Object labelRef, Object target, byte kind, RecordOwner owner) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = Integer.MAX_VALUE;
		this.info = null;
		this.node = node;
		this.value = dslValue;
		this.parent = labelRef;
		this.target = target;
		this.kind = kind;
		this.owner = owner;
	}

	/**
	 * Both value and target hold dslValue, and children goes into info. For example, ownsLabels
	 * true with RecordState.I equal to 1 gives kind 0.
	 */
	NodeRecord(Node node, Object dslValue, boolean ownsLabels, Object children, RecordOwner owner) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = Integer.MAX_VALUE;
		this.info = null;
		this.node = node;
		this.value = dslValue;
		this.target = dslValue;
		this.info = children;
		this.owner = owner;
		this.kind = (byte) (ownsLabels && RecordState.I == 0 ? 1 : 0);
	}

	NodeRecord(Node node, Object labelRef, Object dslValue, RecordOwner owner) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = Integer.MAX_VALUE;
		this.info = null;
		this.node = node;
		this.value = labelRef;
		this.target = dslValue;
		this.kind = (byte) 1;
		this.owner = owner;
	}

	NodeRecord(Node node, Object value, Object extra, Object target, RecordOwner owner) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = Integer.MAX_VALUE;
		this.info = null;
		this.node = node;
		this.value = value;
		this.extra = extra;
		this.target = target;
		this.kind = (byte) 4;
		this.owner = owner;
	}

	/**
	 * Copies every field from source except node, which comes from the argument. A source that is
	 * not a NodeRecord fails the cast with a ClassCastException.
	 */
	NodeRecord(Node node, NodeLayoutRecord source) {
		this.parent = null;
		this.index = -1;
		this.target = null;
		this.extra = null;
		this.rank = Integer.MAX_VALUE;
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
	 * Resolves target through owner instead of returning a stored node. getParent() does the same
	 * with parent.
	 */
	public Node getTarget() {
		return owner.resolveTarget(target);
	}

	public int getIndex() {
		return index;
	}

	public byte getKind() {
		return kind;
	}

	public Object getValue() {
		return value;
	}

	public Node getParent() {
		return owner.resolveParent(parent);
	}

	static Object targetOf(NodeRecord r) {
		return r.target;
	}

	/**
	 * Like setIndex and setRank, this returns the value it just stored.
	 */
	static Object setParent(NodeRecord r, Object parent) {
		r.parent = parent;
		return parent;
	}

	static Node getNode(NodeRecord r) {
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
