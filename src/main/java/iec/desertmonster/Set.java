/*
 * Holds shared game constants: the screen size that other classes lay out against, and the key and
 * character codes that input handling compares with.
 */
package iec.desertmonster;

public class Set {
    //*** SET
    static int width = 480;
    /**
     * width and height are plain statics, not final, so they can change at run time; ObstacleFish
     * reads height >> 1 = 400 as the vertical middle.
     */
    static int height = 800;
    //*** KEY_CODE
    static final int KEY_LEFT = -3;
    static final int KEY_RIGHT = -4;
    static final int KEY_UP = -1;
    static final int KEY_DOWN = -2;
    static final int KEY_FIRE = -5;
    /**
     * 0x20 is the character code of a space.
     */
    static final int KEY_SPACE = 0x20;
    /**
     * Backspace character, code 8.
     */
    static final int KEY_DEL = '\b';
    /**
     * Soft-key codes are negative like the direction keys, so they cannot collide with the
     * positive character codes below.
     */
    static final int SOFT_C = -8;
    static final int SOFT_L = -6;
    static final int SOFT_R = -7;
    static final int SOFT_BACK = -11;

    /**
     * Each letter constant is the character's own code, e.g. UPPER_A is 65.
     */
    static final int UPPER_A = 'A';
    static final int UPPER_B = 'B';
    static final int UPPER_C = 'C';
    static final int UPPER_D = 'D';
    static final int UPPER_E = 'E';
    static final int UPPER_F = 'F';
    static final int UPPER_G = 'G';
    static final int UPPER_H = 'H';
    static final int UPPER_I = 'I';
    static final int UPPER_J = 'J';
    static final int UPPER_K = 'K';
    static final int UPPER_L = 'L';
    static final int UPPER_M = 'M';
    static final int UPPER_N = 'N';
    static final int UPPER_O = 'O';
    static final int UPPER_P = 'P';
    static final int UPPER_Q = 'Q';
    static final int UPPER_R = 'R';
    static final int UPPER_S = 'S';
    static final int UPPER_T = 'T';
    static final int UPPER_U = 'U';
    static final int UPPER_V = 'V';
    static final int UPPER_W = 'W';
    static final int UPPER_X = 'X';
    static final int UPPER_Y = 'Y';
    static final int UPPER_Z = 'Z';

    /**
     * Lower-case codes sit 32 above their upper-case pairs, e.g. LOWER_A is 97.
     */
    static final int LOWER_A = 'a';
    static final int LOWER_B = 'b';
    static final int LOWER_C = 'c';
    static final int LOWER_D = 'd';
    static final int LOWER_E = 'e';
    static final int LOWER_F = 'f';
    static final int LOWER_G = 'g';
    static final int LOWER_H = 'h';
    static final int LOWER_I = 'i';
    static final int LOWER_J = 'j';
    static final int LOWER_K = 'k';
    static final int LOWER_L = 'l';
    static final int LOWER_M = 'm';
    static final int LOWER_N = 'n';
    static final int LOWER_O = 'o';
    static final int LOWER_P = 'p';
    static final int LOWER_Q = 'q';
    static final int LOWER_R = 'r';
    static final int LOWER_S = 's';
    static final int LOWER_T = 't';
    static final int LOWER_U = 'u';
    static final int LOWER_V = 'v';
    static final int LOWER_W = 'w';
    static final int LOWER_X = 'x';
    static final int LOWER_Y = 'y';
    static final int LOWER_Z = 'z';
}
