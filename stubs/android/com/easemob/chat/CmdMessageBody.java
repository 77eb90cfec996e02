// Stand-in for the EaseMob chat SDK (not served by any registry): content of a command (pass-through) message, its action.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
