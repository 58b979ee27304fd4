/*
 * Groups shared constants: a picture selection limit of 9, two integer request/result codes and
 * three string keys.
 */
package com.garrelix.patientwa;

public class MainConstant {

    public static final int MAX_SELECT_PIC_NUM = 9;
    public static final int REQUEST_CODE_MAIN = 10;
    public static final int RESULT_CODE_VIEW_IMG = 11;

    public static final String PIC_PATH = "pic_path";
    public static final String IMG_LIST = "img_list";
    public static final String POSITION = "position";
}
