/*
 * Function object that passes its nullable string argument unchanged to CommonBridge.callOutLink.
 */
package com.garredex.news.component.web

internal class WebInterfaceWebInterfaceMapClosure20(private val bridge: CommonBridge) :
    kotlin.jvm.functions.Function1<String?, Unit> { override fun invoke(p1: String?) = bridge.callOutLink(p1) }
