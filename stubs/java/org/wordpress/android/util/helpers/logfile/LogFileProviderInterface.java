// Stand-in for WordPress utils' org.wordpress.android.util.helpers.logfile.LogFileProviderInterface (org.wordpress:utils,
// not served here): what LogFileCleaner asks of a log-file provider, the log files oldest first.
package org.wordpress.android.util.helpers.logfile;

import java.io.File;
import java.util.List;

public interface LogFileProviderInterface {
    List<File> getLogFiles();
}
