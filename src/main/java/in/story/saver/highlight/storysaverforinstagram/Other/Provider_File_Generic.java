/*
 * Empty FileProvider subclass; all file sharing comes from the base class.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import androidx.core.content.FileProvider;

public class Provider_File_Generic extends FileProvider {
    public Provider_File_Generic() {
        super();
    }
}
