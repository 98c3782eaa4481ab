/*
 * Stores and reads single string values in Redis through the injected StringRedisTemplate,
 * converting objects with CacheHelper on the way in and out. Each method resolves its key with
 * getKey(), runs one command or the Lua script, and catches every exception. A failure is only
 * logged, and the method returns null, false or 0 instead of throwing.
 */
package com.alnomex.core.base.redis;

import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.stereotype.Component;

/**
 * Value 类型，String 数据类型已封装其中
 *
 */
@Component
public class RedisCacheStringUtils {

    private final Logger logger = LoggerFactory.getLogger(RedisCacheStringUtils.class);

    /**
     * Sets the key only when absent, with a millisecond expiry, in one atomic call. A successful
     * SET replies OK, which the script maps to 1; a refused SET replies nil, which it maps to 0.
     */
    private static final DefaultRedisScript<Long> SET_NX_SCRIPT = new DefaultRedisScript<>(
            "return redis.call('SET', KEYS[1], ARGV[1], 'NX', 'PX', ARGV[2]) and 1 or 0", Long.class);


    @Autowired
    private StringRedisTemplate redisTemplate;


    /**
     * Reads the raw string and lets CacheHelper convert it to clazz; any Redis or conversion
     * failure yields null.
     */
    public <T> T get(RedisKeyBuilder cacheKey, Class<T> clazz) {

        logger.debug("Enter get valueOperation redis value.key is {}", cacheKey);
        try {
            String value = redisTemplate.opsForValue().get(cacheKey.getKey());
            return CacheHelper.string2Value(value, clazz);
        } catch (Exception e) {
            logger.warn("Redis exception. value redis get,key {}, error msg is {}", cacheKey, e);
        }
        return null;
    }

    /**
     * Same as the Class-based get, but the target is a generic type whose type arguments a plain
     * Class cannot carry.
     */
    public <T> T get(RedisKeyBuilder cacheKey, ParameterizedType parameterizedType) {

        logger.debug("Enter get valueOperation redis value.key is {} parameterizedType {} ", cacheKey, parameterizedType);
        try {
            String value = redisTemplate.opsForValue().get(cacheKey.getKey());
            return CacheHelper.string2Value(value, parameterizedType);
        } catch (Exception e) {
            logger.warn("Redis exception. value redis get,key {}, parameterizedType {} ,error msg is {}",
                    cacheKey, parameterizedType, e);
        }

        return null;
    }


    /**
     * Writes the value and its expiry in one call; failures are only logged, so the caller cannot
     * tell whether the write happened.
     */
    public <T> void set(RedisKeyBuilder cacheKey, T value, long timeout, TimeUnit unit) {
        logger.debug("Enter set valueOperation redis value.key is {},value is {}", cacheKey, value);

        try {
            String v = CacheHelper.value2String(value);
            redisTemplate.opsForValue().set(cacheKey.getKey(), v, timeout, unit);
        } catch (Exception e) {
            logger.warn("Redis exception. value redis set,key {},value is {}, error msg is {}", cacheKey, value, e);
        }
    }

    public <T> boolean setIfAbsent(RedisKeyBuilder cacheKey, T value) {
        logger.debug("Enter setIfAbsent valueOperation redis value.key is {},value is {}", cacheKey, value);
        boolean success = false;
        try {
            String v = CacheHelper.value2String(value);
            success = redisTemplate.opsForValue().setIfAbsent(cacheKey.getKey(), v);
        } catch (Exception e) {
            logger.warn("Redis exception. value redis set,key {},value is {}, error msg is {}", cacheKey, value, e);
        }
        return success;

    }

    /**
     * 如果键不存在，则设置并设置过期时间。否则，不设置
     *
     * @param cacheKey
     * @param value
     * @param timeout
     * @param unit
     * @param <T>
     * @return
     */
    public <T> boolean setNx(RedisKeyBuilder cacheKey, T value, long timeout, TimeUnit unit) {
        logger.debug("Enter set nx valueOperation redis value.key is {},value is {}", cacheKey, value);
        boolean success = false;
        try {
            String v = CacheHelper.value2String(value);
            // The timeout is sent as milliseconds for PX, e.g. 5 with TimeUnit.SECONDS becomes
            // "5000".
            Long result = redisTemplate.execute(SET_NX_SCRIPT,
                    Collections.singletonList(cacheKey.getKey()), v, String.valueOf(unit.toMillis(timeout)));
            // Only a script result of 1 counts as success; 0 means the key already existed.
            success = result == 1L;
        } catch (Exception e) {
            logger.warn("Redis exception. value redis set,key {},value is {}, error msg is {}", cacheKey, value, e);
        }
        return success;
    }


    public <T> void setWhenNullAsEmptyString(RedisKeyBuilder cacheKey, T value, long timeout, TimeUnit unit) {
        logger.debug("Enter set valueOperation redis value.key is {},value is {}", cacheKey, value);

        try {
            String v;
            // A null value is written as an empty string instead of going through CacheHelper, so
            // the key is still created with its timeout.
            if (value == null) {
                v = "";
            } else {
                v = CacheHelper.value2String(value);
            }
            redisTemplate.opsForValue().set(cacheKey.getKey(), v, timeout, unit);
        } catch (Exception e) {
            logger.warn("Redis exception. value redis set,key {},value is {}, error msg is {}", cacheKey, value, e);
        }
    }


    public Long incrementWithExpire(RedisKeyBuilder cacheKey, long delta, long timeout, TimeUnit unit) {

        logger.debug("Enter increment valueOperation redis.key is {},delta is {}", cacheKey, delta);
        try {
            // INCRBY creates an absent key at delta, and the expiry is reapplied on every call.
            // The key therefore lives for timeout after the most recent increment, e.g. 60 seconds
            // after the last hit.
            Long num = redisTemplate.opsForValue().increment(cacheKey.getKey(), delta);
            redisTemplate.expire(cacheKey.getKey(), timeout, unit);
            return num;
        } catch (Exception e) {

            // The increment may have succeeded before the failure, so the expiry is tried again to
            // avoid leaving a counter with no timeout; a second failure is only logged.
            try {
                redisTemplate.expire(cacheKey.getKey(), timeout, unit);
            } catch (Exception e1) {
                logger.error("RedisValueHelper expire redis again error. with key={}", cacheKey, e1);
            }

            logger.warn("Redis exception. increment fail,key {},delta is {}, error msg is {}", cacheKey, delta, e);
        }

        // Returned after any failure, which callers cannot tell apart from a counter whose value
        // is really 0.
        return 0L;
    }

    public void delete(RedisKeyBuilder cacheKey) {
        try {
            redisTemplate.delete(cacheKey.getKey());
        } catch (Exception e) {
            logger.error("Redis exception. delete key error", e);
        }
    }
}
