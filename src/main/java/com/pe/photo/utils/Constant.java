/*
 * Holds the app's shared constants as public static fields, with no behaviour of their own. They
 * cover storage paths built from the external storage root, string tags and keys, size and
 * counting limits, and three enums. They also hold tables of drawable resource IDs for sticker
 * categories and a table of effect rule strings. Values are fixed when the class is first loaded,
 * so the storage root is read once at that moment. Several path fields are built from earlier ones
 * and so depend on textual order.
 */
package com.pe.photo.utils;

import android.os.Environment;

import com.pe.photo.multi.R;

import java.io.File;

/**
 * Every field is public static final and the enums are implicitly static, so callers read
 * everything through the class name.
 */
public class Constant {

    public static final String DEV_ID = "Photo Edition";
    /**
     * Folder name under the external storage root; MAIN_DIR and EDITOR_DIR both append it.
     */
    public static final String MAIN_DIR_NAME = "MULTI_PE";
    /**
     * Evaluated once at class load by calling Environment.getExternalStorageDirectory(), so it is
     * not a compile-time constant. The fields that use it must stay below it, because referring to
     * it from above is an illegal forward reference. No trailing separator is added, so a
     * separator goes before any file name, as CAMERA_TMP_IMAGE_PATH does. With a storage root of
     * /sdcard this is /sdcard/MULTI_PE.
     */
    public static final String MAIN_DIR = Environment.getExternalStorageDirectory() + File.separator + MAIN_DIR_NAME;
    /**
     * Ends in a separator so a file name can be appended directly; with the /sdcard example this
     * is /sdcard/MULTI_PE/TMP/.
     */
    public static final String TMP_DIR = MAIN_DIR + File.separator + "TMP" + File.separator;
    /**
     * Built from the same parts as MAIN_DIR, so the two strings are equal, but it is computed
     * separately: editing MAIN_DIR's expression does not change this value.
     */
    public static final String EDITOR_DIR = Environment.getExternalStorageDirectory() + File.separator + MAIN_DIR_NAME;
    /**
     * A single fixed file path, not a directory: /sdcard/MULTI_PE/camera_tmp.jpg in the same
     * example.
     */
    public static final String CAMERA_TMP_IMAGE_PATH = MAIN_DIR + File.separator + "camera_tmp.jpg";
    /**
     * PHOTO_DIR, PHOTO_TMP_DIR and CAMERA3D_DIR sit under a second root folder, FACESTEAL, apart
     * from MAIN_DIR. The first two end with a separator, and CAMERA3D_DIR is their common parent,
     * also ending in a separator.
     */
    public static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + File.separator + "FACESTEAL" + File.separator + "RES" + File.separator;
    public static final String PHOTO_TMP_DIR = Environment.getExternalStorageDirectory() + File.separator + "FACESTEAL" + File.separator + "TMP" + File.separator;
    public static final String CAMERA3D_DIR = Environment.getExternalStorageDirectory() + File.separator + "FACESTEAL" + File.separator;

    public static final String APP_SETUP = "SETUP";
    public static final String APP_SETUP_VERSION = "1.0.0";

    /**
     * Menu tags are plain strings compared by value. Most equal their field's suffix, but
     * MENU_ITEM_SHARE holds GSHARE, so match against the constants rather than typed literals.
     */
    public static final String MENU_ITEM_NORMAL = "NORMAL";
    public static final String MENU_ITEM_CAMERA = "CAMERA";
    public static final String MENU_ITEM_GALLERY = "GALLERY";
    public static final String MENU_ITEM_SHARE = "GSHARE";
    public static final String MENU_ITEM_LIKE = "LIKE";
    public static final String MENU_ITEM_EDIT = "EDIT";
    public static final String MENU_ITEM_VC = "VC";
    public static final String MENU_ITEM_SAVE = "SAVE";

    public static final String FILE_PREFIX = "PE";
    public static final String MIME_JPG = "image/jpg";
    /**
     * PATH_KEY, RES_NAME and PHOTO_ID each hold their own field name as their value. RES_PREFIX
     * differs from its name and ends in an underscore, so a suffix can be concatenated directly.
     */
    public static final String PATH_KEY = "PATH_KEY";
    public static final String RES_PREFIX = "RESF_";
    public static final String RES_NAME = "RES_NAME";
    public static final String PHOTO_ID = "PHOTO_ID";
    public static final int PHOTO_SELECT_CODE = 1;

    /**
     * RATE_MAX_COUNT is a whole multiple of RATE_STEP, so counting up from 0 in steps of 5 reaches
     * exactly 15 after three steps (5, 10, 15) instead of stepping past it.
     */
    public static final String RATE_COUNT_KEY = "RATE_COUNT";
    public static final int RATE_MAX_COUNT = 15;
    public static final int RATE_STEP = 5;

    /**
     * Sizes are plain ints with no unit attached in the code. MAX_WIDTH and MAX_HEIGHT are equal,
     * so a bound built from both is an 800 by 800 square.
     */
    public static final int THUMBNAIL_SIZE = 100;
    public static final int MAX_WIDTH = 800;
    public static final int MAX_HEIGHT = 800;

    /**
     * Only the distinctness of these two values matters here: horizontal is 0 and vertical is 1,
     * so an int field left at Java's default of 0 reads as horizontal.
     */
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_HORIZONTAL = 0;

    /**
     * ordinal() follows declaration order in each enum here, so inserting a constant anywhere but
     * the end renumbers every constant after it.
     */
    public enum CAPTURE_SITE  {
        GALLERY,
        CAMERA
    }

    /**
     * Nine constants, from HOME at ordinal 0 to HOME_IMAGE_EDITOR_CAM at ordinal 8.
     */
    public enum COMING_SITE {
        HOME,
        IMAGE,
        GRID,
        BOX,
        CUT_EDITOR,
        WS,
        HOME_IMAGE_EDITOR,
        CUT,
        HOME_IMAGE_EDITOR_CAM
    }

    public enum EDIT_MODE {
        CROP,
        IMAGE,
        GPU
    }

    /**
     * Holds a single entry, the same drawable as STICKER_EMOJI_PEOPLE_ITEMS[3] (ic_emoji_p3).
     */
    public static final int [] FILTER_MENU =  {
            R.drawable.ic_emoji_p3,
    };

    /**
     * Holds resource IDs generated into R, not files; p0 through p56 give 57 entries in index
     * order. final fixes only the array reference, so assigning an element changes it for every
     * reader. The generated ID values can change between builds, so store indexes rather than IDs
     * if a selection is saved.
     */
    public static final int[] STICKER_EMOJI_PEOPLE_ITEMS = {
        R.drawable.ic_emoji_p0,
        R.drawable.ic_emoji_p1,
        R.drawable.ic_emoji_p2,
        R.drawable.ic_emoji_p3,
        R.drawable.ic_emoji_p4,
        R.drawable.ic_emoji_p5,
        R.drawable.ic_emoji_p6,
        R.drawable.ic_emoji_p7,
        R.drawable.ic_emoji_p8,
        R.drawable.ic_emoji_p9,
        R.drawable.ic_emoji_p10,
        R.drawable.ic_emoji_p11,
        R.drawable.ic_emoji_p12,
        R.drawable.ic_emoji_p13,
        R.drawable.ic_emoji_p14,
        R.drawable.ic_emoji_p15,
        R.drawable.ic_emoji_p16,
        R.drawable.ic_emoji_p17,
        R.drawable.ic_emoji_p18,
        R.drawable.ic_emoji_p19,
        R.drawable.ic_emoji_p20,
        R.drawable.ic_emoji_p21,
        R.drawable.ic_emoji_p22,
        R.drawable.ic_emoji_p23,
        R.drawable.ic_emoji_p24,
        R.drawable.ic_emoji_p25,
        R.drawable.ic_emoji_p26,
        R.drawable.ic_emoji_p27,
        R.drawable.ic_emoji_p28,
        R.drawable.ic_emoji_p29,
        R.drawable.ic_emoji_p30,
        R.drawable.ic_emoji_p31,
        R.drawable.ic_emoji_p32,
        R.drawable.ic_emoji_p33,
        R.drawable.ic_emoji_p34,
        R.drawable.ic_emoji_p35,
        R.drawable.ic_emoji_p36,
        R.drawable.ic_emoji_p37,
        R.drawable.ic_emoji_p38,
        R.drawable.ic_emoji_p39,
        R.drawable.ic_emoji_p40,
        R.drawable.ic_emoji_p41,
        R.drawable.ic_emoji_p42,
        R.drawable.ic_emoji_p43,
        R.drawable.ic_emoji_p44,
        R.drawable.ic_emoji_p45,
        R.drawable.ic_emoji_p46,
        R.drawable.ic_emoji_p47,
        R.drawable.ic_emoji_p48,
        R.drawable.ic_emoji_p49,
        R.drawable.ic_emoji_p50,
        R.drawable.ic_emoji_p51,
        R.drawable.ic_emoji_p52,
        R.drawable.ic_emoji_p53,
        R.drawable.ic_emoji_p54,
        R.drawable.ic_emoji_p55,
        R.drawable.ic_emoji_p56
    };


    /**
     * Numbering starts at ac1, unlike the other sticker tables, so index i holds ac(i+1). That
     * gives 36 entries, with index 0 holding ac1 and index 35 holding ac36.
     */
    public static final int[] STICKER_EMOJI_ACTIVITY_ITEMS = {
        R.drawable.ic_emoji_ac1,
        R.drawable.ic_emoji_ac2,
        R.drawable.ic_emoji_ac3,
        R.drawable.ic_emoji_ac4,
        R.drawable.ic_emoji_ac5,
        R.drawable.ic_emoji_ac6,
        R.drawable.ic_emoji_ac7,
        R.drawable.ic_emoji_ac8,
        R.drawable.ic_emoji_ac9,
        R.drawable.ic_emoji_ac10,
        R.drawable.ic_emoji_ac11,
        R.drawable.ic_emoji_ac12,
        R.drawable.ic_emoji_ac13,
        R.drawable.ic_emoji_ac14,
        R.drawable.ic_emoji_ac15,
        R.drawable.ic_emoji_ac16,
        R.drawable.ic_emoji_ac17,
        R.drawable.ic_emoji_ac18,
        R.drawable.ic_emoji_ac19,
        R.drawable.ic_emoji_ac20,
        R.drawable.ic_emoji_ac21,
        R.drawable.ic_emoji_ac22,
        R.drawable.ic_emoji_ac23,
        R.drawable.ic_emoji_ac24,
        R.drawable.ic_emoji_ac25,
        R.drawable.ic_emoji_ac26,
        R.drawable.ic_emoji_ac27,
        R.drawable.ic_emoji_ac28,
        R.drawable.ic_emoji_ac29,
        R.drawable.ic_emoji_ac30,
        R.drawable.ic_emoji_ac31,
        R.drawable.ic_emoji_ac32,
        R.drawable.ic_emoji_ac33,
        R.drawable.ic_emoji_ac34,
        R.drawable.ic_emoji_ac35,
        R.drawable.ic_emoji_ac36
    };


    /**
     * food0 through food13 give 14 entries, the same length as the nature and emotion tables.
     */
    public static final int[] STICKER_EMOJI_FOOD_ITEMS = {
        R.drawable.ic_emoji_food0,
        R.drawable.ic_emoji_food1,
        R.drawable.ic_emoji_food2,
        R.drawable.ic_emoji_food3,
        R.drawable.ic_emoji_food4,
        R.drawable.ic_emoji_food5,
        R.drawable.ic_emoji_food6,
        R.drawable.ic_emoji_food7,
        R.drawable.ic_emoji_food8,
        R.drawable.ic_emoji_food9,
        R.drawable.ic_emoji_food10,
        R.drawable.ic_emoji_food11,
        R.drawable.ic_emoji_food12,
        R.drawable.ic_emoji_food13
    };


    /**
     * nat0 through nat13 give 14 entries, with index i holding nat i.
     */
    public static final int[] STICKER_EMOJI_NATURE_ITEMS = {
        R.drawable.ic_emoji_nat0,
        R.drawable.ic_emoji_nat1,
        R.drawable.ic_emoji_nat2,
        R.drawable.ic_emoji_nat3,
        R.drawable.ic_emoji_nat4,
        R.drawable.ic_emoji_nat5,
        R.drawable.ic_emoji_nat6,
        R.drawable.ic_emoji_nat7,
        R.drawable.ic_emoji_nat8,
        R.drawable.ic_emoji_nat9,
        R.drawable.ic_emoji_nat10,
        R.drawable.ic_emoji_nat11,
        R.drawable.ic_emoji_nat12,
        R.drawable.ic_emoji_nat13
    };


    /**
     * em0 through em13 give 14 entries, with index i holding em i.
     */
    public static final int[] STICKER_EMOJI_EMOTION_ITEMS = {
        R.drawable.ic_emoji_em0,
        R.drawable.ic_emoji_em1,
        R.drawable.ic_emoji_em2,
        R.drawable.ic_emoji_em3,
        R.drawable.ic_emoji_em4,
        R.drawable.ic_emoji_em5,
        R.drawable.ic_emoji_em6,
        R.drawable.ic_emoji_em7,
        R.drawable.ic_emoji_em8,
        R.drawable.ic_emoji_em9,
        R.drawable.ic_emoji_em10,
        R.drawable.ic_emoji_em11,
        R.drawable.ic_emoji_em12,
        R.drawable.ic_emoji_em13
    };


    /**
     * celeb0 through celeb16 give 17 entries, with index i holding celeb i.
     */
    public static final int[] STICKER_EMOJI_CELEB_ITEMS = {
        R.drawable.ic_emoji_celeb0,
        R.drawable.ic_emoji_celeb1,
        R.drawable.ic_emoji_celeb2,
        R.drawable.ic_emoji_celeb3,
        R.drawable.ic_emoji_celeb4,
        R.drawable.ic_emoji_celeb5,
        R.drawable.ic_emoji_celeb6,
        R.drawable.ic_emoji_celeb7,
        R.drawable.ic_emoji_celeb8,
        R.drawable.ic_emoji_celeb9,
        R.drawable.ic_emoji_celeb10,
        R.drawable.ic_emoji_celeb11,
        R.drawable.ic_emoji_celeb12,
        R.drawable.ic_emoji_celeb13,
        R.drawable.ic_emoji_celeb14,
        R.drawable.ic_emoji_celeb15,
        R.drawable.ic_emoji_celeb16
    };


    /**
     * an0 through an34 give 35 entries, with index i holding an i.
     */
    public static final int[] STICKER_EMOJI_ANIMAL_ITEMS = {
        R.drawable.ic_emoji_an0,
        R.drawable.ic_emoji_an1,
        R.drawable.ic_emoji_an2,
        R.drawable.ic_emoji_an3,
        R.drawable.ic_emoji_an4,
        R.drawable.ic_emoji_an5,
        R.drawable.ic_emoji_an6,
        R.drawable.ic_emoji_an7,
        R.drawable.ic_emoji_an8,
        R.drawable.ic_emoji_an9,
        R.drawable.ic_emoji_an10,
        R.drawable.ic_emoji_an11,
        R.drawable.ic_emoji_an12,
        R.drawable.ic_emoji_an13,
        R.drawable.ic_emoji_an14,
        R.drawable.ic_emoji_an15,
        R.drawable.ic_emoji_an16,
        R.drawable.ic_emoji_an17,
        R.drawable.ic_emoji_an18,
        R.drawable.ic_emoji_an19,
        R.drawable.ic_emoji_an20,
        R.drawable.ic_emoji_an21,
        R.drawable.ic_emoji_an22,
        R.drawable.ic_emoji_an23,
        R.drawable.ic_emoji_an24,
        R.drawable.ic_emoji_an25,
        R.drawable.ic_emoji_an26,
        R.drawable.ic_emoji_an27,
        R.drawable.ic_emoji_an28,
        R.drawable.ic_emoji_an29,
        R.drawable.ic_emoji_an30,
        R.drawable.ic_emoji_an31,
        R.drawable.ic_emoji_an32,
        R.drawable.ic_emoji_an33,
        R.drawable.ic_emoji_an34
    };
    /**
     * Each entry is a rule string of space-separated commands that start with @ and are followed
     * by their arguments; one entry may chain several commands. Curve arguments name a channel (R,
     * G, B or RGB) followed by (x, y) control points in the 0 to 255 range, most running from (0,
     * 0) to (255, 255). The first entry is empty and holds no command. Some entries end with a
     * trailing space or hold a double space, so compare them only after trimming.
     */
    public static final String[] FILTER_STR = {
        "",
        "@beautify face 1 780 1024",
        "@beautify face 2" ,
        "@beautify face 3 @beautify bilateral 25 3.4 1",
        "@beautify face 2 @beautify bilateral 64 2.4 1",
        "@beautify face 2 @beautify bilateral 68 1.6 1",
        "@beautify face 2 @beautify bilateral 26 1.7 1 @curve RGB(0, 0)(86, 130)(255, 255)",
        "@beautify face 2 @curve R(0, 0)(154, 89)(255, 255)RGB(0, 0)(97, 138)(255, 255)",
        "@beautify face 2 @curve R(0, 0)(122, 143)(255, 255)G(0, 0)(100, 146)(255, 255)B(0, 0)(157, 137)(255, 255)RGB(0, 0)(87, 129)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(149, 106)(255, 255)G(0, 0)(151, 100)(255, 255)B(0, 0)(148, 103)(255, 255)RGB(0, 0)(71, 132)(255, 255) ",
        "@curve R(0, 0)(129, 113)(255, 255)G(0, 0)(167, 145)(255, 255)B(0, 0)(168, 145)(255, 255)RGB(0, 0)(76, 154)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(76, 138)(255, 255)RGB(0, 0)(89, 159)(255, 255)",
        "@beautify face 1 @curve R(0, 0)(137, 100)(255, 255)G(0, 0)(168, 129)(255, 255)B(0, 0)(100, 140)(255, 255)RGB(0, 0)(95, 176)(255, 255) ",
        "@curve G(0, 0)(151, 160)(255, 255)B(0, 0)(71, 168)(255, 255)RGB(0, 0)(71, 151)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(234, 180)(255, 255)G(0, 0)(153, 127)(255, 255)B(0, 0)(223, 207)(255, 255)RGB(0, 0)(109, 156)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(180, 81)(255, 255)G(0, 0)(196, 138)(255, 255)B(0, 0)(173, 103)(255, 255)RGB(0, 0)(95, 197)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(106, 146)(255, 255)G(0, 0)(108, 145)(255, 255)B(0, 0)(82, 145)(255, 255)RGB(0, 0)(102, 146)(255, 255)",
        "@beautify face 1  @curve R(0, 0)(210, 156)(255, 255)G(0, 0)(173, 146)(255, 255)B(0, 0)(188, 229)(255, 255)RGB(0, 0)(86, 165)(255, 255) ",
        "@beautify face 1 @adjust saturation 0 ",
        "@style crosshatch 0.006 0.003 ",
        "@beautify face 1 @curve R(0, 0)(122, 207)(255, 255)G(0, 0)(183, 184)(255, 255)B(0, 0)(154, 122)(255, 255)RGB(0, 0)(62, 168)(255, 255) ",
        "@beautify face 1  @curve G(0, 0)(215, 197)(255, 255)RGB(0, 0)(87, 146)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(164, 229)(255, 255)G(0, 0)(129, 188)(255, 255)B(0, 0)(205, 129)(255, 255)RGB(0, 0)(57, 117)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(148, 119)(255, 255)G(0, 0)(239, 221)(255, 255)B(0, 0)(184, 132)(255, 255)RGB(0, 0)(173, 208)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(38, 97)(208, 143)(255, 255)G(0, 0)(30, 63)(164, 109)(255, 255)B(0, 0)(86, 44)(114, 66)(130, 103)(255, 255)RGB(0, 0)(78, 119)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(194, 250)(255, 255)G(0, 0)(168, 200)(255, 255)B(0, 0)(208, 250)(255, 255)RGB(0, 0)(20, 30)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(95, 151)(255, 255)G(0, 0)(137, 165)(255, 255)B(0, 0)(173, 148)(255, 255)RGB(0, 0)(148, 121)(255, 255) ",
        "@beautify face 1 @curve R(0, 0)(43, 77)(56, 104)(100, 166)(255, 255)G(0, 0)(35, 53)(255, 255)B(0, 0)(110, 123)(255, 212)",
        "@beautify face 1 @curve R(0, 0)(199, 218)(255, 255)G(0, 0)(79, 62)(255, 255)B(0, 0)(105, 106)(255, 255)RGB(0, 0)(181, 151)(255, 255)",
        "@beautify face 1 @curve R(0, 0)(103, 58)(119, 92)(255, 255)G(0, 0)(240, 227)(255, 255)B(0, 0)(92, 156)(255, 255)RGB(0, 0)(105, 87)(255, 255) ",
        "@curve R(0, 0)(111, 153)(255, 255)G(0, 0)(178, 149)(255, 255)B(0, 0)(172, 127)(255, 255)RGB(0, 0)(132, 146)(255, 255) "
    };
}
