package com.garredex.news;

import newsproto.NewsOrBuilder;
import proto.NewsWidgetDataBuilder;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 위젯 데이터
 */
public final class NewsWidgetData extends GeneratedMessageLite<NewsWidgetData, NewsWidgetDataBuilder> implements MessageLiteOrBuilder {
    private static final NewsWidgetData DEFAULT_INSTANCE;
    public static final int DATALIST_FIELD_NUMBER = 2;
    private static volatile Parser PARSER = null;
    public static final int SEARCHURL_FIELD_NUMBER = 1;
    private Internal.ProtobufList<News> dataList_;
    private String searchUrl_;

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new NewsWidgetData();
            case NEW_BUILDER:
                return new NewsWidgetDataBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\u0208\u0002\u001b", new Object[]{"searchUrl_", "dataList_", News.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NewsWidgetData> parser = PARSER;
                if (parser == null) {
                    synchronized (NewsWidgetData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private NewsWidgetData() {
        this.searchUrl_ = "";
        this.dataList_ = GeneratedMessageLite.emptyProtobufList();
    }

    public String getSearchUrl() {
        return this.searchUrl_;
    }

    public ByteString getSearchUrlBytes() {
        return ByteString.copyFromUtf8(this.searchUrl_);
    }

    private void setSearchUrl(String str) {
        str.getClass();
        this.searchUrl_ = str;
    }

    private void setSearchUrlBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.searchUrl_ = byteString.toStringUtf8();
    }

    private void clearSearchUrl() {
        this.searchUrl_ = getDefaultInstance().getSearchUrl();
    }

    public List<News> getDataListList() {
        return this.dataList_;
    }

    public List<? extends NewsOrBuilder> getDataListOrBuilderList() {
        return this.dataList_;
    }

    public int getDataListCount() {
        return this.dataList_.size();
    }

    public News getDataList(int i) {
        return this.dataList_.get(i);
    }

    public NewsOrBuilder getDataListOrBuilder(int i) {
        return this.dataList_.get(i);
    }

    private void ensureDataListIsMutable() {
        Internal.ProtobufList<News> list = this.dataList_;
        if (!list.isModifiable()) {
            this.dataList_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    private void setDataList(int i, News news) {
        news.getClass();
        ensureDataListIsMutable();
        this.dataList_.set(i, news);
    }

    private void addDataList(News news) {
        news.getClass();
        ensureDataListIsMutable();
        this.dataList_.add(news);
    }

    private void addDataList(int i, News news) {
        news.getClass();
        ensureDataListIsMutable();
        this.dataList_.add(i, news);
    }

    private void addAllDataList(Iterable<? extends News> iterable) {
        ensureDataListIsMutable();
        AbstractMessageLite.addAll(iterable, this.dataList_);
    }

    private void clearDataList() {
        this.dataList_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeDataList(int i) {
        ensureDataListIsMutable();
        this.dataList_.remove(i);
    }

    public static NewsWidgetData parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static NewsWidgetData parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static NewsWidgetData parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static NewsWidgetData parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static NewsWidgetData parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static NewsWidgetData parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static NewsWidgetData parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NewsWidgetData parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NewsWidgetData parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NewsWidgetData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NewsWidgetData parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static NewsWidgetData parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsWidgetData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static NewsWidgetDataBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static NewsWidgetDataBuilder newBuilder(NewsWidgetData newsWidgetData) {
        return DEFAULT_INSTANCE.createBuilder(newsWidgetData);
    }

    public static void setSearchUrlOf(NewsWidgetData newsWidgetData, String str) {
        newsWidgetData.setSearchUrl(str);
    }

    public static void addDataListTo(NewsWidgetData newsWidgetData, News news) {
        newsWidgetData.addDataList(news);
    }

    public static void clearDataListOf(NewsWidgetData newsWidgetData) {
        newsWidgetData.clearDataList();
    }

    static {
        NewsWidgetData newsWidgetData = new NewsWidgetData();
        DEFAULT_INSTANCE = newsWidgetData;
        GeneratedMessageLite.registerDefaultInstance(NewsWidgetData.class, newsWidgetData);
    }

    public static NewsWidgetData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<NewsWidgetData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
