/*
 * Creates CreateFileUseCase objects for Dagger by fetching a FileRepository from the stored
 * provider and handing it to the use case constructor.
 */
package com.dordaria.feature.filemanager.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateFileUseCase_Factory implements Factory<CreateFileUseCase> {
  private final Provider<FileRepository> repositoryProvider;

  public CreateFileUseCase_Factory(Provider<FileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Every call resolves the provider anew and constructs a new use case instance, so no instance
   * is cached here.
   */
  @Override
  public CreateFileUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CreateFileUseCase_Factory create(Provider<FileRepository> repositoryProvider) {
    return new CreateFileUseCase_Factory(repositoryProvider);
  }

  public static CreateFileUseCase newInstance(FileRepository repository) {
    return new CreateFileUseCase(repository);
  }
}
