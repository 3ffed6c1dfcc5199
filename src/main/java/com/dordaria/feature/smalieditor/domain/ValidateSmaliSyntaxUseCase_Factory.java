/*
 * Builds ValidateSmaliSyntaxUseCase objects for Dagger; each get pulls a SmaliEngine from the
 * stored provider and wraps it in a new use case.
 */
package com.dordaria.feature.smalieditor.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidateSmaliSyntaxUseCase_Factory implements Factory<ValidateSmaliSyntaxUseCase> {
  private final Provider<SmaliEngine> engineProvider;

  public ValidateSmaliSyntaxUseCase_Factory(Provider<SmaliEngine> engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public ValidateSmaliSyntaxUseCase get() {
    return newInstance(engineProvider.get());
  }

  public static ValidateSmaliSyntaxUseCase_Factory create(Provider<SmaliEngine> engineProvider) {
    return new ValidateSmaliSyntaxUseCase_Factory(engineProvider);
  }

  /**
   * newInstance skips the provider, so callers can pass an engine directly; create and the
   * constructor only store the provider without calling it.
   */
  public static ValidateSmaliSyntaxUseCase newInstance(SmaliEngine engine) {
    return new ValidateSmaliSyntaxUseCase(engine);
  }
}
