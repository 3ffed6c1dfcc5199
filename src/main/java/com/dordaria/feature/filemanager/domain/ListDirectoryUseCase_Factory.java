/*
 * Supplies ListDirectoryUseCase objects to Dagger: it stores a FileRepository provider and, when
 * asked, resolves it and calls the use case constructor.
 */
package com.dordaria.feature.filemanager.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListDirectoryUseCase_Factory implements Factory<ListDirectoryUseCase> {
  private final Provider<FileRepository> repositoryProvider;

  public ListDirectoryUseCase_Factory(Provider<FileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Resolution is deferred to this point, so a failure inside the repository provider surfaces
   * here rather than when the factory is created.
   */
  @Override
  public ListDirectoryUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ListDirectoryUseCase_Factory create(Provider<FileRepository> repositoryProvider) {
    return new ListDirectoryUseCase_Factory(repositoryProvider);
  }

  public static ListDirectoryUseCase newInstance(FileRepository repository) {
    return new ListDirectoryUseCase(repository);
  }
}
