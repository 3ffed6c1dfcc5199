package com.dordaria.feature.filemanager.di

import com.dordaria.feature.filemanager.data.LocalFileRepository
import com.dordaria.feature.filemanager.domain.FileRepository
import dagger.Binds
import dagger.Module

/**
 * Binds FileRepository to LocalFileRepository so every use case here receives the local
 * implementation.
 */
@Module
abstract class FileManagerModule {

    @Binds
    abstract fun bindFileRepository(impl: LocalFileRepository): FileRepository
}
