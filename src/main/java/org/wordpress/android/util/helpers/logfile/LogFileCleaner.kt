/*
 * Deletes every log file in the provider's list except the last maxLogFileCount entries, in list
 * order.
 */
package org.wordpress.android.util.helpers.logfile

class LogFileCleaner(private val logFileProvider: LogFileProviderInterface, private val maxLogFileCount: Int) {
    fun clean() {
        for (file in logFileProvider.getLogFiles().dropLast(maxLogFileCount)) {
            file.delete()
        }
    }
}
