/*
 * Checks error lookup by code, the fallback for unknown codes, and message formatting with a
 * parameter.
 */
package com.alnomex.core.base.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ErrorCodeTest {

  @Test
  public void errorsAreFoundByCode() {
    assertEquals(ServiceError.SESSION_TIME_OUT, ServiceError.getServiceErrorByCode(401));
    // A code that no constant uses looks up as null instead of throwing.
    assertNull(ServiceError.getServiceErrorByCode(777));
    assertEquals(GatewayError.USER_NOT_EXISTS, GatewayError.getGatewayErrorByCode(10010));
    assertNull(GatewayError.getGatewayErrorByCode(777));
  }

  @Test
  public void unknownCodeFallsBackToUnFoundError() {
    ServiceException exception = new ServiceException(777, "odd");
    // An unknown code still builds an exception mapped to UN_FOUND_ERROR, and getMessage reads
    // "[code:message]".
    assertEquals(ServiceError.UN_FOUND_ERROR, exception.getServiceError());
    assertEquals("[777:odd]", exception.getMessage());
  }

  @Test
  public void messageParameterIsFormatted() {
    // The parameter "x" ends up after the template text, giving "操作错误x".
    assertEquals("操作错误x", new ServiceException(ServiceError.common_error_param, false, "x").getErrorMessage());
  }
}
