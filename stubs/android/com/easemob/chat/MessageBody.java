// Stand-in for the EaseMob chat SDK (not served by any registry): base of a message's content.
package com.easemob.chat;

public abstract class MessageBody {
}
