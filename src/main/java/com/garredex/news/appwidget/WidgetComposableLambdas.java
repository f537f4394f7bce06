/*
 * Creates two shared a_2 instances once, in a static initializer. Each wraps a fixed integer, the
 * WidgetContent singleton logoLarge or logoLargeAlt, and false.
 */
package com.garredex.news.appwidget;

public abstract class WidgetComposableLambdas {

    public static final androidx.compose.runtime.internal.a_2 defaultLambda;
    public static final androidx.compose.runtime.internal.a_2 alternateLambda;

    static {
        WidgetContent aodWidgetContent = WidgetContent.logoLarge;

        defaultLambda = new androidx.compose.runtime.internal.a_2(1474568375, aodWidgetContent, false);

        WidgetContent aodWidgetContentAlt = WidgetContent.logoLargeAlt;

        alternateLambda = new androidx.compose.runtime.internal.a_2(236547529, aodWidgetContentAlt, false);
    }
}
