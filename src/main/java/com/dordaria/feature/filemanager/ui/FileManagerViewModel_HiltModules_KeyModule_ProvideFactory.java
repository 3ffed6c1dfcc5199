package com.dordaria.feature.filemanager.ui;

import dagger.internal.Factory;

public final class FileManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FileManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FileManagerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating the single shared factory until create() first runs; JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final FileManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FileManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
