/*
 * Spring component that forwards Redis set commands to StringRedisTemplate. Single-key variants
 * pass getKey() strings directly, while collection variants first map every RedisKeyBuilder to its
 * string through convert. Methods ending in AndStore write the result to destKey and return its
 * size instead of the members.
 */
package com.alnomex.core.base.redis;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisCacheSetUtils {
  private final Logger logger = LoggerFactory.getLogger(RedisCacheSetUtils.class);

  @Autowired
  private StringRedisTemplate redisTemplate;

  /**
   * Returns members of key that are absent from otherKey. A missing key counts as an empty set.
   */
  public Set<String> difference(RedisKeyBuilder key, RedisKeyBuilder otherKey) {
    return redisTemplate.opsForSet().difference(key.getKey(), otherKey.getKey());
  }

  public Set<String> difference(RedisKeyBuilder key, Collection<RedisKeyBuilder> otherKeys) {
    return redisTemplate.opsForSet().difference(key.getKey(), convert(otherKeys));
  }

  /**
   * SDIFFSTORE overwrites destKey with the result, and returns its member count.
   */
  public Long differenceAndStore(RedisKeyBuilder key, RedisKeyBuilder otherKey, RedisKeyBuilder destKey)  {
    return redisTemplate.opsForSet().differenceAndStore(key.getKey(), otherKey.getKey(), destKey.getKey());
  }

  public Long differenceAndStore(RedisKeyBuilder key, Collection<RedisKeyBuilder> otherKeys, RedisKeyBuilder destKey) {
    return redisTemplate.opsForSet().differenceAndStore(key.getKey(), convert(otherKeys), destKey.getKey());
  }

  /**
   * A missing key counts as empty, so the intersection is then empty.
   */
  public Set<String> intersect(RedisKeyBuilder key, RedisKeyBuilder otherKey)  {
    return redisTemplate.opsForSet().intersect(key.getKey(), otherKey.getKey());
  }

  public Set<String> intersect(RedisKeyBuilder key, Collection<RedisKeyBuilder> otherKeys)  {
    return redisTemplate.opsForSet().intersect(key.getKey(), convert(otherKeys));
  }

  /**
   * SINTERSTORE writes the intersection into destKey, replacing any previous value.
   */
  public Long intersectAndStore(RedisKeyBuilder key, RedisKeyBuilder otherKey, RedisKeyBuilder destKey) {
    return redisTemplate.opsForSet().intersectAndStore(key.getKey(), otherKey.getKey(), destKey.getKey());
  }

  public Long intersectAndStore(RedisKeyBuilder key, Collection<RedisKeyBuilder> otherKeys, RedisKeyBuilder destKey) {
    return redisTemplate.opsForSet().intersectAndStore(key.getKey(), convert(otherKeys), destKey.getKey());
  }

  /**
   * Members present in either set, each listed once.
   */
  public Set<String> union(RedisKeyBuilder key, RedisKeyBuilder otherKey) {
    return redisTemplate.opsForSet().union(key.getKey(), otherKey.getKey());
  }

  public Set<String> union(RedisKeyBuilder key, Collection<RedisKeyBuilder> otherKeys) {
    return redisTemplate.opsForSet().union(key.getKey(), convert(otherKeys));
  }

  /**
   * SUNIONSTORE replaces destKey with the union and returns its size.
   */
  public Long unionAndStore(RedisKeyBuilder key, RedisKeyBuilder otherKey, RedisKeyBuilder destKey) {
    return redisTemplate.opsForSet().unionAndStore(key.getKey(), otherKey.getKey(), destKey.getKey());
  }

  public Long unionAndStore(RedisKeyBuilder key, Collection<RedisKeyBuilder> otherKeys, RedisKeyBuilder destKey) {
    return redisTemplate.opsForSet().unionAndStore(key.getKey(), convert(otherKeys), destKey.getKey());
  }

  /**
   * Returns only newly added members, so add(key, "a", "a") on an empty set returns 1.
   */
  public Long add(RedisKeyBuilder key, String ... values) {
    return redisTemplate.opsForSet().add(key.getKey(), values);
  }

  public Boolean isMember(RedisKeyBuilder key, Object o) {
    return redisTemplate.opsForSet().isMember(key.getKey(), o);
  }

  public Set<String> members(RedisKeyBuilder key) {
    return redisTemplate.opsForSet().members(key.getKey());
  }

  /**
   * SMOVE is atomic. It returns false and changes nothing when value is not in the source set.
   */
  public Boolean move(RedisKeyBuilder key, String value, RedisKeyBuilder destKey) {
    return redisTemplate.opsForSet().move(key.getKey(), value, destKey.getKey());
  }

  /**
   * Leaves the member in the set, and returns null for an empty or missing set.
   */
  public String randomMember(RedisKeyBuilder key) {
    return redisTemplate.opsForSet().randomMember(key.getKey());
  }

  /**
   * Returns how many of the given values were actually members and removed.
   */
  public Long remove(RedisKeyBuilder key, Object... values) {
    return redisTemplate.opsForSet().remove(key.getKey(), values);
  }

  /**
   * SPOP removes and returns one random member, or null when the set is empty.
   */
  public String pop(RedisKeyBuilder key) {
    return redisTemplate.opsForSet().pop(key.getKey());
  }


  /**
   * SCARD returns 0 for a missing key.
   */
  public Long size(RedisKeyBuilder key) {
    return redisTemplate.opsForSet().size(key.getKey());
  }

  /**
   * Keeps the collection's iteration order. A null collection throws NullPointerException when
   * stream() is called.
   */
  private List<String>  convert(Collection<RedisKeyBuilder> keys) {
    return keys.stream().map(RedisKeyBuilder::getKey).collect(Collectors.toList());
  }

}
