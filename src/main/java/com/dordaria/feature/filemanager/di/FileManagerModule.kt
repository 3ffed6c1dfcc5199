/*
 * Hilt supplies LocalFileRepository wherever a FileRepository is injected, and installs this
 * binding in the application-wide singleton component.
 */
package com.dordaria.feature.filemanager.di

import com.dordaria.feature.filemanager.data.LocalFileRepository
import com.dordaria.feature.filemanager.domain.FileRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class FileManagerModule {

    @Binds
    abstract fun bindFileRepository(impl: LocalFileRepository): FileRepository
}
