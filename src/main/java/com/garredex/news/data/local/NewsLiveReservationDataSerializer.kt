/*
 * Tells DataStore how to turn stored NewsLiveReservationData protobuf bytes into an object and
 * back, turning unreadable bytes into the CorruptionException that DataStore expects.
 */
package com.garredex.news.data.local

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.garredex.news.NewsLiveReservationData
import java.io.InputStream
import java.io.OutputStream

/**
 * LiveReservationData 데이터를 저장 및 호출
 */
internal object NewsLiveReservationDataSerializer : Serializer<NewsLiveReservationData> {
    /**
     * DataStore returns this empty instance while no file exists yet, so readers get an empty
     * object rather than null.
     */
    override val defaultValue: NewsLiveReservationData = NewsLiveReservationData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): NewsLiveReservationData {
        try {
            return NewsLiveReservationData.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Rethrowing as CorruptionException lets DataStore treat the file as corrupt instead
            // of surfacing a raw protobuf error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: NewsLiveReservationData, output: OutputStream) {
        t.writeTo(output)
    }
}
