/*
 * Builds SearchFilesUseCase instances for Dagger: a FileRepository provider is kept, then resolved
 * and passed to the use case constructor on demand.
 */
package com.dordaria.feature.filemanager.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFilesUseCase_Factory implements Factory<SearchFilesUseCase> {
  private final Provider<FileRepository> repositoryProvider;

  public SearchFilesUseCase_Factory(Provider<FileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call asks the provider again and returns a distinct use case, so callers wanting one
   * shared instance must hold on to it.
   */
  @Override
  public SearchFilesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SearchFilesUseCase_Factory create(Provider<FileRepository> repositoryProvider) {
    return new SearchFilesUseCase_Factory(repositoryProvider);
  }

  public static SearchFilesUseCase newInstance(FileRepository repository) {
    return new SearchFilesUseCase(repository);
  }
}
