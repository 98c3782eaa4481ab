/*
 * Checks that BaseBO.toString lists a subclass's fields as name=value and that a null Integer
 * converts to 0.
 */
package com.alnomex.core.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alnomex.core.base.utils.IntegerUtils;

import org.junit.Test;

public class ModelUtilsTest {

  static class SampleBO extends BaseBO {
    /**
     * These fields give toString something to show, namely "name=n1" and "size=3".
     */
    private String name = "n1";
    private int size = 3;
  }

  @Test
  public void baseBOShowsFieldValues() {
    String text = new SampleBO().toString();
    assertTrue(text, text.contains("name=n1") && text.contains("size=3"));
  }

  @Test
  public void nullIntegerIsZero() {
    assertEquals(0, IntegerUtils.integerToIntIncludeNull(null));
  }
}
