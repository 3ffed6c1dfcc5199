/*
 * Builds DictionaryTranslationEngine for Dagger from a GlossaryRepository provider and a
 * TranslationMemoryDao provider. The constructor and create only store the two providers; the
 * dependencies are resolved later, when get runs, and handed to newInstance, which creates a new
 * engine on each call.
 */
package com.dordaria.feature.translation;

import com.dordaria.core.data.dao.TranslationMemoryDao;
import com.dordaria.feature.translation.dictionary.GlossaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DictionaryTranslationEngine_Factory implements Factory<DictionaryTranslationEngine> {
  private final Provider<GlossaryRepository> glossaryRepositoryProvider;

  private final Provider<TranslationMemoryDao> translationMemoryDaoProvider;

  public DictionaryTranslationEngine_Factory(
      Provider<GlossaryRepository> glossaryRepositoryProvider,
      Provider<TranslationMemoryDao> translationMemoryDaoProvider) {
    this.glossaryRepositoryProvider = glossaryRepositoryProvider;
    this.translationMemoryDaoProvider = translationMemoryDaoProvider;
  }

  @Override
  public DictionaryTranslationEngine get() {
    // The glossary repository is fetched before the DAO; because get caches nothing, repeated
    // calls return separate engines even when the providers hand back the same objects.
    return newInstance(glossaryRepositoryProvider.get(), translationMemoryDaoProvider.get());
  }

  public static DictionaryTranslationEngine_Factory create(
      Provider<GlossaryRepository> glossaryRepositoryProvider,
      Provider<TranslationMemoryDao> translationMemoryDaoProvider) {
    return new DictionaryTranslationEngine_Factory(glossaryRepositoryProvider, translationMemoryDaoProvider);
  }

  public static DictionaryTranslationEngine newInstance(GlossaryRepository glossaryRepository,
      TranslationMemoryDao translationMemoryDao) {
    return new DictionaryTranslationEngine(glossaryRepository, translationMemoryDao);
  }
}
