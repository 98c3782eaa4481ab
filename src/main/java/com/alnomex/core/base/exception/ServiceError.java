/*
 * Fixed set of service errors, each pairing an int code with a message template. Callers find a
 * constant by code, or format its template with arguments.
 */
package com.alnomex.core.base.exception;

import java.util.Map;

public enum ServiceError implements ErrorCode {
  common_error(400, "操作错误"),
  SESSION_TIME_OUT(401, "登录会话超时,请退出重新登录"),
  SERVICE_NOT_FOUND(402, "服务未找到"),
  SERVICE_NOT_ACCESS(403, "服务不可用"),
  REQUEST_URI_ERROR(412, "请求路径异常"),
  REQUEST_PARAMETER_ERROR(413, "请求参数异常"),
  NOT_ALLOW_ACCESS_INTERFACE(414, "url无访问权限"),
  NOT_ALLOW_ACCESS_DATA(415, "数据无访问权限"),
  UN_FOUND_ERROR(444, "未知的异常"),

  //传入参数模式的异常
  common_error_param(499, "操作错误%s"),

  //用户模块
  PASSWORD_ERROR(10012, "密码错误"),
  USER_NOT_EXISTS(10010, "用户不存在"),
  ;

  private final int code;
  private String message;
  private String gwInfo;

  private ServiceError(int code, String msg) {
    this.code = code;
    this.message = msg;
  }

  @Override
  public int getCode() {
    return this.code;
  }

  public String getMessage() {
    return this.message;
  }

  /**
   * String.format fills %s placeholders in order. A template without them, such as that of 413,
   * returns unchanged and ignores the extra arguments.
   */
  public String getMessage(Object... params) {
    return String.format(this.message, params);
  }

  /**
   * Overwrites fields of a shared enum constant, so the new message is seen by every later user of
   * this constant in the JVM. A map missing "message" sets the message to null, and a non-String
   * value throws ClassCastException.
   */
  @Override
  public void setErrorContent(Map<String, Object> content) {
    this.message = (String)content.get("message");
    this.gwInfo = (String)content.get("gwError");
  }

  /**
   * Linear scan over values(). The first constant with a matching code wins, and an unmatched code
   * such as 999 returns null.
   */
  public static ServiceError getServiceErrorByCode(int code) {
    for (ServiceError error : values()) {
      if (error.getCode() == code) {
        return error;
      }
    }
    return null;
  }
}
