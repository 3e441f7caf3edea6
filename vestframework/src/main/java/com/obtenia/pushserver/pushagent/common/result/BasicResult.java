/*
 * Holds a success flag and an optional message as a serializable result. All four accessors are
 * final, so subclasses cannot override them.
 */
package com.obtenia.pushserver.pushagent.common.result;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BasicResult implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 517161603122400300L;
    private String message;
    /**
     * Starts false, so a result counts as failed until setSuccess(true) is called.
     */
    private boolean success = false;

    public final String getMessage() {
        return this.message;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
