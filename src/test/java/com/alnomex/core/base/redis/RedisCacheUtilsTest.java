/*
 * Runs each Redis helper against a live server through the Spring context and checks the results
 * against hand-traced values. Some checks read Redis directly with StringRedisTemplate to see the
 * stored form. Every key is made under the "core-base-test" prefix, and the cleanup after each
 * test deletes every key matching it, so tests don't share data.
 */
package com.alnomex.core.base.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.DefaultTypedTuple;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class RedisCacheUtilsTest {

  private static final String PREFIX = "core-base-test";

  @Autowired
  private StringRedisTemplate redisTemplate;
  @Autowired
  private RedisCacheStringUtils stringUtils;
  @Autowired
  private RedisCacheHashUtils hashUtils;
  @Autowired
  private RedisCacheListUtils listUtils;
  @Autowired
  private RedisCacheSetUtils setUtils;
  @Autowired
  private RedisCacheZSetUtils zSetUtils;
  @Autowired
  private RedisTemplateUtils templateUtils;

  @After
  public void deleteKeys() {
    // The pattern matches every key built by key(), such as core-base-test:value.
    redisTemplate.delete(redisTemplate.keys(PREFIX + ":*"));
  }

  private RedisKeyBuilder key(String name) {
    return new RedisKeyBuilder(PREFIX, name);
  }

  private <T> List<T> list(T... values) {
    return Arrays.asList(values);
  }

  private <T> HashSet<T> set(T... values) {
    return new HashSet<>(Arrays.asList(values));
  }

  @Test
  public void values() {
    RedisKeyBuilder key = key("value");
    List<Map<String, Long>> value = list(Collections.singletonMap("a", 1L));
    stringUtils.set(key, value, 1, TimeUnit.MINUTES);
    // Read with the raw List class, Jackson turns the number 1 into an Integer, so the expected
    // map uses 1 and not 1L.
    assertEquals(list(Collections.singletonMap("a", 1)), stringUtils.get(key, List.class));
    ParameterizedType type = (ParameterizedType) new TypeReference<List<Map<String, Long>>>() { }.getType();
    // The ParameterizedType keeps Map<String, Long>, so the same JSON reads back equal to the
    // original.
    assertEquals(value, stringUtils.get(key, type));
    assertTrue(redisTemplate.getExpire(key.getKey()) > 0);

    stringUtils.set(key, "plain", 1, TimeUnit.MINUTES);
    // A String is stored as is, without JSON quotes.
    assertEquals("plain", redisTemplate.opsForValue().get(key.getKey()));
    assertEquals("plain", stringUtils.get(key, String.class));
    assertNull(stringUtils.get(key("missing"), String.class));

    assertTrue(stringUtils.setIfAbsent(key("absent"), 1));
    // A second call on the same key returns false and leaves the first value in place.
    assertFalse(stringUtils.setIfAbsent(key("absent"), 2));
    assertTrue(stringUtils.setNx(key("nx"), 1, 1, TimeUnit.MINUTES));
    assertFalse(stringUtils.setNx(key("nx"), 2, 1, TimeUnit.MINUTES));
    // setNx kept the first value, 1, and the next check shows it also set an expiry.
    assertEquals(Integer.valueOf(1), stringUtils.get(key("nx"), Integer.class));
    assertTrue(redisTemplate.getExpire(key("nx").getKey()) > 0);

    // A null value is written as an empty string, so the key exists but get returns null.
    stringUtils.setWhenNullAsEmptyString(key("empty"), null, 1, TimeUnit.MINUTES);
    assertTrue(redisTemplate.hasKey(key("empty").getKey()));
    assertNull(stringUtils.get(key("empty"), String.class));

    stringUtils.incrementWithExpire(key("counter"), 2, 1, TimeUnit.MINUTES);
    // The counter goes 2 then 2+3, so the second call returns the running total 5, and the stored
    // "5" parses as a Long.
    assertEquals(Long.valueOf(5), stringUtils.incrementWithExpire(key("counter"), 3, 1, TimeUnit.MINUTES));
    assertEquals(Long.valueOf(5), stringUtils.get(key("counter"), Long.class));
    assertTrue(redisTemplate.getExpire(key("counter").getKey()) > 0);

    stringUtils.delete(key);
    assertFalse(redisTemplate.hasKey(key.getKey()));
  }

  @Test
  public void hashes() {
    RedisKeyBuilder key = key("hash");
    Map<String, String> fields = new HashMap<>();
    fields.put("a", "1");
    fields.put("b", "2");
    hashUtils.putAll(key, fields);
    hashUtils.put(key, "c", "3");
    // The field already exists, so putIfAbsent returns false and "a" keeps "1".
    assertFalse(hashUtils.putIfAbsent(key, "a", "9"));
    assertEquals("1", hashUtils.get(key, "a"));
    // A missing field gives null at its place in the result.
    assertEquals(list("1", null), hashUtils.multiGet(key, list("a", "x")));
    assertEquals(Long.valueOf(7), hashUtils.increment(key, "b", 5L));
    // "b" goes 2+5=7 as a long, then 7+0.5=7.5 as a double, and is stored as "7.5".
    assertEquals(Double.valueOf(7.5), hashUtils.increment(key, "b", 0.5));
    assertEquals(set("a", "b", "c"), hashUtils.keys(key));
    hashUtils.delete(key, "c");
    assertEquals(Long.valueOf(2), hashUtils.size(key));
    // After "c" is removed the hash is a=1, b=7.5, so the expected map is updated to match.
    fields.put("b", "7.5");
    assertEquals(fields, hashUtils.entries(key));
  }

  @Test
  public void lists() {
    RedisKeyBuilder key = key("list");
    RedisKeyBuilder other = key("other");
    listUtils.rightPush(key, "b");
    listUtils.leftPush(key, "a");
    listUtils.rightPushAll(key, "c", "d");
    // "a" was pushed left of "b", and c and d went on the right.
    assertEquals(list("a", "b", "c", "d"), listUtils.range(key, 0, -1));
    listUtils.set(key, 1, "B");
    assertEquals("B", listUtils.index(key, 1));
    assertEquals("a", listUtils.leftPop(key));
    assertEquals("d", listUtils.rightPop(key));
    // After the two pops the list is B, c, and this moves "c" from the tail into other.
    assertEquals("c", listUtils.rightPopAndLeftPush(key, other));
    assertEquals(list("c"), listUtils.range(other, 0, -1));
    listUtils.rightPushAll(key, "x", "x", "y");
    // The list is now B, x, x, y, and the call returns how many "x" it removed.
    assertEquals(Long.valueOf(2), listUtils.remove(key, 2, "x"));
    listUtils.trim(key, 0, 0);
    // trim(0, 0) keeps only the head, dropping "y".
    assertEquals(list("B"), listUtils.range(key, 0, -1));
    // A missing key is not created, so the call returns 0 and the size stays 0.
    assertEquals(Long.valueOf(0), listUtils.leftPushIfPresent(key("missing"), "z"));
    assertEquals(Long.valueOf(0), listUtils.size(key("missing")));
  }

  @Test
  public void sets() {
    RedisKeyBuilder a = key("a");
    RedisKeyBuilder b = key("b");
    RedisKeyBuilder c = key("c");
    // a={1,2,3}, b={2,3,4}, c={3,5}; the results below follow from these.
    setUtils.add(a, "1", "2", "3");
    setUtils.add(b, "2", "3", "4");
    setUtils.add(c, "3", "5");
    assertEquals(set("1", "2", "3"), setUtils.members(a));
    assertTrue(setUtils.isMember(a, "1"));
    assertEquals(set("1", "2", "3", "4"), setUtils.union(a, b));
    assertEquals(set("1", "2", "3", "4", "5"), setUtils.union(a, list(b, c)));
    assertEquals(set("2", "3"), setUtils.intersect(a, b));
    // The overloads taking a list combine every key: 3 is the only member common to a, b and c.
    assertEquals(set("3"), setUtils.intersect(a, list(b, c)));
    assertEquals(set("1"), setUtils.difference(a, b));
    assertEquals(set("1", "2"), setUtils.difference(a, list(c)));
    // Stores a∩b={2,3} under dest and returns its size.
    assertEquals(Long.valueOf(2), setUtils.intersectAndStore(a, b, key("dest")));
    assertEquals(set("2", "3"), setUtils.members(key("dest")));
    assertTrue(setUtils.move(a, "1", c));
    assertEquals(Long.valueOf(1), setUtils.remove(b, "4"));
    // Moving "1" left a={2,3} and made c={3,5,1}.
    assertEquals(set("3", "5", "1"), setUtils.members(c));
    assertEquals(Long.valueOf(2), setUtils.size(a));
  }

  @Test
  public void sortedSets() {
    RedisKeyBuilder key = key("zset");
    zSetUtils.add(key, "b", 2);
    zSetUtils.add(key, "a", 1);
    zSetUtils.add(key, set(new DefaultTypedTuple<>("c", 3.0), new DefaultTypedTuple<>("d", 4.0)));
    // Members come back ordered by score (a=1, b=2, c=3, d=4), not by insertion.
    assertEquals(list("a", "b", "c", "d"), new ArrayList<>(zSetUtils.range(key, 0, -1)));
    assertEquals(list("d", "c"), new ArrayList<>(zSetUtils.reverseRange(key, 0, 1)));
    // Both score bounds are inclusive, so 2 to 3 gives b and c.
    assertEquals(list("b", "c"), new ArrayList<>(zSetUtils.rangeByScore(key, 2, 3)));
    assertEquals(Double.valueOf(3.0), zSetUtils.score(key, "c"));
    // Removes a and b, whose scores are 1 and 2, leaving c and d.
    assertEquals(Long.valueOf(2), zSetUtils.removeRangeByScore(key, 1, 2));
    assertEquals(Long.valueOf(2), zSetUtils.size(key));
  }

  @Test
  public void keys() {
    RedisKeyBuilder key = key("expiring");
    redisTemplate.opsForValue().set(key.getKey(), "v");
    templateUtils.expire(key, 60);
    long ttl = templateUtils.ttl(key);
    // Compared in the same unit as the 60 given to expire; some time may pass between the two
    // calls, so the test only checks it is above 0 and at most 60.
    assertTrue(ttl > 0 && ttl <= 60);
    assertTrue(templateUtils.hasKey(key));
    templateUtils.delete(key);
    assertFalse(templateUtils.hasKey(key));
  }
}
