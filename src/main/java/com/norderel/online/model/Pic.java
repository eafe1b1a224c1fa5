/*
 * Represents one local picture file, with its path, file name, folder name and creation time, and
 * optionally the network Image it maps to. The nested comparator sorts pictures newest first by
 * creation time. The four-argument constructor fills only the folder name, file name and path, so
 * createTime stays 0 and imageNet stays null until their setters run.
 */
package com.norderel.online.model;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class Pic implements Serializable {

    private String filePath;// 文件路径
    private String fileName;// 文件名
    private String folderName; // 所属文件夹名
    private long createTime; //创建日期
    public Pic(File f, String name, String fileName, String filePath) {
        folderName = name;
        this.fileName = fileName;
        this.filePath = filePath;
    }
    public Pic() {
    }

    private Image imageNet;

    public long getlCreateTime() {
        return createTime;
    }

    public void setlCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Image getImageNet() {
        return imageNet;
    }

    public void setImageNet(Image imageNet) {
        this.imageNet = imageNet;
    }

    /**
     * This is a raw Comparator, so compare casts both arguments to Pic and throws
     * ClassCastException if anything else is passed.
     */
    public static class CreateTimeComparator implements Comparator
    {
        @Override
        public int compare(Object object1, Object object2)
        {
            Pic classFile1 = (Pic) object1;
            Pic classFile2 = (Pic) object2;
            return compareCreateTime(classFile1,classFile2);
        }

        /**
         * Returns -1 when pic1 is newer, so with times 200 and 100 pic1 sorts first. It compares
         * with > and == and returns fixed values, which works for any long times without the
         * overflow that a subtraction cast to int could cause.
         */
        public int compareCreateTime(Pic pic1,Pic pic2)
        {
            if(pic1.getlCreateTime() > pic2.getlCreateTime()){ //最新创建的图片排到前面
                return -1;
            }else if(pic1.getlCreateTime() == pic2.getlCreateTime()){
                return 0;
            }else{
                return 1;
            }
        }
    }

    public String getStrFilePath() {
        return filePath;
    }

    public void setStrFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getStrFolderName() {
        return folderName;
    }

    public void setStrFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getStrFileName() {
        return fileName;
    }

    public void setStrFileName(String fileName) {
        this.fileName = fileName;
    }
}
