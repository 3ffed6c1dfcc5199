package com.dordaria.feature.filemanager.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FileManagerViewModel_HiltModules {
  private FileManagerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers the view model in a ViewModel map keyed by its class, so a lookup by that key can
     * construct it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FileManagerViewModel.class)
    public abstract ViewModel binds(FileManagerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; only the presence of the class key in this map matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FileManagerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
