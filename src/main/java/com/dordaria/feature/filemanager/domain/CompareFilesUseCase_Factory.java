/*
 * Builds CompareFilesUseCase objects for Dagger: the stored repository provider is asked for a
 * FileRepository, which is passed straight to the use case's constructor.
 */
package com.dordaria.feature.filemanager.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompareFilesUseCase_Factory implements Factory<CompareFilesUseCase> {
  private final Provider<FileRepository> repositoryProvider;

  public CompareFilesUseCase_Factory(Provider<FileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call constructs a fresh use case; whether the repository is shared between calls depends
   * on what the injected provider returns.
   */
  @Override
  public CompareFilesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CompareFilesUseCase_Factory create(Provider<FileRepository> repositoryProvider) {
    return new CompareFilesUseCase_Factory(repositoryProvider);
  }

  public static CompareFilesUseCase newInstance(FileRepository repository) {
    return new CompareFilesUseCase(repository);
  }
}
