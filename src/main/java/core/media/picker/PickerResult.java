/*
 * Reads the list of picked file paths from the picker's result intent under EXTRA_PATHS.
 */
package core.media.picker;

import android.content.Intent;

import java.util.*;

// The paths that the picker returns with result code 104.
public class PickerResult {
    public static final String EXTRA_PATHS = "picker_paths";

    public static List<String> getPaths(Intent intent) {
        List<String> paths = intent.getStringArrayListExtra(EXTRA_PATHS);
        // A missing extra gives an empty list instead of null.
        return paths != null ? paths : new ArrayList<>();
    }
}
