package com.garredex.news;

import newsproto.NewsLiveInfoReservationStateBuilder;
import newsproto.NewsLiveInfoReservationStateOrBuilder;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.f2_2;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NewsLiveInfoReservationState extends GeneratedMessageLite implements NewsLiveInfoReservationStateOrBuilder {
    public static final int DATE_FIELD_NUMBER = 3;
    private static volatile Parser PARSER = null;
    public static final int PROGRAMID_FIELD_NUMBER = 1;
    public static final int STATUS_FIELD_NUMBER = 4;
    public static final int TIME_FIELD_NUMBER = 2;
    private static final NewsLiveInfoReservationState DEFAULT_INSTANCE = new NewsLiveInfoReservationState();
    private String programId_ = "";
    private String time_ = "";
    private String date_ = "";
    private String status_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(NewsLiveInfoReservationState.class, DEFAULT_INSTANCE);
    }

    private NewsLiveInfoReservationState() {
    }

    private void clearDate() {
        this.date_ = getDefaultInstance().getDate();
    }

    private void clearProgramId() {
        this.programId_ = getDefaultInstance().getProgramId();
    }

    private void clearStatus() {
        this.status_ = getDefaultInstance().getStatus();
    }

    private void clearTime() {
        this.time_ = getDefaultInstance().getTime();
    }

    public static NewsLiveInfoReservationState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NewsLiveInfoReservationStateBuilder newBuilder() {
        return (NewsLiveInfoReservationStateBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NewsLiveInfoReservationState parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NewsLiveInfoReservationState parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setDate(String str) {
        str.getClass();
        this.date_ = str;
    }

    private void setDateBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.date_ = byteString.toStringUtf8();
    }

    private void setProgramId(String str) {
        str.getClass();
        this.programId_ = str;
    }

    private void setProgramIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.programId_ = byteString.toStringUtf8();
    }

    private void setStatus(String str) {
        str.getClass();
        this.status_ = str;
    }

    private void setStatusBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.status_ = byteString.toStringUtf8();
    }

    private void setTime(String str) {
        str.getClass();
        this.time_ = str;
    }

    private void setTimeBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.time_ = byteString.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new NewsLiveInfoReservationState();
            case NEW_BUILDER:
                return new NewsLiveInfoReservationStateBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"programId_", "time_", "date_", "status_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (NewsLiveInfoReservationState.class) {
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

    public String getDate() {
        return this.date_;
    }

    public ByteString getDateBytes() {
        return ByteString.copyFromUtf8(this.date_);
    }

    public String getProgramId() {
        return this.programId_;
    }

    public ByteString getProgramIdBytes() {
        return ByteString.copyFromUtf8(this.programId_);
    }

    public String getStatus() {
        return this.status_;
    }

    public ByteString getStatusBytes() {
        return ByteString.copyFromUtf8(this.status_);
    }

    public String getTime() {
        return this.time_;
    }

    public ByteString getTimeBytes() {
        return ByteString.copyFromUtf8(this.time_);
    }

    public static NewsLiveInfoReservationStateBuilder newBuilder(NewsLiveInfoReservationState newsLiveInfoReservationState) {
        return (NewsLiveInfoReservationStateBuilder) DEFAULT_INSTANCE.createBuilder(newsLiveInfoReservationState);
    }

    public static NewsLiveInfoReservationState parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NewsLiveInfoReservationState parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static NewsLiveInfoReservationState parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static NewsLiveInfoReservationState parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static NewsLiveInfoReservationState parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static NewsLiveInfoReservationState parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static NewsLiveInfoReservationState parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static NewsLiveInfoReservationState parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static NewsLiveInfoReservationState parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static NewsLiveInfoReservationState parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (NewsLiveInfoReservationState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
