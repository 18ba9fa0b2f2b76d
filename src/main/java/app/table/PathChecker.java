package app.table;

/**
 * Checks a path for conflicts.
 */
public interface PathChecker {
}
