/*
 * Supplies CopyFilesUseCase instances to Dagger by pairing a held FileRepository provider with the
 * use case's one-argument constructor.
 */
package com.dordaria.feature.filemanager.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopyFilesUseCase_Factory implements Factory<CopyFilesUseCase> {
  private final Provider<FileRepository> repositoryProvider;

  public CopyFilesUseCase_Factory(Provider<FileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The provider is resolved on every call, not once in the constructor, so each copy use case is
   * built with whatever repository is current.
   */
  @Override
  public CopyFilesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CopyFilesUseCase_Factory create(Provider<FileRepository> repositoryProvider) {
    return new CopyFilesUseCase_Factory(repositoryProvider);
  }

  public static CopyFilesUseCase newInstance(FileRepository repository) {
    return new CopyFilesUseCase(repository);
  }
}
