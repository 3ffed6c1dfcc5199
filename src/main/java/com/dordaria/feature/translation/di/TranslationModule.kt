package com.dordaria.feature.translation.di

import com.dordaria.core.common.translation.TranslationEngine
import com.dordaria.feature.translation.DictionaryTranslationEngine
import dagger.Binds
import dagger.Module

@Module
abstract class TranslationModule {

    /**
     * Any injection of TranslationEngine receives a DictionaryTranslationEngine.
     */
    @Binds
    abstract fun bindTranslationEngine(impl: DictionaryTranslationEngine): TranslationEngine
}
