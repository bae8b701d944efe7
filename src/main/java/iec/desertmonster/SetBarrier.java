/*
 * Builds the data for a stage: a fixed per-stage configuration, plus a board read from a map text
 * file and filled with random element types. barrierSet picks the configuration by stage number,
 * then passes its element list and its first setting to getSet. getSet parses the file and fills
 * each marked cell with a randomly chosen element. It then marks the requested number of
 * non-overlapping 2x2 blocks by adding offsets to their cell values. The Random comes from
 * MainCanvas.menu, so boards differ between calls.
 */
package iec.desertmonster;

import java.util.Random;

public class SetBarrier {
    /**
     * Returns a two-slot array: slot 0 holds the configuration as {element types, settings} and
     * slot 1 the board from getSet. Only settings[0] is read here, as the number of 2x2 blocks.
     */
    public static int[][][] barrierSet(int stage) {

        int[][][] tempInt = new int[2][][];

        // Later stages offer more element types; e.g. stage 1 uses three types and no blocks,
        // stage 36 twelve types and six blocks.
        switch (stage) {
            case 1:
                tempInt[0] = new int[][] { { 1, 2, 3 }, { 0, 20, 20, 0, 60 } };
                break;
            case 2:
                tempInt[0] = new int[][] { { 1, 2, 3, 4 }, { 0, 20, 20, 0, 40 } };
                break;
            case 3:
                tempInt[0] = new int[][] { { 1, 2, 3, 4 }, { 0, 20, 18, 0, 40 } };
                break;
            case 4:
                tempInt[0] = new int[][] { { 1, 2, 3, 4 }, { 0, 20, 16, 0, 40 } };
                break;
            case 5:
                tempInt[0] = new int[][] { { 1, 2, 3, 4 }, { 1, 20, 14, 0, 40 } };
                break;
            case 6:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5 }, { 1, 20, 12, 0, 40 } };
                break;
            case 7:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5 }, { 2, 20, 10, 0, 40 } };
                break;
            case 8:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5 }, { 2, 18, 16, 0, 40 } };
                break;
            case 9:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6 }, { 3, 16, 16, 0, 40 } };
                break;
            case 10:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6 }, { 3, 14, 16, 0, 40 } };
                break;
            case 11:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6 }, { 1, 12, 16, 0, 40 } };
                break;
            case 12:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6 }, { 3, 10, 16, 0, 40 } };
                break;
            case 13:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6 }, { 3, 16, 14, 0, 40 } };
                break;
            case 14:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7 }, { 3, 16, 12, 0, 40 } };
                break;
            case 15:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6 }, { 3, 16, 10, 0, 40 } };
                break;
            case 16:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6 }, { 3, 14, 10, 0, 40 } };
                break;
            case 17:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6 }, { 3, 12, 10, 0, 40 } };
                break;
            case 18:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7 }, { 3, 10, 10, 1, 40 } };
                break;
            case 19:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7 }, { 3, 14, 10, 1, 30 } };
                break;
            case 20:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8 }, { 3, 14, 10, 1, 30 } };
                break;
            case 21:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8 }, { 4, 10, 12, 1, 30 } };
                break;
            case 22:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8 }, { 4, 8, 12, 1, 30 } };
                break;
            case 23:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8 }, { 4, 8, 10, 0, 30 } };
                break;
            case 24:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8 }, { 4, 10, 8, 1, 30 } };
                break;
            case 25:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8 }, { 4, 12, 6, 1, 30 } };
                break;
            case 26:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9 }, { 5, 10, 8, 1, 30 } };
                break;
            case 27:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9 }, { 5, 6, 12, 1, 30 } };
                break;
            case 28:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9 }, { 5, 6, 10, 1, 30 } };
                break;
            case 29:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, { 5, 8, 8, 1, 30 } };
                break;
            case 30:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, { 5, 10, 6, 1, 30 } };
                break;
            case 31:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, { 5, 10, 6, 1, 20 } };
                break;
            case 32:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, { 6, 6, 8, 1, 20 } };
                break;
            case 33:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 }, { 6, 8, 6, 1, 20 } };
                break;
            case 34:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 }, { 6, 6, 6, 1, 20 } };
                break;
            case 35:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 }, { 6, 6, 6, 1, 20 } };
                break;
            case 36:
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 }, { 6, 6, 6, 1, 10 } };
                break;
            default:
                // Any stage outside 1 to 36, zero and negatives included, gets eight types and
                // five blocks, while the map file is still looked up by that stage number.
                tempInt[0] = new int[][] { { 1, 2, 3, 4, 5, 6, 7, 8 }, { 5, 6, 6, 1, 10 } };
                break;
        }
        // get map
        tempInt[1] = getSet(stage, tempInt[0][0], tempInt[0][1][0]);

        return tempInt;
    }

    /***
     * 读取关卡地图并随机填入元素，再放置 fournum 个四连块
     *
     * @param stage 关卡数
     * @param element 可用的元素类型
     * @param fournum 四连块的个数
     * @return int[][]
     */
    private static int[][] getSet(int stage, int[] element, int fournum) {
        System.out.println("传过来的关卡数是:" + stage);

        int elementNum = element.length;
        // Every board row has seven columns.
        int horizontalNo = 7;

        // 从map文件读取对应关卡的地图信息
		String str = txtStream.readFile("map/" + stage + ".txt");

		System.out.println("得到的值:");
		System.out.println(str);

        // The file must start with '{' so that the row count is read before any data row writes
        // into tempValues.
        int[][] tempValues = null;
        int strNum = 0;
        char c;
        Random random = MainCanvas.menu.getRandom();
        StringBuffer sb = new StringBuffer();
        System.out.println("str的长度:" + str.length());
        for (int i = 0; i < str.length(); i++) {
            c = str.charAt(i);
            // Only a '{' at index 0 opens the header: the characters up to the next '}' are the
            // row count, e.g. "{9}" gives 9 rows.
            if (c == '{' && i < 1) {
                //get the verNum
                while (c != '}') {
                    i++;
                    c = str.charAt(i);
                    sb.append(c);
                }
                // The loop also appends the closing '}', so it is removed before parsing.
                sb.deleteCharAt(sb.length() - 1);

                // get vertintNum
                tempValues = new int[Integer.parseInt(sb.toString())][horizontalNo];
            } else if (c == '{') {
                //get data
                for (int i1 = 0; i1 < horizontalNo; i1++) {
                    i++;
                    c = str.charAt(i);
                    // Each later '{' is followed by exactly seven cell characters: '1' becomes a
                    // random element from the stage's list, and anything else becomes 0 for an
                    // empty cell.
                    if (c == '1') {
                        // 这里表示有图片的地方，给出元素类型
                        tempValues[strNum][i1] = element[random.nextInt(elementNum)];
                    } else {
                        tempValues[strNum][i1] = 0;
                    }
                }

                // strNum is the next row to fill, so data rows must not outnumber the header
                // count.
                strNum++;
            }
        }



        // Draws random 2x2 positions until fournum blocks are placed; it ends only once that many
        // free squares, all four cells holding elements, have been found.
        while (fournum > 0) {
            // The top-left row is below length - 1 and the column below 6, so the block's lower
            // and right cells stay on the board; nextInt needs a positive bound, so the board
            // needs at least two rows.
            int rInt_0 = random.nextInt(tempValues.length - 1), rInt_1 = random.nextInt(6);
            // All four cells must hold an element and be under 50, which skips empty cells and
            // cells already in a block.
            if (tempValues[rInt_0][rInt_1] != 0 &&
                    tempValues[rInt_0][rInt_1] < 50 && tempValues[rInt_0][rInt_1 + 1] != 0 &&
                    tempValues[rInt_0][rInt_1 + 1] < 50 && tempValues[rInt_0 + 1][rInt_1] != 0 &&
                    tempValues[rInt_0 + 1][rInt_1] < 50 && tempValues[rInt_0 + 1][rInt_1 + 1] != 0 &&
                    tempValues[rInt_0 + 1][rInt_1 + 1] < 50) {
                // The top-left cell gets element + 50 and its neighbours + 100, + 200 and + 300 on
                // that; e.g. element 3 gives 53, 153, 253 and 353.
                tempValues[rInt_0][rInt_1] += 50;// 元素种类标志
                tempValues[rInt_0][rInt_1 + 1] = tempValues[rInt_0][rInt_1] + 100;// 四连形状标志和元素种类标志
                tempValues[rInt_0 + 1][rInt_1] = tempValues[rInt_0][rInt_1] + 200;// 四连形状标志和元素种类标志
                tempValues[rInt_0 + 1][rInt_1 + 1] = tempValues[rInt_0][rInt_1] + 300;// 四连形状标志和元素种类标志
                fournum--;
            }
        }

        return tempValues;
    }

    /**
     * Builds stage 1 directly, which needs MainCanvas.menu to be set and the stage 1 map file to
     * be readable.
     */
    public static void main(String[] args) {
        barrierSet(1);
    }
}
