// Stand-in for the EaseMob chat SDK (not served by any registry): error thrown by chat calls, e.g. a missing message attribute.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
