/*
 * Carries a single in-call result flag; the no-argument constructor leaves it false.
 */
package com.lordatia.iconvnet.bean;

public class HeadSetMsg {

    private boolean inCallResult;

    public void setInCallResult(boolean inCallResult) {
        this.inCallResult = inCallResult;
    }

    public boolean getInCallResult () {
        return inCallResult;
    }

    public HeadSetMsg() {
    }

    public HeadSetMsg(boolean inCallResult) {
        // Goes through the setter rather than assigning the field.
        setInCallResult(inCallResult);
    }
}
