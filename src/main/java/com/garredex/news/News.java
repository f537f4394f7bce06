package com.garredex.news;

import newsproto.NewsBuilder;
import newsproto.NewsOrBuilder;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class News extends GeneratedMessageLite<News, NewsBuilder> implements NewsOrBuilder {
    public static final int DATE_FIELD_NUMBER = 4;
    public static final int IMAGE_FIELD_NUMBER = 2;
    public static final int ISAOD_FIELD_NUMBER = 5;
    public static final int NEWSPAGEURL_FIELD_NUMBER = 3;
    private static volatile Parser PARSER = null;
    public static final int PLAYTIME_FIELD_NUMBER = 6;
    public static final int TITLE_FIELD_NUMBER = 1;
    private static final News DEFAULT_INSTANCE = new News();
    private String title_ = "";
    private String image_ = "";
    private String newsPageUrl_ = "";
    private String date_ = "";
    private boolean isAod_ = false;
    private String playTime_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(News.class, DEFAULT_INSTANCE);
    }

    private News() {
    }

    private void clearDate() {
        this.date_ = getDefaultInstance().getDate();
    }

    private void clearImage() {
        this.image_ = getDefaultInstance().getImage();
    }

    private void clearIsAod() {
        this.isAod_ = false;
    }

    private void clearNewsPageUrl() {
        this.newsPageUrl_ = getDefaultInstance().getNewsPageUrl();
    }

    private void clearPlayTime() {
        this.playTime_ = getDefaultInstance().getPlayTime();
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    public static News getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NewsBuilder newBuilder() {
        return (NewsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static News parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static News parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void setDate2(News news, String str) {
        news.setDate(str);
    }

    private void setDate(String str) {
        str.getClass();
        this.date_ = str;
    }

    private void setDateBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.date_ = byteString.toStringUtf8();
    }

    public static void setImage2(News news, String str) {
        news.setImage(str);
    }

    private void setImage(String str) {
        str.getClass();
        this.image_ = str;
    }

    private void setImageBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.image_ = byteString.toStringUtf8();
    }

    public static void setIsAod2(News news, boolean isAod) {
        news.setIsAod(isAod);
    }

    private void setIsAod(boolean isAod) {
        this.isAod_ = isAod;
    }

    public static void setNewsPageUrl2(News news, String str) {
        news.setNewsPageUrl(str);
    }

    private void setNewsPageUrl(String str) {
        str.getClass();
        this.newsPageUrl_ = str;
    }

    private void setNewsPageUrlBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.newsPageUrl_ = byteString.toStringUtf8();
    }

    public static void setPlayTime2(News news, String str) {
        news.setPlayTime(str);
    }

    private void setPlayTime(String str) {
        str.getClass();
        this.playTime_ = str;
    }

    private void setPlayTimeBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.playTime_ = byteString.toStringUtf8();
    }

    public static void setTitle2(News news, String str) {
        news.setTitle(str);
    }

    private void setTitle(String str) {
        str.getClass();
        this.title_ = str;
    }

    private void setTitleBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.title_ = byteString.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new News();
            case NEW_BUILDER:
                return new NewsBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"title_", "image_", "newsPageUrl_", "date_", "isAod_", "playTime_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0007\u0006\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (News.class) {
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

    public String getDate() {
        return this.date_;
    }

    public ByteString getDateBytes() {
        return ByteString.copyFromUtf8(this.date_);
    }

    public String getImage() {
        return this.image_;
    }

    public ByteString getImageBytes() {
        return ByteString.copyFromUtf8(this.image_);
    }

    public boolean getIsAod() {
        return this.isAod_;
    }

    public String getNewsPageUrl() {
        return this.newsPageUrl_;
    }

    public ByteString getNewsPageUrlBytes() {
        return ByteString.copyFromUtf8(this.newsPageUrl_);
    }

    public String getPlayTime() {
        return this.playTime_;
    }

    public ByteString getPlayTimeBytes() {
        return ByteString.copyFromUtf8(this.playTime_);
    }

    public String getTitle() {
        return this.title_;
    }

    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    public static NewsBuilder newBuilder(News news) {
        return (NewsBuilder) DEFAULT_INSTANCE.createBuilder(news);
    }

    public static News parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static News parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static News parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static News parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static News parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static News parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static News parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static News parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static News parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static News parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (News) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
