/*
 * Dagger factory for BaksmaliEngine: one shared factory whose get builds a new engine on every
 * call.
 */
package com.dordaria.feature.smalieditor.data;

import dagger.internal.Factory;

public final class BaksmaliEngine_Factory implements Factory<BaksmaliEngine> {
  @Override
  public BaksmaliEngine get() {
    return newInstance();
  }

  public static BaksmaliEngine_Factory create() {
    // The JVM initializes InstanceHolder once, on first access here, so all callers share one
    // factory.
    return InstanceHolder.INSTANCE;
  }

  public static BaksmaliEngine newInstance() {
    return new BaksmaliEngine();
  }

  private static final class InstanceHolder {
    private static final BaksmaliEngine_Factory INSTANCE = new BaksmaliEngine_Factory();
  }
}
