/*
 * Lists the gateway's error codes with their messages, behind the ErrorCode interface. Callers
 * look up a constant by its numeric code and read its message, with placeholder arguments filled
 * in when given. Messages can be replaced at run time through setErrorContent, which changes the
 * shared constant for every later caller.
 */
package com.alnomex.core.base.exception;

import lombok.AllArgsConstructor;

import java.text.MessageFormat;
import java.util.Map;

/**
 * 网关异常
 *
 */

@AllArgsConstructor
public enum GatewayError implements ErrorCode {
    REQUEST_PARAMETER_ERROR(413, "请求参数异常"),


    PASSWORD_ERROR(10012, "密码错误"),

    USER_NOT_EXISTS(10010, "用户不存在"),



    ;


    final String DEFAULT_ERROR_MSG = "操作失败";
    static int DEFAULT_ERROR_CODE = 400;
    /**
     * 异常码
     */
    private final int code;
    /**
     * 提示消息
     */
    private String message;



    /**
     * 构造方法
     * @param code 错误码
     */
    GatewayError (int code) {
        this.code = code;
        // A constant built with only a code gets the generic failure text as its message.
        this.message = DEFAULT_ERROR_MSG;
    }

    /**
     * Scans the constants in declaration order. It returns the first one with a matching code, or
     * null if none matches; 400 returns null, for example.
     */
    public static GatewayError getGatewayErrorByCode(int code) {
        for(GatewayError gatewayError:GatewayError.values()){
            if(gatewayError.code == code){
                return gatewayError;
            }
        }
        return null;
    }


    @Override
    public int getCode() {
        return code;
    }

    /**
     * 进行格式化message
     * @param param
     * @return
     */
    public String getMessage(Object... param) {
        // With no arguments, the stored message is returned unformatted, so its placeholders stay
        // as written.
        return param == null || param.length <= 0 ? message : MessageFormat.format(message, param) ;
    }

    /**
     * 设置报错内容
     *
     * @param content
     */
    @Override
    public void setErrorContent(Map<String, Object> content) {
        // A value that is not a String throws ClassCastException.
        this.message = (String) content.get("message");
    }


    @Deprecated
    public String getFormattedMessage(Object... param) {
        // Unlike getMessage, this always runs MessageFormat, even with no arguments.
        return MessageFormat.format(message, param);
    }
}
