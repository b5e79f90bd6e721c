/*
 * Compresses an image file in the background and writes the compressed copy back over the
 * original.
 */
package com.elvaria.app.util

import com.elvaria.app.App
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CompressUtil {
    // 压缩图片
    fun compressImageFile(originFile: File) {
        if (!originFile.exists()) return
        // Existence is checked again inside the coroutine because the file can vanish before it
        // runs.
        GlobalScope.launch { if (originFile.exists()) Compressor.compress(App.getInstance(), originFile).copyTo(originFile, true) }
    }
}
