/*
 * Produces DeleteFilesUseCase objects for Dagger: get() pulls a FileRepository from the stored
 * provider and newInstance wraps it in the use case.
 */
package com.dordaria.feature.filemanager.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteFilesUseCase_Factory implements Factory<DeleteFilesUseCase> {
  private final Provider<FileRepository> repositoryProvider;

  public DeleteFilesUseCase_Factory(Provider<FileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteFilesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static DeleteFilesUseCase_Factory create(Provider<FileRepository> repositoryProvider) {
    return new DeleteFilesUseCase_Factory(repositoryProvider);
  }

  /**
   * Usable without any provider when a repository is already at hand; get() also routes through
   * here so construction lives in one place.
   */
  public static DeleteFilesUseCase newInstance(FileRepository repository) {
    return new DeleteFilesUseCase(repository);
  }
}
