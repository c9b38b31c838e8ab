package com.landatro.mvplib.rx.bus;

/**
 * An event on the RxBus: the code tells subscribers what happened, the message carries its data
 * (for the pay callbacks, the extData or result JSON).
 */
public class BusEvent {

    private final int code;
    private final String message;

    public BusEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
