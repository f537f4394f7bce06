/*
 * Robolectric tests that run the news repository's flows and the two widget workers against a
 * local news server. The repository's list flow and audio flow are each read for their first value
 * and checked field by field, along with the list widget's relative time labels. The workers are
 * run by hand; they must succeed while the server answers and ask for a retry once it is stopped.
 */
package com.garredex.news;

import static com.garredex.news.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.garredex.news.appwidget.worker.WidgetAodWorker;
import com.garredex.news.appwidget.worker.WidgetNewsListWorker;
import com.garredex.news.repository.NewsRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import newsproto.NewsBuilder;

import server.NewsApiServer;

/** The widgets' data: the server's lists become the messages the widgets draw; the workers fetch them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetDataTest {
    private NewsApiServer server;
    /**
     * Kept so the worker test can restart the server with the same data after stopping it.
     */
    private File data;

    @Before
    public void start() throws Exception {
        data = serverData();
        server = startServer(data);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds WorkerParameters by hand so the workers can be created outside WorkManager, with a
     * random id, empty input, no tags, run attempt 0 and fresh single-thread executors.
     */
    private static WorkerParameters params() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), null, null, null);
    }

    @Test
    public void newsListBecomesWidgetNews() throws Exception {
        // runBlocking returns Object to Java, so the first value of dataFlow is cast to its pair
        // of news builders and search URL.
        @SuppressWarnings("unchecked")
        kotlin.Pair<List<NewsBuilder>, String> answer = (kotlin.Pair<List<NewsBuilder>, String>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(NewsRepository.INSTANCE.dataFlow(), c));
        List<NewsBuilder> news = answer.getFirst();
        assertEquals("https://web.example/search", answer.getSecond());
        assertEquals(2, news.size());
        News first = news.get(0).build();
        assertEquals("첫 기사", first.getTitle());
        assertEquals("https://web.example/article/NB1", first.getNewsPageUrl());
        assertTrue(first.getIsAod());
        assertEquals("01:20", first.getPlayTime());
        News second = news.get(1).build();
        assertEquals("두 번째 기사", second.getTitle());
        assertFalse(second.getIsAod());
        // Serialising the message and parsing it back gives an equal message.
        assertEquals(second, News.parseFrom(second.toByteArray()));

        Context context = RuntimeEnvironment.getApplication();
        // The error instance is used only to reach relativeTime.
        com.garredex.news.appwidget.NewsListWidget widget = com.garredex.news.appwidget.NewsListWidget.Companion.getErrorInstance();
        long now = System.currentTimeMillis();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm", java.util.Locale.getDefault());
        // Times are formatted to the minute in the default locale. Two hours back gives "2시간 전"
        // and five minutes back gives "5분 전". The fixed date shows as year.month.day, and an empty
        // string stays empty.
        assertEquals("2시간 전", widget.relativeTime(context, format.format(new java.util.Date(now - 2 * 3600_000L))));
        assertEquals("5분 전", widget.relativeTime(context, format.format(new java.util.Date(now - 5 * 60_000L))));
        assertEquals("2026.12.01", widget.relativeTime(context, "2026-12-01T10:00"));
        assertEquals("", widget.relativeTime(context, ""));
    }

    @Test
    public void latestProgramBecomesTheAudioCard() throws Exception {
        AOD aod = (AOD) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(NewsRepository.INSTANCE.newsFlow(), c));
        assertEquals("12월 18일 뉴스룸", aod.getTitle());
        assertEquals("https://web.example/aod/A100", aod.getAodPlayerUrl());
        assertEquals("https://web.example/images/sns-2.png", aod.getImage());
        assertTrue(aod.getIsSuccess());
        // The request log shows that the audio lookup asked the server for that programme id.
        assertTrue(server.requests.contains("GET /widget/aod?programId=PR10000403"));
    }

    @Test
    public void workersSucceedWithDataAndRetryWithout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ListenableWorker.Result news = (ListenableWorker.Result) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new WidgetNewsListWorker(context, params()).doWork(c));
        assertEquals(ListenableWorker.Result.success(), news);

        // With the server stopped, the audio worker's fetch fails and it asks for a retry.
        server.stop();
        ListenableWorker.Result aod = (ListenableWorker.Result) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new WidgetAodWorker(context, params()).doWork(c));
        assertEquals(ListenableWorker.Result.retry(), aod);
        // Restarted so that stop() in @After has a running server to stop.
        server = startServer(data);
    }
}
