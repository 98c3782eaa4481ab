/*
 * Exception fixed to SESSION_TIME_OUT's code 401 and message, passed to GatewayException's
 * constructor.
 */
package com.alnomex.core.base.exception;

public class SessionExpireException extends GatewayException {
    public SessionExpireException() {
        super(ServiceError.SESSION_TIME_OUT.getCode(), ServiceError.SESSION_TIME_OUT.getMessage());
    }
}
