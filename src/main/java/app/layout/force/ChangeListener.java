package app.layout.force;

/**
 * Told about every record after it has moved.
 */
public interface ChangeListener {
    void onChange(EdgeChange change);
}
