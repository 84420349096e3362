package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * 图片：本地路径、上传后的图片 id 与缩略图、选择状态
 */
public class ImgBean implements Serializable {
    /**
     * Every field is a String or a primitive, so the whole object serializes, for example into a
     * Bundle.
     */
    private String thumbnails_img;
    private boolean selected;
    private String imgPath;
    /**
     * addFlag marks an item in code. drawableId holds a resource id and is 0 when unset.
     */
    private boolean addFlag;
    private boolean uploadComplete;
    /**
     * width and height read 0 until set.
     */
    private int width;
    private int height;
    /**
     * image_id and thumbnails_img are separate from imgPath, which holds the local path.
     */
    private String image_id;
    private int drawableId;
    private String imgName;

    public String getThumbnails_img() {
        return thumbnails_img;
    }

    public void setThumbnails_img(String thumbnails_img) {
        this.thumbnails_img = thumbnails_img;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isAddFlag() {
        return addFlag;
    }

    public void setAddFlag(boolean addFlag) {
        this.addFlag = addFlag;
    }

    public boolean isUploadComplete() {
        return uploadComplete;
    }

    public void setUploadComplete(boolean uploadComplete) {
        this.uploadComplete = uploadComplete;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
