/*
 * Spring Converter that trims surrounding whitespace from a String and turns null, empty or
 * all-whitespace input into null.
 */
package com.alnomex.core.base.config;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.convert.converter.Converter;

/**
 * 对  " 空字符    "  转换成：空字符 （去掉首尾空格）；空白字符串转换成 null。
 */
public class StringToPureStringConverter implements Converter<String, String> {
  @Override
  public String convert(String source) {
    String result= null;
    // isNotBlank is false for null, "" and whitespace-only input, so for example "   " stays null
    // while "  ab " becomes "ab".
    if(StringUtils.isNotBlank(source)){
      result = source.trim();
    }
    return result;
  }
}
