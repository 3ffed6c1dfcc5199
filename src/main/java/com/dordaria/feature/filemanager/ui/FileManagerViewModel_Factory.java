/*
 * Assembles FileManagerViewModel instances for Dagger from eight use cases: listing, copying,
 * moving, deleting, renaming, folder creation, duplication and compression. The factory keeps one
 * provider per use case, and get() resolves all of them before handing the results to the view
 * model constructor through newInstance. No use case is built until get() runs, and each call
 * produces a fresh view model with freshly requested dependencies.
 */
package com.dordaria.feature.filemanager.ui;

import com.dordaria.feature.filemanager.domain.CompressFilesUseCase;
import com.dordaria.feature.filemanager.domain.CopyFilesUseCase;
import com.dordaria.feature.filemanager.domain.CreateFolderUseCase;
import com.dordaria.feature.filemanager.domain.DeleteFilesUseCase;
import com.dordaria.feature.filemanager.domain.DuplicateFileUseCase;
import com.dordaria.feature.filemanager.domain.ListDirectoryUseCase;
import com.dordaria.feature.filemanager.domain.MoveFilesUseCase;
import com.dordaria.feature.filemanager.domain.RenameFileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileManagerViewModel_Factory implements Factory<FileManagerViewModel> {
  /**
   * Each provider is held unresolved, so building this factory does not yet construct any use case
   * or its repository.
   */
  private final Provider<ListDirectoryUseCase> listDirectoryProvider;

  private final Provider<CopyFilesUseCase> copyFilesProvider;

  private final Provider<MoveFilesUseCase> moveFilesProvider;

  private final Provider<DeleteFilesUseCase> deleteFilesProvider;

  private final Provider<RenameFileUseCase> renameFileProvider;

  private final Provider<CreateFolderUseCase> createFolderProvider;

  private final Provider<DuplicateFileUseCase> duplicateFileProvider;

  private final Provider<CompressFilesUseCase> compressFilesProvider;

  public FileManagerViewModel_Factory(Provider<ListDirectoryUseCase> listDirectoryProvider,
      Provider<CopyFilesUseCase> copyFilesProvider, Provider<MoveFilesUseCase> moveFilesProvider,
      Provider<DeleteFilesUseCase> deleteFilesProvider,
      Provider<RenameFileUseCase> renameFileProvider,
      Provider<CreateFolderUseCase> createFolderProvider,
      Provider<DuplicateFileUseCase> duplicateFileProvider,
      Provider<CompressFilesUseCase> compressFilesProvider) {
    // Plain assignments with no checks; a null provider is only dereferenced later, when get()
    // calls it.
    this.listDirectoryProvider = listDirectoryProvider;
    this.copyFilesProvider = copyFilesProvider;
    this.moveFilesProvider = moveFilesProvider;
    this.deleteFilesProvider = deleteFilesProvider;
    this.renameFileProvider = renameFileProvider;
    this.createFolderProvider = createFolderProvider;
    this.duplicateFileProvider = duplicateFileProvider;
    this.compressFilesProvider = compressFilesProvider;
  }

  /**
   * Resolves the providers left to right in Java's argument evaluation order, so an exception from
   * one provider stops the later ones from being asked; every call returns a new view model.
   */
  @Override
  public FileManagerViewModel get() {
    return newInstance(listDirectoryProvider.get(), copyFilesProvider.get(), moveFilesProvider.get(), deleteFilesProvider.get(), renameFileProvider.get(), createFolderProvider.get(), duplicateFileProvider.get(), compressFilesProvider.get());
  }

  /**
   * Same eight providers in the same order as the constructor; the eight types are distinct, so a
   * swapped argument fails to compile rather than wiring the wrong use case.
   */
  public static FileManagerViewModel_Factory create(
      Provider<ListDirectoryUseCase> listDirectoryProvider,
      Provider<CopyFilesUseCase> copyFilesProvider, Provider<MoveFilesUseCase> moveFilesProvider,
      Provider<DeleteFilesUseCase> deleteFilesProvider,
      Provider<RenameFileUseCase> renameFileProvider,
      Provider<CreateFolderUseCase> createFolderProvider,
      Provider<DuplicateFileUseCase> duplicateFileProvider,
      Provider<CompressFilesUseCase> compressFilesProvider) {
    return new FileManagerViewModel_Factory(listDirectoryProvider, copyFilesProvider, moveFilesProvider, deleteFilesProvider, renameFileProvider, createFolderProvider, duplicateFileProvider, compressFilesProvider);
  }

  /**
   * Constructs the view model directly from already-resolved use cases, letting callers skip
   * providers entirely; get() routes through here so construction stays in one place.
   */
  public static FileManagerViewModel newInstance(ListDirectoryUseCase listDirectory,
      CopyFilesUseCase copyFiles, MoveFilesUseCase moveFiles, DeleteFilesUseCase deleteFiles,
      RenameFileUseCase renameFile, CreateFolderUseCase createFolder,
      DuplicateFileUseCase duplicateFile, CompressFilesUseCase compressFiles) {
    return new FileManagerViewModel(listDirectory, copyFiles, moveFiles, deleteFiles, renameFile, createFolder, duplicateFile, compressFiles);
  }
}
