/*
 * Encodes one UserDataProto to bytes with kotlinx ProtoBuf and writes them to the given stream on
 * each invoke; the stream is left unflushed and open for the caller.
 */
package com.jalsavia.android.nekoanime.data.datastore.serializer

import com.jalsavia.android.nekoanime.data.datastore.model.UserDataProto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import java.io.OutputStream

@OptIn(ExperimentalSerializationApi::class)
class LocalStorageWriteTo(
    private val output: OutputStream,
    private val t: UserDataProto
) {
    suspend operator fun invoke() {
        val byteArray = ProtoBuf.encodeToByteArray(UserDataProto.serializer(), t)
        output.write(byteArray)
    }
}
