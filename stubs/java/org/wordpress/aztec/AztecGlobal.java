// Stand-in for the Aztec fork's global settings object (obfuscated org.wordpress.aztec.v_2, not served here): the
// one switch the app calls, kept for the editors to read.
package org.wordpress.aztec;

public class AztecGlobal {
    public static final AztecGlobal INSTANCE = new AztecGlobal();

    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
