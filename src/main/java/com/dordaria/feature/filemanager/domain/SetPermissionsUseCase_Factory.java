/*
 * Supplies SetPermissionsUseCase objects to Dagger by resolving a stored FileRepository provider
 * and passing the repository to the use case's constructor.
 */
package com.dordaria.feature.filemanager.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetPermissionsUseCase_Factory implements Factory<SetPermissionsUseCase> {
  private final Provider<FileRepository> repositoryProvider;

  public SetPermissionsUseCase_Factory(Provider<FileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * No caching happens here: every call fetches a repository from the provider and constructs
   * another use case around it.
   */
  @Override
  public SetPermissionsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SetPermissionsUseCase_Factory create(Provider<FileRepository> repositoryProvider) {
    return new SetPermissionsUseCase_Factory(repositoryProvider);
  }

  public static SetPermissionsUseCase newInstance(FileRepository repository) {
    return new SetPermissionsUseCase(repository);
  }
}
