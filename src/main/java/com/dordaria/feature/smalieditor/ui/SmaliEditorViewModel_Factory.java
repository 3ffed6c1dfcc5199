/*
 * Builds SmaliEditorViewModel for Dagger from two providers, one for the syntax-validation use
 * case and one for a SavedStateHandle. get resolves both providers at call time and passes them to
 * newInstance, which constructs a new view model each time.
 */
package com.dordaria.feature.smalieditor.ui;

import androidx.lifecycle.SavedStateHandle;

import com.dordaria.feature.smalieditor.domain.ValidateSmaliSyntaxUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmaliEditorViewModel_Factory implements Factory<SmaliEditorViewModel> {
  private final Provider<ValidateSmaliSyntaxUseCase> validateSyntaxProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SmaliEditorViewModel_Factory(
      Provider<ValidateSmaliSyntaxUseCase> validateSyntaxProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.validateSyntaxProvider = validateSyntaxProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SmaliEditorViewModel get() {
    // Both providers are queried on every call, so each view model gets whatever SavedStateHandle
    // the provider yields at that moment.
    return newInstance(validateSyntaxProvider.get(), savedStateHandleProvider.get());
  }

  public static SmaliEditorViewModel_Factory create(
      Provider<ValidateSmaliSyntaxUseCase> validateSyntaxProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SmaliEditorViewModel_Factory(validateSyntaxProvider, savedStateHandleProvider);
  }

  public static SmaliEditorViewModel newInstance(ValidateSmaliSyntaxUseCase validateSyntax,
      SavedStateHandle savedStateHandle) {
    return new SmaliEditorViewModel(validateSyntax, savedStateHandle);
  }
}
