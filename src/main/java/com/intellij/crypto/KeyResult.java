package com.intellij.crypto;

/**
 * What the checks read from a licence key.
 */
public class KeyResult {

    /** Set once every check has passed. */
    public boolean valid;
    /** The key's version, from its header. */
    public int version;
    /** The user name stored in the key. */
    public String name;
}
