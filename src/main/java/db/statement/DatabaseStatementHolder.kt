package db.statement

import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.MessageLite
import kotlin.Lazy
import app.ui.podcast.PodcastUiHelpers
import primitives.PrimitiveCreator
import room.RoomDatabase
import sqlite.SqlStatement
import app.ui3.LazyActionFunction
import java.io.Serializable
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared base for a reusable database statement and for a key type with its primitive factories;
 * each constructor fills the three fields with its own kind of value.
 */
abstract class DatabaseStatementHolder {

    @JvmField
    val database: Any

    @JvmField
    val inUse: Serializable

    @JvmField
    val statement: Any

    /**
     * The cached statement is compiled lazily and starts free, so the first getStatement call
     * takes it.
     */
    constructor(database: RoomDatabase) {
        this.database = database
        inUse = AtomicBoolean(false)
        statement = PodcastUiHelpers.lazyValueOf(
            LazyActionFunction(19, this)
        )
    }

    constructor(keyClass: Class<*>, vararg factories: PrimitiveCreator) {
        database = keyClass
        val map = HashMap<Class<*>, PrimitiveCreator>()
        for (factory in factories) {
            if (map.containsKey(KeyPrimitive::class.java)) {
                throw IllegalArgumentException(
                    "KeyTypeManager constructed with duplicate factories for primitive " +
                        KeyPrimitive::class.java.canonicalName
                )
            }
            map[KeyPrimitive::class.java] = factory
        }
        // Primitive class of the first factory, or Void when there is none
        inUse = if (factories.isNotEmpty()) {
            KeyPrimitive::class.java
        } else {
            Void::class.java
        }
        statement = Collections.unmodifiableMap(map)
    }

    /**
     * Must be called off the main thread; every statement obtained here should be passed back to
     * releaseStatement.
     */
    fun getStatement(): SqlStatement {
        val database = this.database as RoomDatabase
        database.assertNotMainThread()
        // The cached statement is handed out only while no one else holds it
        return if ((inUse as AtomicBoolean).compareAndSet(false, true)) {
            (this.statement as Lazy<*>).value as SqlStatement
        } else {
            // The cached statement is taken, so a fresh one is compiled for this caller; releasing
            // it later leaves the flag untouched.
            database.compileStatement(this.getSql())
        }
    }

    abstract fun getSql(): String

    abstract fun getTableName(): String

    abstract fun createRow(): KeyProtoFactory

    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseKey(data: ByteString): MessageLite

    /**
     * Identity check: only the cached instance frees the flag, so passing back a separately
     * compiled statement has no effect.
     */
    fun releaseStatement(statement: SqlStatement) {
        if (statement === (this.statement as Lazy<*>).value) {
            (this.inUse as AtomicBoolean).set(false)
        }
    }

    @Throws(GeneralSecurityException::class)
    abstract fun validateKey(key: MessageLite)
}
