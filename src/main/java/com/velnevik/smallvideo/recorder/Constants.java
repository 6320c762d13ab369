/*
 * Holds shared recorder constants: three resolution levels, each paired with an index value from 0
 * for low to 2 for high, plus the VID_ prefix and .mp4 extension for recorded file names.
 */
package com.velnevik.smallvideo.recorder;

/**
 * Function description：常量
 *
 */
public class Constants {

    public static final int RESOLUTION_HIGH = 1300;
    public static final int RESOLUTION_LOW = 180;
    public static final int RESOLUTION_MEDIUM = 500;

    public static final int RESOLUTION_HIGH_VALUE = 2;
    public static final int RESOLUTION_LOW_VALUE = 0;
    public static final int RESOLUTION_MEDIUM_VALUE = 1;


    public static final String VIDEO_EXTENSION = ".mp4";

    public static final String FILE_START_NAME = "VID_";

}
