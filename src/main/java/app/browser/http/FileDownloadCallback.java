/*
 * Streams an HTTP response body into a named file under a save directory and returns that file as
 * the parsed result. It creates the directory first, and after each chunk it posts cumulative
 * progress to a main-thread handler. On any failure it deletes the partial file and rethrows the
 * error unchecked.
 */
package app.browser.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileDownloadCallback extends BaseHttpCallback<File> {
    private final String saveDir;
    private final String fileName;

    public FileDownloadCallback(String saveDir, String fileName) {
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    @Override
    public File onParseResponse(HttpResponse response) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;

        try {
            byte[] buffer = new byte[8192];
            long totalBytesRead = 0;
            // The total is the response's declared content length and is passed unchanged to every
            // progress update; it is never checked against the bytes actually read.
            long totalBytes = response.contentLength;

            inputStream = response.inputStream;
            File targetFile = new File(saveDir);
            // mkdirs also creates missing parents; its result is not checked, so a failure
            // surfaces when the output stream is opened.
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }

            targetFile = new File(targetFile, fileName);
            fileOutputStream = new FileOutputStream(targetFile);

            int bytesRead;
            // 读取并写入InputStream到File
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                totalBytesRead += bytesRead;
                fileOutputStream.write(buffer, 0, bytesRead);
                // 在UI线程上更新进度
                mMainHandler.post(new ProgressRunnable(this, totalBytesRead, totalBytes));
            }
            fileOutputStream.flush();

            return targetFile;
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the partial file means a failed download leaves no truncated file behind;
            // the wrapped RuntimeException still reaches the caller.
            new File(saveDir, fileName).delete();
            throw new RuntimeException(e);
        } finally {
            // 关闭InputStream和OutputStream
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // 忽略异常
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
