// Stand-in for UMeng push (not served): holds the alias callback type.
package com.umeng.message;

public final class UTrack {

    private UTrack() {
    }

    /** Result of an alias add or delete. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
