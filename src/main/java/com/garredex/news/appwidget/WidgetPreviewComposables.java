/*
 * Four shared a_2 instances created once in a static initializer. Each pairs a fixed integer with
 * a WidgetContent or WidgetSpacer singleton and false.
 */
package com.garredex.news.appwidget;

public abstract class WidgetPreviewComposables {

    public static final androidx.compose.runtime.internal.a_2 smallPreviewLambda;

    public static final androidx.compose.runtime.internal.a_2 mediumPreviewLambda;

    public static final androidx.compose.runtime.internal.a_2 largePreviewLambda;

    public static final androidx.compose.runtime.internal.a_2 extraLargePreviewLambda;

    static {
        // The small entry wraps newsListContent.
        WidgetContent newsWidgetContent = WidgetContent.newsListContent;

        smallPreviewLambda = new androidx.compose.runtime.internal.a_2(-1477486596, newsWidgetContent, false);

        // The medium and large entries wrap the spacer singletons divider and itemSpacer rather
        // than content.
        WidgetSpacer dividerSpacer = WidgetSpacer.divider;

        mediumPreviewLambda = new androidx.compose.runtime.internal.a_2(727352673, dividerSpacer, false);

        WidgetSpacer spacer = WidgetSpacer.itemSpacer;

        largePreviewLambda = new androidx.compose.runtime.internal.a_2(1416272791, spacer, false);

        // The extra-large entry reuses WidgetContent.logoSmall, not a large variant.
        WidgetContent newsWidgetContentALt = WidgetContent.logoSmall;

        extraLargePreviewLambda = new androidx.compose.runtime.internal.a_2(-918627298, newsWidgetContentALt, false);
    }
}
