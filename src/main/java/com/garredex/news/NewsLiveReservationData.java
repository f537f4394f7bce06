package com.garredex.news;

import newsproto.NewsLiveInfoReservationStateOrBuilder;
import newsproto.NewsLiveReservationDataBuilder;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.V2_2;
import com.google.protobuf.f2_2;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class NewsLiveReservationData extends GeneratedMessageLite implements V2_2 {
    public static final int DATALIST_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    private static final NewsLiveReservationData DEFAULT_INSTANCE = new NewsLiveReservationData();
    private Internal.ProtobufList dataList_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(NewsLiveReservationData.class, DEFAULT_INSTANCE);
    }

    private NewsLiveReservationData() {
    }

    private void addAllDataList(Iterable<? extends NewsLiveInfoReservationState> iterable) {
        ensureDataListIsMutable();
        AbstractMessageLite.addAll(iterable, this.dataList_);
    }

    private void addDataList(NewsLiveInfoReservationState newsLiveInfoReservationState) {
        newsLiveInfoReservationState.getClass();
        ensureDataListIsMutable();
        this.dataList_.add(newsLiveInfoReservationState);
    }

    private void clearDataList() {
        this.dataList_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensureDataListIsMutable() {
        Internal.ProtobufList protobufList = this.dataList_;
        if (((AbstractProtobufList) protobufList).isMutable) {
            return;
        }
        this.dataList_ = GeneratedMessageLite.mutableCopy(protobufList);
    }

    public static NewsLiveReservationData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NewsLiveReservationDataBuilder newBuilder() {
        return (NewsLiveReservationDataBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NewsLiveReservationData parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NewsLiveReservationData parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeDataList(int index) {
        ensureDataListIsMutable();
        this.dataList_.remove(index);
    }

    private void setDataList(int index, NewsLiveInfoReservationState newsLiveInfoReservationState) {
        newsLiveInfoReservationState.getClass();
        ensureDataListIsMutable();
        this.dataList_.set(index, newsLiveInfoReservationState);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new NewsLiveReservationData();
            case NEW_BUILDER:
                return new NewsLiveReservationDataBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"dataList_", NewsLiveInfoReservationState.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (NewsLiveReservationData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new f2_2();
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

    public NewsLiveInfoReservationState getDataList(int index) {
        return (NewsLiveInfoReservationState) this.dataList_.get(index);
    }

    public int getDataListCount() {
        return this.dataList_.size();
    }

    public List<NewsLiveInfoReservationState> getDataListList() {
        return this.dataList_;
    }

    public NewsLiveInfoReservationStateOrBuilder getDataListOrBuilder(int index) {
        return (NewsLiveInfoReservationStateOrBuilder) this.dataList_.get(index);
    }

    public List<? extends NewsLiveInfoReservationStateOrBuilder> getDataListOrBuilderList() {
        return this.dataList_;
    }

    public static NewsLiveReservationDataBuilder newBuilder(NewsLiveReservationData newsLiveReservationData) {
        return (NewsLiveReservationDataBuilder) DEFAULT_INSTANCE.createBuilder(newsLiveReservationData);
    }

    public static NewsLiveReservationData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NewsLiveReservationData parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static NewsLiveReservationData parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    private void addDataList(int index, NewsLiveInfoReservationState newsLiveInfoReservationState) {
        newsLiveInfoReservationState.getClass();
        ensureDataListIsMutable();
        this.dataList_.add(index, newsLiveInfoReservationState);
    }

    public static NewsLiveReservationData parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static NewsLiveReservationData parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static NewsLiveReservationData parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static NewsLiveReservationData parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NewsLiveReservationData parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NewsLiveReservationData parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static NewsLiveReservationData parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveReservationData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
