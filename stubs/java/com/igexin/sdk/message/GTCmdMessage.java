// Stand-in for Getui's com.igexin.sdk.message.GTCmdMessage (Getui SDK, not served here): the receipt of a command
// (bind alias, set tag ...), identified by its action code.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
