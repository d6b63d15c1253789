// Stand-in for a Firebase Storage reference: a file in that folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.*;
import java.nio.file.*;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String childPath) {
        return new StorageReference(new File(file, childPath));
    }

    /**
     * Copies the file at once and returns a finished Task, unlike Firebase, which returns an
     * UploadTask that uploads over the network.
     */
    public Task<Void> putFile(Uri uri) {
        return copy(new File(uri.getPath()), file);
    }

    public Task<Void> getFile(File destination) {
        return copy(file, destination);
    }

    public Task<Void> delete() {
        return new Task<>(file.delete());
    }

    private static Task<Void> copy(File from, File to) {
        to.getParentFile().mkdirs();
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new Task<>(true);
        } catch (IOException e) {
            return new Task<>(false);
        }
    }
}
