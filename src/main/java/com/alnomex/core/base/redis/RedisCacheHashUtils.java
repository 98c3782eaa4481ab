/*
 * Spring component that forwards Redis hash commands to StringRedisTemplate. Every method first
 * resolves its RedisKeyBuilder to a string through getKey(), then calls opsForHash.
 */
package com.alnomex.core.base.redis;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisCacheHashUtils {
  private final Logger logger = LoggerFactory.getLogger(RedisCacheHashUtils.class);

  @Autowired
  private StringRedisTemplate redisTemplate;

  public void putAll(RedisKeyBuilder key , Map<? extends String, ? extends String> m) {
    redisTemplate.opsForHash().putAll(key.getKey(), m);
  }

  public void put(RedisKeyBuilder key , String hashKey, String value) {
    redisTemplate.opsForHash().put(key.getKey(), hashKey, value);
  }

  /**
   * Redis HSETNX returns true only when the field was absent and has now been set. An existing
   * field is left unchanged, and the call returns false.
   */
  public Boolean putIfAbsent(RedisKeyBuilder key , String hashKey, String value) {
    return redisTemplate.opsForHash().putIfAbsent(key.getKey(), hashKey, value);
  }


  /**
   * Deleting fields that are absent is not an error. The removed count that Redis returns is
   * discarded here.
   */
  public void delete(RedisKeyBuilder key, Object... hashKeys) {
    redisTemplate.opsForHash().delete(key.getKey(), hashKeys);
  }

  public Boolean hasKey(RedisKeyBuilder key, Object hashKey) {
    return redisTemplate.opsForHash().hasKey(key.getKey(), hashKey);
  }

  public String get(RedisKeyBuilder key, Object hashKey) {
    // Assigning to a String-typed HashOperations view lets get return String without a cast.
    HashOperations<String, String, String> hashOperations = redisTemplate.opsForHash();
    return hashOperations.get(key.getKey(), hashKey);
  }

  /**
   * Results follow the order of hashKeys, with null for each missing field.
   */
  public List<String> multiGet(RedisKeyBuilder key , Collection<String> hashKeys) {
    HashOperations<String, String, String> hashOperations = redisTemplate.opsForHash();
    return hashOperations.multiGet(key.getKey(), hashKeys);
  }

  /**
   * HINCRBY treats a missing field as 0, so delta 5 on an absent field returns 5. It fails if the
   * stored value is not an integer.
   */
  public Long increment(RedisKeyBuilder key , String hashKey, long delta) {
    return redisTemplate.opsForHash().increment(key.getKey(), hashKey, delta);
  }

  /**
   * HINCRBYFLOAT works the same way with floating-point values, for example 1.5 added to "2"
   * returns 3.5.
   */
  public Double increment(RedisKeyBuilder key, String hashKey, double delta) {
    return redisTemplate.opsForHash().increment(key.getKey(), hashKey, delta);
  }

  public Set<String> keys(RedisKeyBuilder key) {
    HashOperations<String, String, String> hashOperations = redisTemplate.opsForHash();
    return hashOperations.keys(key.getKey());
  }

  /**
   * HLEN returns 0 when the key does not exist.
   */
  public Long size(RedisKeyBuilder key) {
    return redisTemplate.opsForHash().size(key.getKey());
  }

  /**
   * HGETALL loads the whole hash at once, and returns an empty map for a missing key.
   */
  public Map<String, String>  entries(RedisKeyBuilder key) {
    HashOperations<String, String, String> hashOperations = redisTemplate.opsForHash();
    return hashOperations.entries(key.getKey());
  }
}
