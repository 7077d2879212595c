/*
 * DataStore's serializer for the user data. It reads all the stored bytes as one protobuf message
 * and writes through LocalStorageWriteTo. When no file exists yet, DataStore uses defaultValue,
 * whose fields take their declared defaults.
 */
package com.jalsavia.android.nekoanime.data.datastore

import androidx.datastore.core.Serializer
import com.jalsavia.android.nekoanime.data.datastore.model.UserDataProto
import com.jalsavia.android.nekoanime.data.datastore.serializer.LocalStorageWriteTo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import java.io.InputStream
import java.io.OutputStream

@OptIn(ExperimentalSerializationApi::class)
class UserDataSerializer : Serializer<UserDataProto> {
    override val defaultValue: UserDataProto = UserDataProto()

    override suspend fun readFrom(input: InputStream): UserDataProto =
        ProtoBuf.decodeFromByteArray(UserDataProto.serializer(), input.readBytes())

    /**
     * LocalStorageWriteTo is built from the stream and the message, then invoked.
     */
    override suspend fun writeTo(t: UserDataProto, output: OutputStream) = LocalStorageWriteTo(output, t)()
}
