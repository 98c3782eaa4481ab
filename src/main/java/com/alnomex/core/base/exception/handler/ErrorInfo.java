/*
 * Holds one error's response code and message, with its request path and HTTP status.
 */
package com.alnomex.core.base.exception.handler;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ErrorInfo {
  private int apiResponseCode;
  private String apiResponseMessage;
  private String path;
  private int status;
}
