/*
 * Builds a Redis key by joining the parts with ':', so ("example", "k") gives "example:k".
 */
package com.alnomex.core.base.redis;

/**
 * redis key，由各部分用 ':' 拼接而成
 *
 */
public class RedisKeyBuilder {

    private static final String SEPARATOR = ":";

    private final String key;

    public RedisKeyBuilder(String... parts) {
        // With no parts the key is the empty string.
        this.key = String.join(SEPARATOR, parts);
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
