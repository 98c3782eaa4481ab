/*
 * Serializable base whose toString prints the object's fields via reflection, so subclasses
 * inherit a readable dump.
 */
package com.alnomex.core.base.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class BaseBO implements Serializable{
  private static final long serialVersionUID = 2713604434915399057L;

  @Override
  public String toString() {
    return ReflectionToStringBuilder.toString(this);
  }
}
