/*
 * Runtime exception carrying a ServiceError, an int code and an error text. It is built either
 * from a raw code and text, where the code is mapped back to a ServiceError, or from a
 * ServiceError whose template may be formatted with arguments. getMessage renders both as
 * "[code:text]".
 */
package com.alnomex.core.base.exception;

public class ServiceException extends RuntimeException {
  private static final long serialVersionUID = -3434467003214522941L;
  private final ServiceError serviceError;
  private final int code;
  private final String errorMessage;
  private String[] params;
  private boolean printStack = false;
  //1,添加构造，errorCode + msg
  public ServiceException(int code, String message) {
    // Delegates with printStack false.
    this(code, message, false);
  }

  //2,添加构造，errorCode + msg + printStack
  public ServiceException(int code, String message, boolean printStack) {
    this.code = code;
    this.errorMessage = message;
    this.printStack = printStack;
    // A code not found among ServiceError constants falls back to UN_FOUND_ERROR while keeping the
    // caller's own code. For example, code 7 yields serviceError UN_FOUND_ERROR and getCode() 7.
    ServiceError se = ServiceError.getServiceErrorByCode(code);
    if (se == null) {
      se = ServiceError.UN_FOUND_ERROR;
    }
    this.serviceError = se;
  }

  /**
   * Params are only stored here and play no part in getMessage.
   */
  public void setParams(String... params) {
    this.params = params;
  }

  public String[] getParams() {
    return this.params;
  }

  //3,添加构造，ServiceError
  public ServiceException(ServiceError serviceError) {
    // Delegates with printStack false, so the message is the unformatted template.
    this(serviceError, false);
  }

  public ServiceException(ServiceError serviceError, boolean printStack) {
    this.serviceError = serviceError;
    this.code = serviceError.getCode();
    this.errorMessage = serviceError.getMessage();
    this.printStack = printStack;
  }

  /**
   * Of the constructors shown, only this one passes a message and cause to RuntimeException, so
   * only here does getCause() return non-null.
   */
  public ServiceException(ServiceError serviceError, Throwable cause) {
    super(serviceError.getMessage(), cause);
    this.serviceError = serviceError;
    this.code = serviceError.getCode();
    // printStack keeps its default of false in this constructor.
    this.errorMessage = serviceError.getMessage();
  }

  //4,添加构造，ServiceError + 参数
  public ServiceException(ServiceError serviceError, boolean printStack, Object... params) {
    this.serviceError = serviceError;
    this.code = serviceError.getCode();
    // Formats the template with the arguments, so for a template with one %s and argument "x", the
    // text ends with "x".
    this.errorMessage = serviceError.getMessage(params);
    this.printStack = printStack;
  }

  public ServiceError getServiceError() {
    return this.serviceError;
  }

  public int getCode() {
    return this.code;
  }

  /**
   * Overridden so the code always appears. SESSION_TIME_OUT, for example, renders as "[401:"
   * followed by its message and "]".
   */
  @Override
  public String getMessage() {
    return "[" + this.code + ":" + this.errorMessage + "]";
  }

  public String getErrorMessage() {
    return this.errorMessage;
  }

  public boolean isPrintStack() {
    return this.printStack;
  }


}
