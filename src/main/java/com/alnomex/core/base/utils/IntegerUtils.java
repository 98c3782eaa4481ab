/*
 * Converts a possibly null Integer to a primitive int, treating null as 0.
 */
package com.alnomex.core.base.utils;

import java.util.Optional;

public class IntegerUtils {

    /**
     * 把Integer包装的为空直接返回0
     * @param i
     * @return
     */
    public static int integerToIntIncludeNull(Integer i) {
        return Optional.ofNullable(i).orElse(0);
    }
}
