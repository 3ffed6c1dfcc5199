/*
 * Tells Hilt to supply DictionaryTranslationEngine wherever a TranslationEngine is injected, in
 * the application-wide singleton component.
 */
package com.dordaria.feature.translation.di

import com.dordaria.core.common.translation.TranslationEngine
import com.dordaria.feature.translation.DictionaryTranslationEngine
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class TranslationModule {

    /**
     * Dagger never calls this method; it only reads the parameter and return types.
     */
    @Binds
    abstract fun bindTranslationEngine(impl: DictionaryTranslationEngine): TranslationEngine
}
