/*
 * Function object that passes its nullable string argument unchanged to AodBridge.exitAod.
 */
package com.garredex.news.component.web

internal class WebInterfaceWebInterfaceMapClosure3(private val bridge: AodBridge) :
    kotlin.jvm.functions.Function1<String?, Unit> { override fun invoke(p1: String?) = bridge.exitAod(p1) }
