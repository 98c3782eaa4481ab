/*
 * Builds an ErrorInfo from the error attributes the servlet container sets on a request forwarded
 * to the error page. The code and message come from the first ServiceException in the exception's
 * cause chain, or else from the HTTP status itself. The status field is the HTTP status in both
 * cases.
 */
package com.alnomex.core.base.exception.handler;

import com.alnomex.core.base.exception.ServiceException;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.web.ErrorProperties;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

@Component
public class ErrorInfoBuilder {

  @Autowired
  private ServerProperties serverProperties;

  public ErrorProperties getErrorProperties() {
    return serverProperties.getError();
  }

  /**
   * 从转发到错误页的请求中读取失败的状态码、路径和异常
   */
  public ErrorInfo getErrorInfo(HttpServletRequest request) {
    Integer statusCode = (Integer) request.getAttribute(RequestDispatcher.ERROR_STATUS_CODE);
    // A missing status attribute counts as 500, and HttpStatus.valueOf throws
    // IllegalArgumentException for a number with no constant.
    HttpStatus status = statusCode == null ? HttpStatus.INTERNAL_SERVER_ERROR : HttpStatus.valueOf(statusCode);
    String path = (String) request.getAttribute(RequestDispatcher.ERROR_REQUEST_URI);
    Throwable error = (Throwable) request.getAttribute(RequestDispatcher.ERROR_EXCEPTION);
    // Walks the causes so that a ServiceException wrapped by another exception still supplies its
    // own code.
    while (error != null && !(error instanceof ServiceException)) {
      error = error.getCause();
    }
    if (error != null) {
      ServiceException serviceException = (ServiceException) error;
      return new ErrorInfo(serviceException.getCode(), serviceException.getErrorMessage(), path, status.value());
    }
    // For example, an unknown path gives code 404, message "Not Found", the path, and status 404.
    return new ErrorInfo(status.value(), status.getReasonPhrase(), path, status.value());
  }
}
