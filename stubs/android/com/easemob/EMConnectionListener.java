// Stand-in for the EaseMob chat SDK (not served by any registry): told when the chat connection comes up or goes down.
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    /** error is one of the EMError codes. */
    void onDisconnected(int error);
}
