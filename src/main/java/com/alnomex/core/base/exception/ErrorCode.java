/*
 * Error-code contract: an int code plus a way to replace the error's content from a map.
 */
package com.alnomex.core.base.exception;

import java.util.Map;

public interface ErrorCode {

    void setErrorContent(Map<String, Object> content);

    int getCode();
}
