/*
 * Plain data holder for one bundled script entry with an id, an integer version and an asset file
 * name, accessed only through its getters and setters.
 */
package com.altevia.gfb.main.weex.bean;

/**
 * assets/weexJsInfo.json 中的一项: 随安装包内置的weex js的id、版本和文件名
 */
public class AssetsJsInfo {
    private String id;
    private int version;
    private String fileName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
