/*
 * Holds one download's fields in memory. DownloadDao maps url, type, name, size, status, path and
 * packageName to table columns and matches rows by url, while the other fields exist only on the
 * object.
 */
package app.browser.data.download;

import android.graphics.drawable.Drawable;

import strings.StringDecoder;

public class DownloadItem {

    private int id;

    /**
     * Most string fields start as "", so a fresh item passed to an update path leaves those stored
     * columns untouched, while a first insert writes the empty strings.
     */
    String name = "";//文件名

    String type = "";//文件类型

    /**
     * This field, not pkg, is the package value that DownloadDao saves and restores.
     */
    String packageName = "";

    String currentSize = "";

    Drawable icon;//app图标

    String extra = "";

    String size = "";

    /**
     * The key DownloadDao uses to find the row on insert, update and clear.
     */
    private String url = "";

    /**
     * Starts as null, unlike the string fields above, and DownloadDao neither reads nor writes it.
     */
    private String pkg;//包名

    private int fileSize = 0;

    private String path = "";//文件路径

    private int progress = 0;

    private boolean selected = false;

    boolean install;

    /**
     * While this is left empty, an existing row's status survives insert and update. Only
     * updateStatus can write an empty status.
     */
    private String status = "";

    public String getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(String currentSize) {
        this.currentSize = currentSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Builds a summary of icon, name, url, size and selected, with decoded strings placed
        // between them and a closing bracket at the end. A null icon or name appears as the text
        // null.
        StringBuilder builder = new StringBuilder(StringDecoder.decodeBase64(""));
        builder.append(icon);
        builder.append(StringDecoder.decodeBase64(""));
        builder.append(name);
        builder.append(StringDecoder.decodeBase64(""));
        builder.append(url);
        builder.append(StringDecoder.decodeBase64(""));
        builder.append(size);
        builder.append(StringDecoder.decodeBase64(""));
        builder.append(selected);
        builder.append("]");
        return builder.toString();
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
