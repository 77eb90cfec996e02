package com.yq.hzd.ui.wallet.usedInChat;

/**
 * 聊天转账: the chat transfer screen is not part of this app; the pay popup keeps its request code and last
 * order's serial number here.
 */
public class TransferAccountsActivity {

    /** Request code of the pay password asked for a transfer. */
    public static final int EDIT_PSW = 1001;

    /** Serial number of the last transfer's WeChat order. */
    public static String serial;
}
