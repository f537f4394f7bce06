/*
 * Converts NewsWidgetData between its protobuf bytes and its object form for DataStore, mapping
 * parse failures to CorruptionException.
 */
package com.garredex.news.data.local

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.garredex.news.NewsWidgetData
import java.io.InputStream
import java.io.OutputStream

/**
 * NewsWidgetData 데이터를 저장 및 호출
 */
internal object NewsWidgetDataSerializer : Serializer<NewsWidgetData> {
    /**
     * This empty protobuf instance is what DataStore hands out before anything has been written.
     */
    override val defaultValue: NewsWidgetData = NewsWidgetData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): NewsWidgetData {
        try {
            return NewsWidgetData.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Only protobuf parse errors are wrapped here; other IO exceptions from the stream
            // pass through unchanged.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: NewsWidgetData, output: OutputStream) {
        t.writeTo(output)
    }
}
