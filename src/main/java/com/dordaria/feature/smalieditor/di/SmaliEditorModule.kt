package com.dordaria.feature.smalieditor.di

import com.dordaria.feature.smalieditor.data.BaksmaliEngine
import com.dordaria.feature.smalieditor.domain.SmaliEngine
import dagger.Binds
import dagger.Module

/**
 * Every injection of SmaliEngine is given a BaksmaliEngine instance.
 */
@Module
abstract class SmaliEditorModule {
    @Binds
    abstract fun bindSmaliEngine(impl: BaksmaliEngine): SmaliEngine
}
