/*
 * Lets DataStore persist the AOD protobuf message: reads parse the whole stream, and writes
 * serialize the message back out.
 */
package com.garredex.news.data.local

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.garredex.news.AOD
import java.io.InputStream
import java.io.OutputStream

object NewsAodWidgetDataSerializer : Serializer<AOD> {
  /**
   * A store with no saved data starts from this empty AOD message.
   */
  override val defaultValue: AOD = AOD.getDefaultInstance()

  override suspend fun readFrom(input: InputStream): AOD {
    try {
      return AOD.parseFrom(input)
    } catch (exception: InvalidProtocolBufferException) {
      // Wrapping the parse error as CorruptionException lets DataStore treat the file as corrupt,
      // so a configured corruption handler can replace it.
      throw CorruptionException("Cannot read proto.", exception)
    }
  }

  override suspend fun writeTo(t: AOD, output: OutputStream) = t.writeTo(output)
}
