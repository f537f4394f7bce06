/*
 * Supplies the rows of a widget's news list. On each data change it reads the feed address and the
 * web base address from the service intent, downloads and parses the XML feed with Simple XML, and
 * rebuilds its items, each carrying an article link resolved against the web base. The widget host
 * then asks for the count and for each row, and a tapped row fills in its link on the template the
 * widget set. onDataSetChanged is where the framework allows long work, which is why the blocking
 * download runs there.
 */
package widgetkit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.garredex.news.R;
import com.garredex.news.common.data.WidgetListData;
import com.garredex.news.common.data.xml.ShowCase;
import com.garredex.news.common.data.xml.WidgetData;

import org.simpleframework.xml.core.Persister;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/** The older widget's news list: the widget feed (XML) read on each data change, a row per news. */
public final class NewsRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    private final Intent intent;
    private final List<WidgetListData> items = new ArrayList<>();

    public NewsRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        String feed = intent.getStringExtra("EXTRA_FEED_URL");
        // With no feed address the method returns before clearing, so the rows from the last
        // successful load stay shown.
        if (TextUtils.isEmpty(feed)) {
            return;
        }
        String web = intent.getStringExtra("EXTRA_WEB_URL");
        try (InputStream in = new URL(feed).openStream()) {
            // Passing false turns strict mode off, so XML elements or attributes without a
            // matching field are skipped instead of failing the read.
            WidgetData data = new Persister().read(WidgetData.class, in, false);
            // The items are cleared only after parsing succeeds; a download or parse error is only
            // logged.
            items.clear();
            for (ShowCase news : data.getMetaData().getAlShowCases()) {
                // The link resolves "article/" plus the news code against the web base. A base
                // ending in /m/ with code NB1 gives /m/article/NB1, while a base ending in /m
                // without a slash gives /article/NB1.
                items.add(new WidgetListData(news.getNewsTitle(), new URL(new URL(web), "article/" + news.getNewsCode()).toString(),
                        news.getNewsImage(), news.getNewsCode(), news.getCategoryNm(), news.getReporterName()));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onDestroy() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        WidgetListData news = items.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_jtbc_news_item);
        row.setTextViewText(R.id.widget_jtbc_item_title, news.getTitle());
        row.setTextViewText(R.id.widget_jtbc_item_info, news.getCategory() + " · " + news.getReporter());
        // This extra is merged into the widget's row template, so the tapped row's link reaches
        // the provider under EXTRA_NEWS_PATH_ID.
        row.setOnClickFillInIntent(R.id.widget_jtbc_item, new Intent().putExtra("EXTRA_NEWS_PATH_ID", news.getNewsurl()));
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
