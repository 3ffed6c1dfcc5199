package com.dordaria.feature.smalieditor.ui;

import dagger.internal.Factory;

public final class SmaliEditorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result. provide() always returns true, so get() always yields
    // Boolean.TRUE.
    return provide();
  }

  public static SmaliEditorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SmaliEditorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on the first create() call.
   */
  private static final class InstanceHolder {
    private static final SmaliEditorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmaliEditorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
