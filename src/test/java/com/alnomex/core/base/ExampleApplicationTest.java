/*
 * Starts the example app on a random port and checks over HTTP that request strings are trimmed
 * before caching. It also checks that errors come back as JSON with a code, a message and, for
 * unknown paths, data.path. A handler added through @Import throws a session-expiry exception so
 * that case can be checked too.
 */
package com.alnomex.core.base;

import static org.junit.Assert.assertEquals;

import com.alnomex.core.base.exception.SessionExpireException;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.web.bind.annotation.RequestMapping;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@Import(ExampleApplicationTest.ExpiredSessionHandler.class)
public class ExampleApplicationTest {

  /**
   * The tests rely on this imported class answering /test/session.
   */
  @RequestMapping("/test/session")
  public static class ExpiredSessionHandler {
    @RequestMapping
    public void expire() {
      throw new SessionExpireException();
    }
  }

  @Autowired
  private TestRestTemplate restTemplate;

  @Autowired
  private StringRedisTemplate redisTemplate;

  @After
  public void deleteKey() {
    // Removes the only key the cache endpoint writes, so each test starts without it.
    redisTemplate.delete("example:core-base-test");
  }

  @Test
  public void requestStringIsTrimmedAndCached() {
    String body = restTemplate.getForObject("/example/cache?key=core-base-test&value=  hello  ", String.class);
    assertEquals("hello", body);
    // Reads Redis directly to show that the trimmed value was stored, not the raw one.
    assertEquals("hello", redisTemplate.opsForValue().get("example:core-base-test"));
  }

  @Test
  public void serviceExceptionIsAnsweredWithItsCode() {
    // The body is read as a Map, so the numeric code arrives as an Integer and equals the boxed
    // 413.
    Map<?, ?> body = restTemplate.getForObject("/example/cache?key=core-base-test&value=  ", Map.class);
    assertEquals(413, body.get("code"));
    assertEquals("请求参数异常", body.get("message"));
  }

  @Test
  public void sessionExpireIsAnsweredWith401() {
    Map<?, ?> body = restTemplate.getForObject("/test/session", Map.class);
    assertEquals(401, body.get("code"));
    assertEquals("登录会话超时,请退出重新登录", body.get("message"));
  }

  @Test
  public void unknownPathIsAnsweredWith404() {
    // No handler matches, so the code and message are the HTTP status and its reason phrase, as
    // ErrorInfoBuilder gives when no ServiceException is found.
    Map<?, ?> body = restTemplate.getForObject("/no/such/path", Map.class);
    assertEquals(404, body.get("code"));
    assertEquals("Not Found", body.get("message"));
    assertEquals("/no/such/path", ((Map<?, ?>) body.get("data")).get("path"));
  }
}
