// Stand-in for the EaseMob chat SDK (not served by any registry): receives chat events from EMChatManager.
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
