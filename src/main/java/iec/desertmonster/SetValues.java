/*
 * Collects static tuning values that other classes read directly: fonts, layout offsets, record
 * store names, board sizes, menu positions and the frame rate.
 */
package iec.desertmonster;

import javax.microedition.lcdui.Font;

public class SetValues {
    static Font lf = Font.getFont(0, Font.STYLE_PLAIN, 3);
    static Font f = Font.getFont(0, Font.STYLE_PLAIN, 1);
    //关卡版、无限版的标志位
    static boolean scoreVersion = true;
    static int stringRate = 8;
    // 字符串在屏幕中间的Y偏移量
    static int textY = (100);
    static int textWOff = 0;
    static int textHOff = (-40);

    static int LogoCol = 19;//1行中字的个数
    static int LogoRow = 15;//列数
    //rms name
    static String Rms_name = "desertMonster_rms";
    /**
     * Record store names: data saved under the old names is not found if these change.
     */
    static String Rms_MusicName = "desertMonster_music";

    //关卡部分
    static byte data_horizontal_no = 6;
    static byte show_vertical_no = 9;
    static byte kuang_bian = 20;

    //主菜单部分
    static int menuRate = 20;
    // start str height
    static int menuStrY = 580;

    static int stopMenuYOff = 20;
    static int exitImgYOff = 15;

    //关卡增加元素
    static int barrierY = Set.height * 5 / 16 + 20;
    static int barrierStringRate = 40;
    static byte barrierLevel_horizontal_no = 3;
    static byte barrierLevel_vertical_no = 3;
    static byte barrierstarparm = 0;

    //header
    static int stage_icon_yoff = 50;
    static int stage_icon_interval_y = 4;
    static int shipPositionX = 0;
    static int shipPositionY = 0;
    static int gameHeight = 60;
    static int gametimeXoff = 0;

    static byte boardXParm = 0;
    static int elementAllYoff = -10;

    /**
     * 关卡时的屏幕位置设置
     */
    //元素全图叠加后的位置
    static int scoreallYOff = 0;
    //游戏结束时，分数的XY偏移设置
    static int scoreXOff = 0;
    static int timeXOff = 0;
    static int totalXOff = 0;
    static int highScoreXOff = 0;
    //点击下一关时的XY偏移设置
    static int levelXOff = 0;
    static int levelYOff = 0;

    static boolean lowerVersion = false;


    static boolean midMusic = true;

    //游戏帧率
    static int FrameRate = 10;
}
