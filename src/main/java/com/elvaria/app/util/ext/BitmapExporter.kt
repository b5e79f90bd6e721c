/*
 * Writes a bitmap as a JPEG and returns a Uri for it, or null on any failure; both extension
 * functions delegate to BitmapExporter.saveToAlbum. On Android 10 and later it first inserts a
 * MediaStore row under Pictures/album and then streams into it. On older versions it writes a file
 * under the app's external Pictures folder and registers its path with MediaStore afterwards.
 */
package com.elvaria.app.util.ext

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

// Saving share images as JPEG into the photo album, giving back their content Uri.

/** Saves the bitmap as fileName in the album (a Pictures sub-folder); null if that fails. */
fun Bitmap.saveToAlbum(context: Context, fileName: String, album: String = "elvaria", quality: Int = 100): Uri? =
    BitmapExporter.saveToAlbum(this, context, fileName, album, quality)

/** The same as saveToAlbum: the saved image's Uri can be shared with other apps. */
fun Bitmap.export(context: Context, fileName: String, album: String): Uri? =
    BitmapExporter.saveToAlbum(this, context, fileName, album)

object BitmapExporter {
    /** quality 1..100; 0 or less takes the best quality. */
    @JvmStatic
    @JvmOverloads
    fun saveToAlbum(bitmap: Bitmap, context: Context, fileName: String, album: String = "elvaria", quality: Int = 100): Uri? {
        // Any quality outside 1..100 becomes 100: for example, 0 or 150 gives 100, while 85 stays
        // 85.
        val q = if (quality in 1..100) quality else 100
        return try {
            // RELATIVE_PATH exists only from Android 10, so the MediaStore-first path is limited
            // to those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + album)
                }
                val resolver = context.contentResolver
                // If the provider refuses to create the row, nothing has been written yet, so null
                // is returned without cleanup.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
                try {
                    // A null stream or a false result from compress both make the check fail, so
                    // the empty row is removed rather than left behind as a blank image.
                    if (resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, q, it) } != true) {
                        resolver.delete(uri, null, null)
                        return null
                    }
                } catch (e: Exception) {
                    // An exception during writing also drops the inserted row, then rethrows to
                    // the outer catch, which turns it into null.
                    resolver.delete(uri, null, null)
                    throw e
                }
                uri
            } else {
                // mkdirs does nothing when the album folder already exists, so repeated saves
                // reuse it.
                val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), album).apply { mkdirs() }
                val file = File(dir, fileName)
                // use closes the stream even if compress throws; a false result deletes the partly
                // written file.
                if (!FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, q, it) }) {
                    file.delete()
                    return null
                }
                // DATA carries the absolute path, so MediaStore indexes the file that already
                // exists instead of creating a new one.
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DATA, file.absolutePath)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }
                // If MediaStore returns no row, a file Uri of the written image is returned
                // instead.
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: Uri.fromFile(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
