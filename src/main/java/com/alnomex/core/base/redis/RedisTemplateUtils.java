/*
 * Thin wrappers over the injected StringRedisTemplate for key-level work: reading the remaining
 * time to live, setting an expiry, deleting a key and checking whether it exists. These methods
 * catch nothing, so Redis errors reach the caller.
 */
package com.alnomex.core.base.redis;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * redis tool. can use this to operate all type.except value
 *
 */
@Component
public class RedisTemplateUtils {

    private final Logger logger = LoggerFactory.getLogger(RedisTemplateUtils.class);

    @Autowired
    private StringRedisTemplate redisTemplate;


    public StringRedisTemplate getRedisTemplate() {
        return redisTemplate;
    }

    public void setRedisTemplate(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public long ttl(RedisKeyBuilder cacheKey) {
        // getExpire reports seconds; Redis gives -1 for a key without an expiry and -2 for a
        // missing key.
        return redisTemplate.getExpire(cacheKey.getKey());
    }

    public void expire(RedisKeyBuilder cacheKey, long timeout) {
        // The timeout is taken as seconds, e.g. 30 makes the key expire 30 seconds from now.
        redisTemplate.expire(cacheKey.getKey(), timeout, TimeUnit.SECONDS);
    }

    public void expire(RedisKeyBuilder cacheKey, long timeout, TimeUnit timeUnit) {
        redisTemplate.expire(cacheKey.getKey(), timeout, timeUnit);
    }

    public void delete(RedisKeyBuilder cacheKey) {
        redisTemplate.delete(cacheKey.getKey());
    }

    public boolean hasKey(RedisKeyBuilder cacheKey) {
        return redisTemplate.hasKey(cacheKey.getKey());
    }
}
