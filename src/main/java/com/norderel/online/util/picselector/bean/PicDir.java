package com.norderel.online.util.picselector.bean;

/**
 * 图片目录：its path, the first picture found as cover, the picture count. The name is the last
 * part of the path. The "all pictures" entry is marked with setAll(true).
 */
public class PicDir {

    private String path;
    private String cover;
    private String name;
    private int count;
    private boolean all;

    public String getPath() {
        return path;
    }

    /**
     * Also sets the name: "/sdcard/DCIM/Camera" gives "Camera".
     */
    public void setPath(String path) {
        this.path = path;
        this.name = path.substring(path.lastIndexOf('/') + 1);
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
