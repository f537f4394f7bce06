/*
 * Function object that passes its nullable string argument unchanged to AodBridge.setAodSeekTo.
 */
package com.garredex.news.component.web

internal class WebInterfaceWebInterfaceMapClosure6(private val bridge: AodBridge) :
    kotlin.jvm.functions.Function1<String?, Unit> { override fun invoke(p1: String?) = bridge.setAodSeekTo(p1) }
