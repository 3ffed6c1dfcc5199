/*
 * Makes Hilt supply BaksmaliEngine for every SmaliEngine injection across the singleton component.
 */
package com.dordaria.feature.smalieditor.di

import com.dordaria.feature.smalieditor.data.BaksmaliEngine
import com.dordaria.feature.smalieditor.domain.SmaliEngine
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SmaliEditorModule {
    /**
     * No body is needed; the parameter type names the implementation.
     */
    @Binds
    abstract fun bindSmaliEngine(impl: BaksmaliEngine): SmaliEngine
}
