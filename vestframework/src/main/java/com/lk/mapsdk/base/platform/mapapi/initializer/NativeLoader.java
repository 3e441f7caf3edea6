package com.lk.mapsdk.base.platform.mapapi.initializer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLoader {

    /**
     * Static, so it is shared by every loader instance; each access synchronizes on the set
     * itself. It holds short names such as "foo", not "libfoo.so".
     */
    public static final Set<String> loadedLibraries = new HashSet<>();
    public Context context;
    public boolean useCustomPath = false;
    public String customPath = null;
    /**
     * Absolute path of the most recently extracted or reused library file; empty until a copy
     * succeeds.
     */
    public String copiedLibraryPath;

    public NativeLoader() {
    }

    public static NativeLoader getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        init(context, false, null);
    }

    /**
     * Only stores the settings and loads nothing. customPath names a zip archive that is searched
     * for lib/<abi>/ entries.
     */
    public void init(Context context, boolean useCustomPath, String customPath) {
        this.context = context;
        this.useCustomPath = useCustomPath;
        this.customPath = customPath;
    }

    /**
     * The method lock serializes loads that go through the same instance.
     */
    public synchronized void loadLibrary(String libName) {
        if (TextUtils.isEmpty(libName)) {
            LKMapSDKLog.dforce("NativeLoader", "So file name is null, please check!");
            return;
        }

        if (!this.useCustomPath) {
            loadLibraryWithFallback(libName);
        } else {
            // In custom mode an empty path ends the call without trying the default loader.
            if (TextUtils.isEmpty(this.customPath)) {
                LKMapSDKLog.dforce("NativeLoader", "The given custom so file path is null, please check!");
                return;
            }
            copyAndLoadLibrary(libName);
        }
    }

    public final void copyAndLoadLibrary(String libName) {
        // On Android this maps "foo" to "libfoo.so", the file name used inside the archive and on
        // disk.
        String nativeName = System.mapLibraryName(libName);
        synchronized (loadedLibraries) {
            if (loadedLibraries.contains(libName)) return;
        }

        // Takes the most preferred ABI for the process's bitness, for example "arm64-v8a" for a
        // 64-bit process on an arm64 device.
        String arch = android.os.Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS[0] : Build.SUPPORTED_32_BIT_ABIS[0];
        if (TextUtils.isEmpty(arch)) {
            arch = "armeabi";
        }

        // On failure nothing is recorded, so a later call tries the copy again.
        if (!copyLibraryFromApk(nativeName, arch)) {
            LKMapSDKLog.dforce("NativeLoader", "Copy native library failed");
            return;
        }

        loadFromCopiedPath(libName);
    }

    public final void loadLibraryWithFallback(String libName) {
        try {
            synchronized (loadedLibraries) {
                if (loadedLibraries.contains(libName)) return;
            }
            // An UnsatisfiedLinkError is an Error, not an Exception; catching Throwable lets it
            // reach the fallback.
            System.loadLibrary(libName);
            synchronized (loadedLibraries) {
                loadedLibraries.add(libName);
            }
        } catch (Throwable t) {
            LKMapSDKLog.dforce("NativeLoader", "Load libray failed from default so file path, try load from custom file path");
            // Here useCustomPath is false, so the fallback extracts from the app's own package
            // code path.
            copyAndLoadLibrary(libName);
        }
    }

    public final void loadFromCopiedPath(String libName) {
        if (TextUtils.isEmpty(copiedLibraryPath)) {
            LKMapSDKLog.dforce("NativeLoader", "So file is null");
            return;
        }

        try {
            // System.load needs an absolute file path, unlike loadLibrary, which takes a short
            // name.
            System.load(copiedLibraryPath);
            synchronized (loadedLibraries) {
                loadedLibraries.add(libName);
            }
        } catch (Throwable t) {
            // The name is not added, so a later request retries the load.
            LKMapSDKLog.dforce("NativeLoader", libName + " Failed to load.");
        }
    }

    // Extracts lib/<cpuArch>/<nativeName> from the APK (or the custom archive) into files/libs
    public final boolean copyLibraryFromApk(String nativeName, String cpuArch) {

        // Relies on init having set context.
        File filesDir = context.getFilesDir();
        String destDir;
        File libDir = new File(filesDir, "libs");
        if (!libDir.exists()) {
            libDir.mkdirs();
        }
        destDir = libDir.getAbsolutePath();


        File nativeFile = new File(destDir, nativeName);
        // A non-empty file that already exists is reused without checking its content, so a copy
        // survives across calls and process restarts.
        if (nativeFile.exists() && nativeFile.length() > 0) {
            copiedLibraryPath = nativeFile.getAbsolutePath();
            return true;
        }

        String sourceSoFilePath = null;
        ZipFile zipFile = null;

        if (!this.useCustomPath) {
            sourceSoFilePath = context.getPackageCodePath();
        } else {
            sourceSoFilePath = customPath;
        }

        if (TextUtils.isEmpty(sourceSoFilePath)) {
            LKMapSDKLog.dforce("NativeLoader", "Source so fille path is null");
            return false;
        }

        try {
            zipFile = new ZipFile(sourceSoFilePath);
            // Entry name example: "lib/arm64-v8a/libfoo.so".
            ZipEntry entry = zipFile.getEntry("lib/" + cpuArch + "/" + nativeName);

            if (entry == null) {
                LKMapSDKLog.dforce("NativeLoader", "Source so zip fille is null");
                return false;
            }

            InputStream in = zipFile.getInputStream(entry);
            FileOutputStream out = new FileOutputStream(nativeFile);

            copyStream(in, out);
            // The path is recorded only after the whole stream has been written.
            copiedLibraryPath = nativeFile.getAbsolutePath();
            return true;
        } catch (Exception e) {
            LKMapSDKLog.dforce("NativeLoader", "Copy library file error", e);
            // Removes a partial file so the length check above cannot later accept a truncated
            // copy.
            nativeFile.delete();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    LKMapSDKLog.dforce("NativeLoader", "Release file failed", e);
                }
            }
        }
        return false;
    }

    /**
     * Copies in 4096-byte chunks and closes both streams in the finally block, even on error, so
     * callers must not reuse them.
     */
    public final void copyStream(InputStream in, FileOutputStream out) throws IOException {
        final byte[] buffer = new byte[4096];
        int read;

        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }


    public static class SingletonHolder {
        public static final NativeLoader instance = new NativeLoader();
    }
}
