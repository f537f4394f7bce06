/*
 * Function object that passes its nullable string argument unchanged to
 * CommonBridge.requestDeviceOrientation.
 */
package com.garredex.news.component.web

internal class WebInterfaceWebInterfaceMapClosure24(private val bridge: CommonBridge) :
    kotlin.jvm.functions.Function1<String?, Unit> { override fun invoke(p1: String?) = bridge.requestDeviceOrientation(p1) }
