/*
 * Backs a delegated property with one key in the app's shared MMKV store. Reading goes through get
 * and writing through put. Both pick the storage method by the runtime type of the value. Long,
 * String, Int, Boolean and Float use MMKV's typed entries. Any other value is Java-serialized into
 * a URL-encoded string and turned back into an object on read.
 */
package com.elvaria.app.util

import android.annotation.SuppressLint
import com.elvaria.app.App
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.reflect.KProperty

class MMKVDelegate<T>(
    private val name: String,
    private val defaultValue: T
) {

    /**
     * Lazy, so App.mmkv is only read on first use and not when the delegate is built.
     */
    private val prefs: MMKV by lazy {
        App.mmkv
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        return get(name, defaultValue)
    }

    @Suppress("UNCHECKED_CAST")
    fun <V> get(name: String, o: V): V = with(prefs) {
        when (o) {
            is Long -> getLong(name, o)
            is String -> getString(name, o)
            is Int -> getInt(name, o)
            is Boolean -> getBoolean(name, o)
            is Float -> getFloat(name, o)
            else -> getString(name, null)?.let { deserialize(it) } ?: o
        } as V
    }

    @SuppressLint("CommitPrefEdits")
    fun <V> put(name: String, o: V) {
        val editor = prefs.edit()
        // A null value matches no typed branch, so it gets serialized like any other object.
        when (o) {
            is Long -> editor.putLong(name, o)
            is String -> editor.putString(name, o)
            is Int -> editor.putInt(name, o)
            is Boolean -> editor.putBoolean(name, o)
            is Float -> editor.putFloat(name, o)
            else -> editor.putString(name, serialize(o))
        }.apply()
    }

    @Throws(IOException::class)
    fun <A> serialize(obj: A): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(obj)
        // ISO-8859-1 maps every byte to one char, so the bytes survive the trip through a String.
        // URL-encoding then makes that text store cleanly.
        val serStr = byteArrayOutputStream.toString("ISO-8859-1")
        val encodedString = URLEncoder.encode(serStr, "UTF-8")
        objectOutputStream.close()
        byteArrayOutputStream.close()
        return encodedString
    }

    private fun deserialize(str: String): Any? {
        // Undoes serialize in reverse order: URL-decode, then recover the exact bytes through
        // ISO-8859-1.
        val bytes = URLDecoder.decode(str, "UTF-8").toByteArray(Charsets.ISO_8859_1)
        ObjectInputStream(ByteArrayInputStream(bytes)).use { return it.readObject() }
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        put(name, value)
    }
}
