/*
 * Passes a numeric code and a message straight to the ServiceException constructor.
 */
package com.alnomex.core.base.exception;

public class GatewayException extends ServiceException {
    public GatewayException(int code, String message) {
        super(code, message);
    }
}
