/*
 * Builds GlossaryRepository for Dagger from an injected Context provider; each get fetches the
 * Context and constructs a new repository through newInstance.
 */
package com.dordaria.feature.translation.dictionary;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlossaryRepository_Factory implements Factory<GlossaryRepository> {
  private final Provider<Context> contextProvider;

  public GlossaryRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GlossaryRepository get() {
    return newInstance(contextProvider.get());
  }

  public static GlossaryRepository_Factory create(Provider<Context> contextProvider) {
    return new GlossaryRepository_Factory(contextProvider);
  }

  /**
   * Callers that already hold a Context can use this directly and bypass the provider.
   */
  public static GlossaryRepository newInstance(Context context) {
    return new GlossaryRepository(context);
  }
}
