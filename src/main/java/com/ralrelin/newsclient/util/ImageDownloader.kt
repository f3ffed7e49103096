/*
 * Saves an image to the shared gallery from either an http(s) URL, downloaded asynchronously with
 * OkHttp, or a data URL holding Base64 bytes, decoded on the calling thread. Both paths pick a
 * file name and MIME type, then pass an InputStream to saveToGalleryDirectly, which inserts a
 * MediaStore row and copies the bytes into it. The result comes back through DownloadListener. For
 * URLs the callbacks run on OkHttp's background thread, so listeners that touch views must switch
 * threads themselves. For data URLs the callbacks run on the caller's thread before
 * downloadAndSaveToGallery returns.
 */
package com.ralrelin.newsclient.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.ralrelin.newsclient.R
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 图片下载储存
 */
class ImageDownloader(private val context: Context) {

    /**
     * One client per downloader, shared by every URL download it starts.
     */
    private val client = OkHttpClient()

    /**
     * 下载图片并保存到相册（自动识别 URL 或 Base64）
     * @param imageUrl 图片 URL 或 Base64 Data URL
     * @param displayName 保存后的文件名（可选）
     * @param listener 回调
     */
    fun downloadAndSaveToGallery(
        imageUrl: String,
        displayName: String? = null,
        listener: DownloadListener?
    ) {
        // 判断是否是 Base64
        if (imageUrl.startsWith("data:image")) {
            // Any string starting with "data:image" goes down the Base64 path, so the blank check
            // below applies only to URLs.
            downloadBase64AndSaveToGallery(imageUrl, displayName, listener)
            return
        }
        // 网络图片逻辑
        if (imageUrl.isBlank()) {
            listener?.onFailure("Image URL is empty")
            return
        }
        // OkHttp throws IllegalArgumentException for malformed URLs or schemes other than
        // http/https, and that becomes a listener failure instead of a crash.
        val request = try {
            Request.Builder().url(imageUrl).build()
        } catch (e: IllegalArgumentException) {
            listener?.onFailure("Invalid image URL: ${e.message}")
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onFailure("Download failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every exit, including the early returns below.
                response.use {
                    if (!response.isSuccessful) {
                        listener?.onFailure("Unexpected code $response")
                        return
                    }
                    val body = response.body ?: return
                    try {
                        body.use {
                            val inputStream: InputStream = body.byteStream()
                            // Without a display name the file is called IMG_ plus the current
                            // epoch milliseconds, for example IMG_1700000000000.
                            val fileName = displayName ?: "IMG_${System.currentTimeMillis()}"
                            // The MIME type is guessed only from the URL's ending, so a URL
                            // without a known extension is saved as image/jpeg.
                            val mimeType = getMimeTypeFromUrl(imageUrl) ?: "image/jpeg"
                            val savedUri = saveToGalleryDirectly(inputStream, fileName, mimeType)
                            if (savedUri != null) {
                                listener?.onSuccess(savedUri)
                            } else {
                                listener?.onFailure("Failed to save image to gallery")
                            }
                        }
                    } catch (e: Exception) {
                        listener?.onFailure("Error: ${e.message}")
                    }
                }
            }
        })
    }

    /**
     * 从 Base64 Data URL 中提取图片数据并保存到相册
     * @param base64Data 形如 "data:image/jpeg;base64,/9j/4AAQSkZJRg..."
     */
    private fun downloadBase64AndSaveToGallery(
        base64Data: String,
        displayName: String?,
        listener: DownloadListener?
    ) {
        // Any exception from decoding or saving is reported as a failure rather than thrown to the
        // caller.
        try {
            // 解码 Base64
            val decodedBytes = decodeBase64ImageData(base64Data)
                ?: run {
                    listener?.onFailure("Invalid Base64 image data")
                    return
                }

            // For example, "data:image/png;base64,AAAA" yields image/png; a string the pattern
            // rejects falls back to image/jpeg.
            val mimeType = getMimeTypeFromBase64(base64Data) ?: "image/jpeg"
            val fileName = displayName ?: "IMG_${System.currentTimeMillis()}"
            val inputStream = decodedBytes.inputStream()
            val savedUri = saveToGalleryDirectly(inputStream, fileName, mimeType)
            if (savedUri != null) {
                listener?.onSuccess(savedUri)
            } else {
                listener?.onFailure("Failed to save Base64 image to gallery")
            }
        } catch (e: Exception) {
            listener?.onFailure("Error processing Base64 image: ${e.message}")
        }
    }

    /**
     * 解码 Base64 图片数据，自动处理 data URL 前缀
     * @param base64Data 可能包含 "data:image/xxx;base64," 前缀
     * @return 解码后的字节数组，或 null（若不是有效 Base64）
     */
    private fun decodeBase64ImageData(base64Data: String): ByteArray? {
        // For "data:image/png;base64,AAAA", group 1 is "AAAA" and only that part is decoded;
        // invalid Base64 makes Base64.decode throw, which returns null here.
        return try {
            // 匹配 data:image/xxx;base64, 格式
            val regex = "data:image/[a-zA-Z]+;base64,(.*)"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(base64Data)
            if (matcher.matches()) {
                Base64.decode(matcher.group(1), Base64.DEFAULT)
            } else {
                // 如果没有前缀，直接对整个字符串解码
                Base64.decode(base64Data, Base64.DEFAULT)
            }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * 从 Data URL 中提取 MIME 类型
     */
    private fun getMimeTypeFromBase64(base64Data: String): String? {
        // The type letters must be ASCII letters only, so matches() succeeds only when the whole
        // string has the data:image/<letters>;base64, form.
        val regex = "data:(image/[a-zA-Z]+);base64,.*"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(base64Data)
        return if (matcher.matches()) matcher.group(1) else null
    }

    /**
     * 根据 URL 推测 MIME 类型
     */
    private fun getMimeTypeFromUrl(url: String): String? {
        // Matching ignores case, so ".PNG" gives image/png; a URL ending in a query such as
        // "a.jpg?w=1" gives null.
        return when {
            url.endsWith(".jpg", true) || url.endsWith(".jpeg", true) -> "image/jpeg"
            url.endsWith(".png", true) -> "image/png"
            url.endsWith(".gif", true) -> "image/gif"
            url.endsWith(".webp", true) -> "image/webp"
            else -> null
        }
    }

    /**
     * 将InputStream直接保存到相册的通用方法
     */
    private fun saveToGalleryDirectly(inputStream: InputStream, displayName: String, mimeType: String): Uri? {
        // The caller still owns inputStream; this method reads it to the end but does not close
        // it.
        val contentResolver = context.contentResolver
        val imageValues = ContentValues()
        imageValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
        imageValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType)

        // 根据Android版本设置不同的路径和参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用相对路径
            imageValues.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name))
            // On Android 10 and later the row stays pending, hidden from other apps, until the
            // copy finishes and IS_PENDING is reset to 0 below.
            imageValues.put(MediaStore.Images.Media.IS_PENDING, 1)
        } else {
            // Android 9及以下版本，创建新文件
            val extension = mimeType.substringAfterLast("/")
            // Before Android 10 the row is tied to an absolute file path under the public Pictures
            // directory instead of a relative path.
            val imagesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )

            // 确保目录存在
            if (!imagesDir.exists()) {
                imagesDir.mkdirs()
            }

            // The extension is the part of the MIME type after the slash, so IMG_123 with
            // image/png becomes IMG_123.png.
            val imageFile = File(imagesDir, "$displayName.$extension")
            imageValues.put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
        }

        // MediaStore date columns are in seconds, hence the division of the millisecond clock by
        // 1000.
        imageValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        imageValues.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)

        // Declared outside the try so the catch block can delete a row that was inserted before
        // the failure.
        var insertedUri: Uri? = null
        return try {
            // If the insert yields no row, the method returns null and nothing needs to be
            // deleted.
            val imageUri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageValues
            ) ?: return null
            insertedUri = imageUri

            // 直接将输入流复制到输出流
            contentResolver.openOutputStream(imageUri)?.use { outputStream ->
                inputStream.copyTo(outputStream)
            }

            // 设置is_pending = false（仅Android 10+）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Cleared so the update touches only the pending flag and does not rewrite the
                // other columns.
                imageValues.clear()
                imageValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(imageUri, imageValues, null, null)
            }

            // 广播新图片（仅Android 9及以下）
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Before Android 10 this broadcast announces the new picture to apps that listen
                // for it.
                val newPictureIntent = Intent("android.hardware.action.NEW_PICTURE", imageUri)
                context.sendBroadcast(newPictureIntent)
            }

            imageUri
        } catch (_: Exception) {
            // Any exception during insert, copy or update becomes null.
            // An entry that was already inserted is removed again.
            insertedUri?.let { uri ->
                try {
                    contentResolver.delete(uri, null, null)
                } catch (_: Exception) {
                }
            }
            null
        }
    }

    /**
     * 创建临时文件（仅在需要时使用）
     */
    private fun createTempFile(context: Context): File {
        // Builds only a File object in the cache directory named temp_<millis>.jpg; no file is
        // created on disk.
        val tempFileName = "temp_${System.currentTimeMillis()}.jpg"
        return File(context.cacheDir, tempFileName)
    }

    /**
     * onSuccess and onFailure are the two outcomes reported by the download methods; onProgress
     * has an empty default, so implementers may leave it out.
     */
    interface DownloadListener {
        fun onSuccess(uri: Uri)
        fun onFailure(error: String)
        fun onProgress(progress: Int) {}
    }
}
