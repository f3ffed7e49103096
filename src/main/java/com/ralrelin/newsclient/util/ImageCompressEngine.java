/*
 * Compresses picked images with Luban before the picker gets them back. Each LocalMedia path
 * becomes a Uri in a list built in the same order, so Luban's result index points at the same
 * entry of mediaList. A success records the compressed file on that entry and a failure clears its
 * compression fields. The whole list goes to listCallback once the last index reports.
 */
package com.ralrelin.newsclient.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class ImageCompressEngine implements CompressEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<LocalMedia> mediaList, OnCallbackListener<ArrayList<LocalMedia>> listCallback) {
        List<Uri> compress = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            LocalMedia media = mediaList.get(i);
            String path = media.getAvailablePath();
            // Content-scheme and http paths are already URIs and are parsed as they are, while any
            // other path is treated as a local file.
            Uri uri = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)
                    ? Uri.parse(path) : Uri.fromFile(new File(path));
            compress.add(uri);
        }
        // This is true only for an empty mediaList, since every item adds one Uri, and the caller
        // still gets its callback.
        if (compress.size() == 0) {
            listCallback.onCall(mediaList);
            return;
        }
        // Only local image files are compressed, network paths are skipped
        Luban.with(context).load(compress)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path);
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps the source extension, so a path ending in photo.png gives a name
                        // that starts with CMP_ and ends with .png. When there is no dot anywhere
                        // in the path, .jpg is used.
                        int indexOf = filePath.lastIndexOf(".");
                        String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                        return DateUtils.getCreateFileName("CMP_") + postfix;
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int index, File compressFile) {
                        LocalMedia media = mediaList.get(index);
                        if (compressFile.exists() && !TextUtils.isEmpty(compressFile.getAbsolutePath())) {
                            media.setCompressed(true);
                            media.setCompressPath(compressFile.getAbsolutePath());
                            // The sandbox path is set to the compressed file only when
                            // SdkVersionUtils.isQ() is true, and cleared otherwise.
                            media.setSandboxPath(SdkVersionUtils.isQ() ? media.getCompressPath() : null);
                        }
                        // The list is returned when the last index reports, whether through
                        // success here or through onError.
                        if (index == mediaList.size() - 1) {
                            listCallback.onCall(mediaList);
                        }
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        // An index of -1 cannot be mapped to a media entry, so nothing is changed
                        // and no callback fires from it.
                        if (index != -1) {
                            LocalMedia media = mediaList.get(index);
                            media.setCompressed(false);
                            media.setCompressPath(null);
                            media.setSandboxPath(null);
                            if (index == mediaList.size() - 1) {
                                listCallback.onCall(mediaList);
                            }
                        }
                    }
                }).launch();
    }
}
