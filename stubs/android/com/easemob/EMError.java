// Stand-in for the EaseMob chat SDK (not served by any registry): reasons a chat connection was lost.
package com.easemob;

public class EMError {

    /** The logged-in account was removed on the server. */
    public static final int USER_REMOVED = 1;
    /** The same account logged in on another device. */
    public static final int CONNECTION_CONFLICT = 2;
}
