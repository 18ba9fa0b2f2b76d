package com.intellij.crypto;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class KeyVerifierTest {

    @Test
    void validateFailsForAnyKeyAndUser() {
        // The hidden key data is empty, so the class cannot initialise: first use and every later one fail.
        String[][] cases = {{"1f2e3d", "alice"}, {"", ""}, {"not hex", "bob"}, {null, null}};
        for (String[] c : cases) {
            assertThrows(LinkageError.class, () -> KeyVerifier.validate(c[0], c[1]));
        }
    }
}
