/*
 * Spring Boot error controller mapped to server.error.path, or /error by default. It turns each
 * forwarded error request into an ApiResponse body, using the ErrorInfo that ErrorInfoBuilder
 * derives from the request.
 */
package com.alnomex.core.base.exception.handler;

import com.alnomex.core.base.model.ApiResponse;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.web.ErrorController;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${server.error.path:/error}")
public class GlobalErrorController implements ErrorController {

  @Autowired
  private ErrorInfoBuilder errorInfoBuilder;
  private static final String DEFAULT_ERROR_VIEW = "error";

  /**
   * Error path taken from the configured error properties
   */
  public String getErrorPath() {
    // Required by the ErrorController interface. The path is read from the builder's
    // ErrorProperties rather than the class mapping, so both must agree.
    return errorInfoBuilder.getErrorProperties().getPath();
  }

  @RequestMapping
  @ResponseBody
  public ApiResponse error(HttpServletRequest request) {
    ErrorInfo info = errorInfoBuilder.getErrorInfo(request);
    // The response code and message come from ErrorInfo, and the whole ErrorInfo object is also
    // attached as the payload.
    return new ApiResponse(info.getApiResponseCode(), info.getApiResponseMessage(), info);
  }
}
