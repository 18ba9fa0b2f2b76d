package app.table;

/**
 * Maps path coordinates between views.
 */
public interface PathMapper {
}
