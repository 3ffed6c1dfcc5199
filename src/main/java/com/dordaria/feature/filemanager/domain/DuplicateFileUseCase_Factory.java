/*
 * Builds DuplicateFileUseCase instances for Dagger from a FileRepository provider kept at
 * construction time and resolved later on demand.
 */
package com.dordaria.feature.filemanager.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DuplicateFileUseCase_Factory implements Factory<DuplicateFileUseCase> {
  private final Provider<FileRepository> repositoryProvider;

  public DuplicateFileUseCase_Factory(Provider<FileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Nothing is built until this runs; each call asks the provider for a repository and returns a
   * separate use case wrapping it.
   */
  @Override
  public DuplicateFileUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static DuplicateFileUseCase_Factory create(Provider<FileRepository> repositoryProvider) {
    return new DuplicateFileUseCase_Factory(repositoryProvider);
  }

  public static DuplicateFileUseCase newInstance(FileRepository repository) {
    return new DuplicateFileUseCase(repository);
  }
}
