/*
 * Builds a protobuf-lite NewsWidgetData message holding a search URL and a list of News items.
 * Each method first calls copyOnWrite so the builder changes its own copy, then passes that copy
 * to a static mutator on NewsWidgetData and returns the builder for chaining. appendToDataList
 * adds to the end of the list, and clearDataList empties it so it can be refilled.
 */
package proto;

import com.garredex.news.News;
import com.garredex.news.NewsWidgetData;
import com.google.protobuf.GeneratedMessageLite;

/** Builder of {@link NewsWidgetData}. */
public final class NewsWidgetDataBuilder extends GeneratedMessageLite.Builder<NewsWidgetData, NewsWidgetDataBuilder> {
    public NewsWidgetDataBuilder(NewsWidgetData defaultInstance) {
        super(defaultInstance);
    }

    public NewsWidgetDataBuilder assignSearchUrl(String value) {
        copyOnWrite();
        NewsWidgetData.setSearchUrlOf(instance, value);
        return this;
    }

    public NewsWidgetDataBuilder appendToDataList(News value) {
        copyOnWrite();
        NewsWidgetData.addDataListTo(instance, value);
        return this;
    }

    public NewsWidgetDataBuilder clearDataList() {
        copyOnWrite();
        NewsWidgetData.clearDataListOf(instance);
        return this;
    }
}
