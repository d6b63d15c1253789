// Stand-in for a Firebase Storage reference: a file in the bucket folder, copied in and out.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final File bucket;
    private final String path;

    StorageReference(File bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String childPath) {
        return new StorageReference(bucket, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    public String getPath() {
        return path;
    }

    public Task<Void> putFile(Uri uri) {
        return copy(new File(uri.getPath()), new File(bucket, path));
    }

    public Task<Void> getFile(File destination) {
        return copy(new File(bucket, path), destination);
    }

    public Task<Void> delete() {
        File file = new File(bucket, path);
        return file.delete() ? Task.<Void>forResult(null) : Task.<Void>forException(new IOException("no object at " + path));
    }

    private static Task<Void> copy(File from, File to) {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return Task.forResult(null);
        } catch (IOException e) {
            return Task.forException(e);
        }
    }
}
