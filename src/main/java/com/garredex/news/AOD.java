package com.garredex.news;

import core.AODBuilder;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AOD extends
		GeneratedMessageLite<AOD, AODBuilder> implements MessageLiteOrBuilder {
	private AOD () {
		title_ = "";
		image_ = "";
		newsPageUrl_ = "";
		aodIdx_ = "";
		aodListUrl_ = "";
		aodPlayerUrl_ = "";
		date_ = "";
	}
	public static final int TITLE_FIELD_NUMBER = 1;
	private String title_;
	/**
	 * <code>string title = 1;</code>
	 * @return The title.
	 */
	public String getTitle() {
		return title_;
	}
	/**
	 * <code>string title = 1;</code>
	 * @return The bytes for title.
	 */
	public ByteString
			getTitleBytes() {
		return ByteString.copyFromUtf8(title_);
	}
	/**
	 * <code>string title = 1;</code>
	 * @param value The title to set.
	 */
	private void setTitle(
			String value) {
		value.getClass();
		title_ = value;
	}
	/**
	 * <code>string title = 1;</code>
	 * @param value The bytes for title to set.
	 */
	private void setTitleBytes(
			ByteString value) {
		AbstractMessageLite.checkByteStringIsUtf8(value);
		title_ = value.toStringUtf8();
	}
	private void clearTitle() {
		
		title_ = getDefaultInstance().getTitle();
	}
	
	public static final int IMAGE_FIELD_NUMBER = 2;
	private String image_;
	/**
	 * <code>string image = 2;</code>
	 * @return The image.
	 */
	public String getImage() {
		return image_;
	}
	/**
	 * <code>string image = 2;</code>
	 * @return The bytes for image.
	 */
	public ByteString
			getImageBytes() {
		return ByteString.copyFromUtf8(image_);
	}
	/**
	 * <code>string image = 2;</code>
	 * @param value The image to set.
	 */
	private void setImage(
			String value) {
		value.getClass();
		image_ = value;
	}
	/**
	 * <code>string image = 2;</code>
	 * @param value The bytes for image to set.
	 */
	private void setImageBytes(
			ByteString value) {
		AbstractMessageLite.checkByteStringIsUtf8(value);
		image_ = value.toStringUtf8();
	}
	private void clearImage() {
		
		image_ = getDefaultInstance().getImage();
	}
	
	public static final int NEWSPAGEURL_FIELD_NUMBER = 3;
	private String newsPageUrl_;
	/**
	 * <code>string newsPageUrl = 3;</code>
	 * @return The newsPageUrl.
	 */
	public String getNewsPageUrl() {
		return newsPageUrl_;
	}
	/**
	 * <code>string newsPageUrl = 3;</code>
	 * @return The bytes for newsPageUrl.
	 */
	public ByteString
			getNewsPageUrlBytes() {
		return ByteString.copyFromUtf8(newsPageUrl_);
	}
	/**
	 * <code>string newsPageUrl = 3;</code>
	 * @param value The newsPageUrl to set.
	 */
	private void setNewsPageUrl(
			String value) {
		value.getClass();
		newsPageUrl_ = value;
	}
	/**
	 * <code>string newsPageUrl = 3;</code>
	 * @param value The bytes for newsPageUrl to set.
	 */
	private void setNewsPageUrlBytes(
			ByteString value) {
		AbstractMessageLite.checkByteStringIsUtf8(value);
		newsPageUrl_ = value.toStringUtf8();
	}
	private void clearNewsPageUrl() {
		
		newsPageUrl_ = getDefaultInstance().getNewsPageUrl();
	}
	
	public static final int AODIDX_FIELD_NUMBER = 4;
	private String aodIdx_;
	/**
	 * <code>string aodIdx = 4;</code>
	 * @return The aodIdx.
	 */
	public String getAodIdx() {
		return aodIdx_;
	}
	/**
	 * <code>string aodIdx = 4;</code>
	 * @return The bytes for aodIdx.
	 */
	public ByteString
			getAodIdxBytes() {
		return ByteString.copyFromUtf8(aodIdx_);
	}
	/**
	 * <code>string aodIdx = 4;</code>
	 * @param value The aodIdx to set.
	 */
	private void setAodIdx(
			String value) {
		value.getClass();
		aodIdx_ = value;
	}
	/**
	 * <code>string aodIdx = 4;</code>
	 * @param value The bytes for aodIdx to set.
	 */
	private void setAodIdxBytes(
			ByteString value) {
		AbstractMessageLite.checkByteStringIsUtf8(value);
		aodIdx_ = value.toStringUtf8();
	}
	private void clearAodIdx() {
		
		aodIdx_ = getDefaultInstance().getAodIdx();
	}
	
	public static final int AODLISTURL_FIELD_NUMBER = 5;
	private String aodListUrl_;
	/**
	 * <code>string aodListUrl = 5;</code>
	 * @return The aodListUrl.
	 */
	public String getAodListUrl() {
		return aodListUrl_;
	}
	/**
	 * <code>string aodListUrl = 5;</code>
	 * @return The bytes for aodListUrl.
	 */
	public ByteString
			getAodListUrlBytes() {
		return ByteString.copyFromUtf8(aodListUrl_);
	}
	/**
	 * <code>string aodListUrl = 5;</code>
	 * @param value The aodListUrl to set.
	 */
	private void setAodListUrl(
			String value) {
		value.getClass();
		aodListUrl_ = value;
	}
	/**
	 * <code>string aodListUrl = 5;</code>
	 * @param value The bytes for aodListUrl to set.
	 */
	private void setAodListUrlBytes(
			ByteString value) {
		AbstractMessageLite.checkByteStringIsUtf8(value);
		aodListUrl_ = value.toStringUtf8();
	}
	private void clearAodListUrl() {
		
		aodListUrl_ = getDefaultInstance().getAodListUrl();
	}
	
	public static final int AODPLAYERURL_FIELD_NUMBER = 6;
	private String aodPlayerUrl_;
	/**
	 * <code>string aodPlayerUrl = 6;</code>
	 * @return The aodPlayerUrl.
	 */
	public String getAodPlayerUrl() {
		return aodPlayerUrl_;
	}
	/**
	 * <code>string aodPlayerUrl = 6;</code>
	 * @return The bytes for aodPlayerUrl.
	 */
	public ByteString
			getAodPlayerUrlBytes() {
		return ByteString.copyFromUtf8(aodPlayerUrl_);
	}
	/**
	 * <code>string aodPlayerUrl = 6;</code>
	 * @param value The aodPlayerUrl to set.
	 */
	private void setAodPlayerUrl(
			String value) {
		value.getClass();
		aodPlayerUrl_ = value;
	}
	/**
	 * <code>string aodPlayerUrl = 6;</code>
	 * @param value The bytes for aodPlayerUrl to set.
	 */
	private void setAodPlayerUrlBytes(
			ByteString value) {
		AbstractMessageLite.checkByteStringIsUtf8(value);
		aodPlayerUrl_ = value.toStringUtf8();
	}
	private void clearAodPlayerUrl() {
		
		aodPlayerUrl_ = getDefaultInstance().getAodPlayerUrl();
	}
	
	public static final int DATE_FIELD_NUMBER = 7;
	private String date_;
	/**
	 * <code>string date = 7;</code>
	 * @return The date.
	 */
	public String getDate() {
		return date_;
	}
	/**
	 * <code>string date = 7;</code>
	 * @return The bytes for date.
	 */
	public ByteString
			getDateBytes() {
		return ByteString.copyFromUtf8(date_);
	}
	/**
	 * <code>string date = 7;</code>
	 * @param value The date to set.
	 */
	private void setDate(
			String value) {
		value.getClass();
		date_ = value;
	}
	/**
	 * <code>string date = 7;</code>
	 * @param value The bytes for date to set.
	 */
	private void setDateBytes(
			ByteString value) {
		AbstractMessageLite.checkByteStringIsUtf8(value);
		date_ = value.toStringUtf8();
	}
	private void clearDate() {
		
		date_ = getDefaultInstance().getDate();
	}
	
	public static final int ISSUCCESS_FIELD_NUMBER = 8;
	private boolean isSuccess_;
	/**
	 * <code>bool isSuccess = 8;</code>
	 * @return The isSuccess.
	 */
	public boolean getIsSuccess() {
		return isSuccess_;
	}
	/**
	 * <code>bool isSuccess = 8;</code>
	 * @param value The isSuccess to set.
	 */
	private void setIsSuccess(boolean value) {
		
		isSuccess_ = value;
	}
	private void clearIsSuccess() {
		
		isSuccess_ = false;
	}
	
	public static AOD parseFrom(
			ByteBuffer data)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}
	public static AOD parseFrom(
			ByteBuffer data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}
	
	public static AOD parseDelimitedFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}
	public static AOD parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseDelimitedFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}
	
	@Override
	public final Object dynamicMethod(
			MethodToInvoke method,
			Object arg0, Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new AOD();
		}
		case NEW_BUILDER: {
			return new AODBuilder(DEFAULT_INSTANCE);
		}
		case BUILD_MESSAGE_INFO: {
			Object[] objects = new Object[] {
					"title_",
					"image_",
					"newsPageUrl_",
					"aodIdx_",
					"aodListUrl_",
					"aodPlayerUrl_",
					"date_",
					"isSuccess_"
			};
			String info =
					"\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000" +
					"\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208" +
					"\u0006\u0208\u0007\u0208\b\u0007";
			return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
		}
		
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			Parser<AOD> parser = PARSER;
			if (parser == null) {
				synchronized (AOD.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
						PARSER = parser;
					}
				}
			}
			return parser;
		}
		case GET_MEMOIZED_IS_INITIALIZED: {
			return (byte) 1;
		}
		case SET_MEMOIZED_IS_INITIALIZED: {
			return null;
		}
		}
		throw new UnsupportedOperationException();
	}
	
	private static final AOD DEFAULT_INSTANCE;
	static {
		// New instances are implicitly immutable so no need to make
		// immutable.
		DEFAULT_INSTANCE = new AOD();
		GeneratedMessageLite.registerDefaultInstance(AOD.class, DEFAULT_INSTANCE);
	}
	public static AOD getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
	private static volatile Parser<AOD> PARSER;
	
	public static Parser<AOD> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
	
	public static AOD parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data);
	}
	public static AOD parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}
	public static AOD parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}
	public static AOD parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}
	public static AOD parseFrom(
			InputStream input)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}
	public static AOD parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static AOD parseFrom(
			CodedInputStream input)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}
	public static AOD parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}
	
	public static AODBuilder newBuilder() {
		return (AODBuilder) DEFAULT_INSTANCE.createBuilder();
	}
	public static AODBuilder newBuilder(AOD prototype) {
		return (AODBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
	}
	
	public static void assignTitle(AOD message, String value) {
		message.setTitle(value);
	}
	
	public static void assignImage(AOD message, String value) {
		message.setImage(value);
	}
	
	public static void assignNewsPageUrl(AOD message, String value) {
		message.setNewsPageUrl(value);
	}
	
	public static void assignAodIdx(AOD message, String value) {
		message.setAodIdx(value);
	}
	
	public static void assignAodListUrl(AOD message, String value) {
		message.setAodListUrl(value);
	}
	
	public static void assignAodPlayerUrl(AOD message, String value) {
		message.setAodPlayerUrl(value);
	}
	
	public static void assignDate(AOD message, String value) {
		message.setDate(value);
	}
	
	public static void assignIsSuccess(AOD message, boolean value) {
		message.setIsSuccess(value);
	}
}
