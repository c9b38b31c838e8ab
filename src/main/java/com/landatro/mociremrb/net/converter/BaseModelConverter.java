package com.landatro.mociremrb.net.converter;

import com.landatro.mociremrb.common.rx.AppException;
import com.landatro.mociremrb.net.model.BaseModel;

import okhttp3.Response;

/**
 * Parses a {@link BaseModel} answer. A session error (single sign-on, unknown or expired ticket)
 * ends the request with an {@link AppException}, which RxContextObserver turns into the relogin
 * dialog; every other errCode reaches onNext, where the callers handle it (70, 81, 906, ...).
 */
public abstract class BaseModelConverter<T> extends JsonConverter<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        T result = super.convertResponse(response);
        if (result instanceof BaseModel) {
            BaseModel model = (BaseModel) result;
            if (model.isSSOError() || model.isTicketError() || model.isTicketEXPIRE()) {
                throw new AppException(model);
            }
        }
        return result;
    }
}
