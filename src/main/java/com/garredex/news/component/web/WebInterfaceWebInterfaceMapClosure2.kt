/*
 * Function object that passes its nullable string argument unchanged to TtsModelHolder.endTTS.
 */
package com.garredex.news.component.web

internal class WebInterfaceWebInterfaceMapClosure2(private val holder: TtsModelHolder) :
    kotlin.jvm.functions.Function1<String?, Unit> { override fun invoke(p1: String?) = holder.endTTS(p1) }
