/*
 * Spring Boot web app that uses the library the way a client service would. It registers the
 * string converter and exposes one endpoint that writes a request value to Redis and reads it
 * back.
 */
package com.alnomex.core.base;

import com.alnomex.core.base.config.StringToPureStringConverter;
import com.alnomex.core.base.exception.ServiceError;
import com.alnomex.core.base.exception.ServiceException;
import com.alnomex.core.base.redis.RedisCacheStringUtils;
import com.alnomex.core.base.redis.RedisKeyBuilder;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例服务：像调用方服务一样使用本库
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

  @Autowired
  private RedisCacheStringUtils redisCacheStringUtils;

  public static void main(String[] args) {
    SpringApplication.run(ExampleApplication.class, args);
  }

  /**
   * With this converter registered, ExampleApplicationTest expects "  hello  " to arrive and be
   * stored as "hello".
   */
  @Bean
  public StringToPureStringConverter stringToPureStringConverter() {
    return new StringToPureStringConverter();
  }

  @GetMapping("/example/cache")
  public String cache(@RequestParam String key, @RequestParam(required = false) String value) {
    // A missing value arrives as null and becomes REQUEST_PARAMETER_ERROR. The test sends a blank
    // value and expects its code, 413.
    if (value == null) {
      throw new ServiceException(ServiceError.REQUEST_PARAMETER_ERROR);
    }
    // With key=core-base-test this is "example:core-base-test", the key the test deletes
    // afterwards.
    RedisKeyBuilder cacheKey = new RedisKeyBuilder("example", key);
    redisCacheStringUtils.set(cacheKey, value, 10, TimeUnit.MINUTES);
    // Returns what Redis now holds rather than the input.
    return redisCacheStringUtils.get(cacheKey, String.class);
  }
}
