package com.cynerix.esdi.turbo.clean.comm.model;

public class FileInfo {

    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;

    private String name;
    private String type;
    private int size;
    private String path;

    public final String getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public final int getSize() {
        return size;
    }

    public final String getPath() {
        return path;
    }
}
