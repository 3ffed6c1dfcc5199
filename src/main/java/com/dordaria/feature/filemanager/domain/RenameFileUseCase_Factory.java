/*
 * Produces RenameFileUseCase objects for Dagger, taking the repository from a stored provider and
 * constructing the use case around it.
 */
package com.dordaria.feature.filemanager.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenameFileUseCase_Factory implements Factory<RenameFileUseCase> {
  private final Provider<FileRepository> repositoryProvider;

  public RenameFileUseCase_Factory(Provider<FileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RenameFileUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor; it only stores the provider, so no repository is
   * requested until get() is called.
   */
  public static RenameFileUseCase_Factory create(Provider<FileRepository> repositoryProvider) {
    return new RenameFileUseCase_Factory(repositoryProvider);
  }

  public static RenameFileUseCase newInstance(FileRepository repository) {
    return new RenameFileUseCase(repository);
  }
}
