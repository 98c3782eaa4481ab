package com.alnomex.core.base.redis;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.ZSetOperations;
import org.springframework.stereotype.Component;

/**
 * Unlike RedisCacheStringUtils, these methods catch nothing, so Redis errors reach the caller.
 */
@Component
public class RedisCacheZSetUtils {

    private final Logger logger = LoggerFactory.getLogger(RedisCacheZSetUtils.class);


    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * 增加元素，通过 ZADD 命令将元素及其分数添加到有序集合中。
     * 如果元素已存在，则更新其分数。
     *
     * @param key   有序集合的键名
     * @param value 要添加的元素
     * @param score 要添加的元素的分数
     * @return 是否成功添加元素
     */
    public Boolean add(RedisKeyBuilder key, String value, double score) {
        // Returns false when the member already existed and only its score changed.
        return redisTemplate.opsForZSet().add(key.getKey(), value, score);
    }

    /**
     * 增加元素，通过 ZADD 命令将元素及其分数添加到有序集合中。
     *
     * @param key         有序集合的键名
     * @param typedTuples 要添加的元素及其分数的数据
     * @return 有序集合中新增成员的个数
     */
    public Long add(RedisKeyBuilder key, Set<ZSetOperations.TypedTuple<String>> typedTuples) {
        return redisTemplate.opsForZSet().add(key.getKey(), typedTuples);
    }

    /**
     * 移除元素，通过 ZREM 命令从有序集合中移除元素。
     *
     * @param key   有序集合的键名
     * @param value 要移除的元素
     * @return 被移除的元素个数
     */
    public Long remove(RedisKeyBuilder key, Object... value) {
        return redisTemplate.opsForZSet().remove(key.getKey(), value);
    }


    /**
     * Removes by rank, not by score. Start and end are zero-based and inclusive, and negative
     * values count from the end, e.g. 0 and -1 clear the whole set.
     */
    public Long removeRange(RedisKeyBuilder key, long start, long end) {
        return redisTemplate.opsForZSet().removeRange(key.getKey(), start, end);
    }

    /**
     * Both score bounds are inclusive.
     */
    public Long removeRangeByScore(RedisKeyBuilder key, double min, double max) {
        return redisTemplate.opsForZSet().removeRangeByScore(key.getKey(), min, max);

    }

    /**
     * 获取指定元素的分数，通过 ZSCORE 命令获取指定元素的分数。
     *
     * @param key   有序集合的键名
     * @param value 要获取分数的元素
     * @return 元素的分数
     */
    public Double score(RedisKeyBuilder key, Object value) {
        return redisTemplate.opsForZSet().score(key.getKey(), value);
    }


    /**
     * 获取有序集合中元素的数量，通过 ZCARD 命令获取有序集合中元素的数量。
     *
     * @param key 有序集合的键名
     * @return 有序集合中元素的数量
     */
    public Long size(RedisKeyBuilder key) {
        return redisTemplate.opsForZSet().size(key.getKey());
    }

    /**
     * 获取指定范围内的有序集合元素，通过 ZRANGE 命令按照分数大小顺序获取指定范围内的有序集合元素。
     *
     * @param key   有序集合的键名
     * @param start 开始位置
     * @param end   结束位置
     * @return 指定范围内的有序集合元素
     */
    public Set<String> range(RedisKeyBuilder key, long start, long end) {
        // Ranks are inclusive and may be negative; 0 to -1 returns every member in ascending score
        // order.
        return redisTemplate.opsForZSet().range(key.getKey(), start, end);
    }

    /**
     * 获取指定范围内的有序集合元素，通过 ZREVRANGE 命令按照分数从大到小顺序获取指定范围内的有序集合元素。
     *
     * @param key   有序集合的键名
     * @param start 开始位置
     * @param end   结束位置
     * @return 指定范围内的有序集合元素
     */
    public Set<String> reverseRange(RedisKeyBuilder key, long start, long end) {
        // Rank 0 here is the highest score, so 0 to 9 gives the top ten.
        return redisTemplate.opsForZSet().reverseRange(key.getKey(), start, end);
    }

    /**
     * 获取指定分数范围内的有序集合元素，通过 ZRANGEBYSCORE 命令按照分数大小顺序获取指定分数范围内的有序集合元素。
     *
     * @param key 有序集合的键名
     * @param min 最小分数
     * @param max 最大分数
     * @return 指定分数范围内的有序集合元素
     */
    public Set<String> rangeByScore(RedisKeyBuilder key, double min, double max) {
        // Both bounds are inclusive, and the result keeps ascending score order.
        return redisTemplate.opsForZSet().rangeByScore(key.getKey(), min, max);
    }

}
