package com.dordaria.feature.smalieditor.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SmaliEditorViewModel_HiltModules {
  private SmaliEditorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SmaliEditorViewModel.class)
    public abstract ViewModel binds(SmaliEditorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks the key as present. BindsModule supplies the matching view model
     * under the same key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SmaliEditorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
