/*
 * Response body shape: a numeric code, a message and any data payload.
 */
package com.alnomex.core.base.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ApiResponse {
    int code;
    String message;
    Object data;
}
