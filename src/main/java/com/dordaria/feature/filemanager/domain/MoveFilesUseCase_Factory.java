/*
 * Creates MoveFilesUseCase instances for Dagger by resolving a held FileRepository provider and
 * passing the result to the use case.
 */
package com.dordaria.feature.filemanager.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoveFilesUseCase_Factory implements Factory<MoveFilesUseCase> {
  private final Provider<FileRepository> repositoryProvider;

  public MoveFilesUseCase_Factory(Provider<FileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A new use case is made on every call; sharing of the underlying repository is left to the
   * injected provider.
   */
  @Override
  public MoveFilesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static MoveFilesUseCase_Factory create(Provider<FileRepository> repositoryProvider) {
    return new MoveFilesUseCase_Factory(repositoryProvider);
  }

  public static MoveFilesUseCase newInstance(FileRepository repository) {
    return new MoveFilesUseCase(repository);
  }
}
