/*
 * Event object pairing a PD01 call detail with what to do with it; both fields are public and can
 * change after creation.
 */
package com.lordatia.iconvnet.pd01.bean;

import com.lordatia.iconvnet.pd01.database.entity.PD01CallDetail;

/**
 * PD01 twin of CallDetailAction: action 0 adds the detail, 1 removes it, 2 calls back.
 */
public class PD01CallDetailAction {

    public int action;

    public PD01CallDetail detail;

    public PD01CallDetailAction(int action, PD01CallDetail detail) {
        this.action = action;
        this.detail = detail;
    }

}
