/*
 * Shared string constants: a session attribute name, a header name for passing a token, and a
 * datasource argument name.
 */
package com.alnomex.core.base.constant;

public class ConstantProject {

  /**
   * session中存放登陆用户的信息
   */
  public static final String session_login_user_info = "loginInfo";
  /**
   * 网关中header传递token的标识
   */
  public static final String response_header_token_name = "x-auth-token";

  /**
   * datasource参数的名称
   */
  public static final String ds_decide_arg = "serverCode";
}
