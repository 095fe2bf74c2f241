/*
 * Stores and loads byte arrays as files in one directory on external storage that is built from
 * the app's package name. The constructor fixes that directory and creates it if needed, and every
 * other method appends a name to cachePath. saveToFile writes under a new random UUID name and
 * returns the full path, while readFromFile and isFileExist take a name relative to the directory.
 */
package com.tencent.teduboard.im;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.teduboard.base.TXCLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Keeps byte blobs as files in one per-package directory on external storage. Names are the
 * caller's own, or a random UUID for saved data.
 */
public class TIMFileCacheManager {
    private final String TAG = getClass().getSimpleName();

    String packageName;
    /**
     * Always ends in "/", so a bare file name can be appended directly.
     */
    String cachePath;

    public TIMFileCacheManager(Context context) {
        packageName = context.getPackageName();
        // Dots become directory levels: package "a.b.c" yields
        // <external>/tencent/boardsdk/a/b/c/imcache/.
        cachePath = Environment.getExternalStorageDirectory().getPath() + "/tencent/boardsdk/" + packageName.replace(".", "/") + "/imcache/";

        FileUtils.createOrExistsDir(cachePath);
    }

    public String getCachePathByFileName(String fileName){
        return cachePath + fileName;
    }

    public boolean isFileExist(String name) {
        return FileUtils.isFileExists(cachePath + name);
    }

    /**
     * Returns null for an empty name, a missing file or a failed read.
     */
    public byte[] readFromFile(String name){

        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String filename = cachePath + name;
        if(!FileUtils.isFileExists(filename)){
            return null;
        }
        File file = FileUtils.getFileByPath(filename);
        // The buffer is sized from the file length at this moment; if the file shrinks before the
        // read, readFully throws EOFException and the method returns null.
        byte[] bytes = new byte[(int)file.length()];

        BufferedInputStream bufferStream = null;

        try {
            bufferStream = new BufferedInputStream(new FileInputStream(file));
            DataInputStream dataInputStream = new DataInputStream(bufferStream);

            dataInputStream.readFully(bytes);
            // Closing the data stream also closes the buffered stream beneath it; the finally
            // block closes again for the path where readFully threw before reaching this line.
            dataInputStream.close();
        } catch (IOException e) {
            return null;
        } finally {
            if (bufferStream != null) {
                try{
                 bufferStream.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }

        return bytes;
    }

    public String saveToFile(byte[] data){
        if(data == null || data.length == 0) {
            return null;
        }

        // The result is an absolute path, so a caller that later uses readFromFile or isFileExist
        // must pass only the UUID part.
        String filename = cachePath + UUID.randomUUID();

        boolean fail = false;
        BufferedOutputStream bufferStream = null;

        try {
            File file = new File(filename);
            // The boolean result is ignored; FileOutputStream opens the file either way.
            file.createNewFile();
            bufferStream = new BufferedOutputStream(new FileOutputStream(file));
            DataOutputStream dataOutputStream = new DataOutputStream(bufferStream);
            dataOutputStream.write(data);
            dataOutputStream.close();
        } catch (IOException e) {
            // A partly written file may stay in the directory in this case, while the caller gets
            // null.
            fail = true;
        } finally {
            if (bufferStream != null) {
                try {
                    bufferStream.close();
                } catch (IOException e) {
                    TXCLog.e(TAG, "saveToFile: close BufferedOutputStream failed.");
                }
            }
        }
        if(!fail){
            return filename;
        }
        return null;
    }
}
