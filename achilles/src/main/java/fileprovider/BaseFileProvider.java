package fileprovider;

import androidx.core.content.FileProvider;

/**
 * Shares the app's files (paths in res/xml/file_paths.xml) by content URI.
 */
public class BaseFileProvider extends FileProvider {
}
