/*
 * Converts cache values to and from strings with Jackson JSON, except Strings, which pass through
 * unchanged and so are stored without JSON quotes.
 */
package com.alnomex.core.base.redis;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 缓存值与 JSON 字符串的互相转换；String 原样存取
 *
 */
public class CacheHelper {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public static <T> String value2String(T value) throws IOException {
        if (value instanceof String) {
            return (String) value;
        }
        return OBJECT_MAPPER.writeValueAsString(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T string2Value(String value, Class<T> clazz) throws IOException {
        // Null and "" both read back as null, so a key holding an empty string looks absent.
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        // Only the exact String class skips parsing; reading a plain non-JSON string as another
        // class makes Jackson throw.
        if (clazz == String.class) {
            return (T) value;
        }
        return OBJECT_MAPPER.readValue(value, clazz);
    }

    public static <T> T string2Value(String value, ParameterizedType parameterizedType) throws IOException {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        // Keeps the generic arguments, so [{"a":1}] read as List<Map<String, Long>> gives Long
        // values, where the raw List overload gives Integers.
        return OBJECT_MAPPER.readValue(value, OBJECT_MAPPER.getTypeFactory().constructType(parameterizedType));
    }
}
