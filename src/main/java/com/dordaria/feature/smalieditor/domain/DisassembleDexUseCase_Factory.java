/*
 * Builds DisassembleDexUseCase objects for Dagger, handing each one a SmaliEngine from the
 * injected provider; no instance is cached, so every get constructs a new one.
 */
package com.dordaria.feature.smalieditor.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisassembleDexUseCase_Factory implements Factory<DisassembleDexUseCase> {
  private final Provider<SmaliEngine> engineProvider;

  public DisassembleDexUseCase_Factory(Provider<SmaliEngine> engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public DisassembleDexUseCase get() {
    // The engine is looked up on each get call, so whether use cases share an engine rests on the
    // provider's binding.
    return newInstance(engineProvider.get());
  }

  public static DisassembleDexUseCase_Factory create(Provider<SmaliEngine> engineProvider) {
    return new DisassembleDexUseCase_Factory(engineProvider);
  }

  public static DisassembleDexUseCase newInstance(SmaliEngine engine) {
    return new DisassembleDexUseCase(engine);
  }
}
