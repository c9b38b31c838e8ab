package com.landatro.mociremrb.net.model;

import java.io.Serializable;

/**
 * The envelope of every answer of the business server: {errCode, errMsg, data}. errCode is text;
 * "0" is success. The session codes make RxContextObserver show the relogin dialog; the legacy
 * consult stack (ApiResponseHandler) shows the same dialog on 58.
 */
public class BaseModel<T> implements Serializable {

    private static final String CODE_OK = "0";
    /** Logged in on another device (single sign-on). */
    private static final String CODE_SSO = "57";
    /** The ticket is not known to the server. */
    private static final String CODE_TICKET = "58";
    /** The ticket has expired. */
    private static final String CODE_TICKET_EXPIRE = "59";
    /** The user has no patient yet. */
    private static final String CODE_NO_PATIENT = "60";

    private String errCode;
    private String errMsg;
    private T data;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }

    public boolean isDataRight() {
        return CODE_OK.equals(errCode);
    }

    public boolean isSSOError() {
        return CODE_SSO.equals(errCode);
    }

    public boolean isTicketError() {
        return CODE_TICKET.equals(errCode);
    }

    public boolean isTicketEXPIRE() {
        return CODE_TICKET_EXPIRE.equals(errCode);
    }

    public boolean isNoPatient() {
        return CODE_NO_PATIENT.equals(errCode);
    }
}
