/*
 * Two ways to build a GestureLibrary: one over a file in the app's private files directory, which
 * can both load and save, and one over a raw resource that can only load. Each subclass only
 * supplies streams, while the base class reads and writes the format.
 */
package com.obvovik.gesturelauncher.gesture;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Libraries backed by an app-private file, read and written, or by a raw resource, read only.
 */
public final class GestureStoreFactory {

    public static GestureLibrary fromFile(Context context, String name) {
        // getFileStreamPath resolves the name inside the app's files directory. The file need not
        // exist yet, though load returns false until a save creates it.
        return new FileLibrary(context.getFileStreamPath(name));
    }

    public static GestureLibrary fromRawResource(Context context, int resourceId) {
        return new ResourceLibrary(context.getResources(), resourceId);
    }

    private static class FileLibrary extends GestureLibrary {
        private final File file;

        FileLibrary(File file) {
            this.file = file;
        }

        @Override
        InputStream openInput() throws IOException {
            return new FileInputStream(file);
        }

        @Override
        OutputStream openOutput() throws IOException {
            // FileOutputStream truncates the file, so each save rewrites it whole.
            return new FileOutputStream(file);
        }
    }

    private static class ResourceLibrary extends GestureLibrary {
        private final Resources resources;
        private final int resourceId;

        ResourceLibrary(Resources resources, int resourceId) {
            this.resources = resources;
            this.resourceId = resourceId;
        }

        @Override
        InputStream openInput() {
            return resources.openRawResource(resourceId);
        }

        @Override
        OutputStream openOutput() throws IOException {
            throw new IOException("A resource library is read only");
        }
    }
}
