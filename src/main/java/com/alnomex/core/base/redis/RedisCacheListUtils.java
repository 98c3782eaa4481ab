/*
 * Spring component that forwards Redis list commands to StringRedisTemplate, resolving each
 * RedisKeyBuilder through getKey() before calling opsForList. Head operations are prefixed left
 * and tail operations right, so leftPush with rightPop gives FIFO order.
 */
package com.alnomex.core.base.redis;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisCacheListUtils {
  private final Logger logger = LoggerFactory.getLogger(RedisCacheListUtils.class);

  @Autowired
  private StringRedisTemplate redisTemplate;

  /**
   * LRANGE bounds are inclusive, and negative indices count from the tail, so range(key, 0, -1)
   * returns the whole list.
   */
  public List<String> range(RedisKeyBuilder key, long start, long end) {
    return redisTemplate.opsForList().range(key.getKey(), start, end);
  }

  /**
   * LTRIM keeps only the inclusive range and deletes the rest. trim(key, 0, 9) keeps the first ten
   * elements.
   */
  public void trim(RedisKeyBuilder key, long start, long end) {
    redisTemplate.opsForList().trim(key.getKey(), start, end);
  }

  public Long size(RedisKeyBuilder key) {
    return redisTemplate.opsForList().size(key.getKey());
  }

  /**
   * Returns the list length after the push.
   */
  public Long leftPush(RedisKeyBuilder key, String value) {
    return redisTemplate.opsForList().leftPush(key.getKey(), value);
  }

  /**
   * Each value is pushed to the head in turn, so pushing "a","b" leaves b before a.
   */
  public Long leftPushAll(RedisKeyBuilder key, String... values) {
    return redisTemplate.opsForList().leftPushAll(key.getKey(), values);
  }

  public Long leftPushAll(RedisKeyBuilder key, Collection<String> values) {
    return redisTemplate.opsForList().leftPushAll(key.getKey(), values);
  }

  /**
   * LPUSHX pushes only if the list already exists. Otherwise nothing is created and 0 is returned.
   */
  public Long leftPushIfPresent(RedisKeyBuilder key, String value) {
    return redisTemplate.opsForList().leftPushIfPresent(key.getKey(), value);
  }


  public Long rightPush(RedisKeyBuilder key, String value) {
    return redisTemplate.opsForList().rightPush(key.getKey(), value);
  }

  public Long rightPushAll(RedisKeyBuilder key, String... values) {
    return redisTemplate.opsForList().rightPushAll(key.getKey(), values);
  }

  public Long rightPushAll(RedisKeyBuilder key, Collection<String> values) {
    return redisTemplate.opsForList().rightPushAll(key.getKey(), values);
  }

  /**
   * RPUSHX is the tail counterpart: a missing key is not created, and the result is 0.
   */
  public Long rightPushIfPresent(RedisKeyBuilder key, String value) {
    return redisTemplate.opsForList().rightPushIfPresent(key.getKey(), value);
  }

  /**
   * LSET fails with an error if the index is outside the list rather than extending it.
   */
  public void set(RedisKeyBuilder key, long index, String value) {
    redisTemplate.opsForList().set(key.getKey(), index, value);
  }

  /**
   * count > 0 removes matches from head to tail, count < 0 from tail to head, and 0 removes all of
   * them. The result is the number removed.
   */
  public Long remove(RedisKeyBuilder key, long count, Object value) {
    return redisTemplate.opsForList().remove(key.getKey(), count, value);
  }

  /**
   * Negative indices count from the tail, and an out-of-range index yields null.
   */
  public String index(RedisKeyBuilder key, long index) {
    return redisTemplate.opsForList().index(key.getKey(), index);
  }

  public String leftPop(RedisKeyBuilder key) {
    return redisTemplate.opsForList().leftPop(key.getKey());
  }

  /**
   * BLPOP blocks up to the timeout and returns null if no element arrives.
   */
  public String leftPop(RedisKeyBuilder key, long timeout, TimeUnit unit) {
    return redisTemplate.opsForList().leftPop(key.getKey(), timeout, unit);
  }

  public String rightPop(RedisKeyBuilder key) {
    return redisTemplate.opsForList().rightPop(key.getKey());
  }

  public String rightPop(RedisKeyBuilder key, long timeout, TimeUnit unit) {
    return redisTemplate.opsForList().rightPop(key.getKey(), timeout, unit);
  }

  /**
   * RPOPLPUSH moves the tail element to the destination's head in one atomic step. Using the same
   * key for both rotates the list by one.
   */
  public String rightPopAndLeftPush(RedisKeyBuilder sourceKey, RedisKeyBuilder destinationKey) {
    return redisTemplate.opsForList().rightPopAndLeftPush(sourceKey.getKey(), destinationKey.getKey());
  }

  /**
   * BRPOPLPUSH is the blocking form, returning null once the timeout elapses with the source still
   * empty.
   */
  public String rightPopAndLeftPush(RedisKeyBuilder sourceKey, RedisKeyBuilder destinationKey, long timeout, TimeUnit unit) {
    return redisTemplate.opsForList().rightPopAndLeftPush(sourceKey.getKey(), destinationKey.getKey(), timeout, unit);
  }


}
