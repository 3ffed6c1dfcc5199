/*
 * Builds AssembleSmaliUseCase objects for Dagger, passing each a SmaliEngine drawn from the
 * injected provider; every get returns a new use case.
 */
package com.dordaria.feature.smalieditor.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssembleSmaliUseCase_Factory implements Factory<AssembleSmaliUseCase> {
  private final Provider<SmaliEngine> engineProvider;

  public AssembleSmaliUseCase_Factory(Provider<SmaliEngine> engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public AssembleSmaliUseCase get() {
    // The provider is asked on each get, so whether use cases share an engine depends on its
    // binding.
    return newInstance(engineProvider.get());
  }

  public static AssembleSmaliUseCase_Factory create(Provider<SmaliEngine> engineProvider) {
    return new AssembleSmaliUseCase_Factory(engineProvider);
  }

  public static AssembleSmaliUseCase newInstance(SmaliEngine engine) {
    return new AssembleSmaliUseCase(engine);
  }
}
