package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * Joins the hall that owns this invite code.
 */
public class InvitationCodeRequest extends BaseRequest {

    /**
     * The code is sent as typed; no trimming or case change is done here.
     */
    private String invitationCode;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
