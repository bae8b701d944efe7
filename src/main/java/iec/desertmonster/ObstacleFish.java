/*
 * Runs a whale obstacle as a per-frame state machine: each draw call advances counters and paints
 * for the current phase. recordChangTime picks the phase, which waits off screen, shows a warning,
 * wanders with random speed and height changes, holds still, then slides off to the right and
 * starts over. recordFrame counts frames inside a phase. Phase lengths come from
 * GameMID.sc.ob.secondTimes times the shared static changeTime table. restart and the end of the
 * exit phase both put the whale back just left of the screen at half height.
 */
package iec.desertmonster;

import java.util.Random;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ObstacleFish {
    int fishx;
    int fishy;
    int fishV;
    /**
     * Character index during the warning phase, reused as the per-frame x step during the exit
     * phase.
     */
    int recordNum;
    /**
     * Phase selector for draw: -1 wait, 0 warning, 1 wander, 2 hold, 3 exit; any other value draws
     * nothing.
     */
    byte recordChangTime;

    /**
     * Frame counter within the current phase; every phase change resets it to 1.
     */
    int recordFrame;
    /**
     * Warning-phase sub-step: 0 and 1 step through the text's characters, and 2 shows the warning
     * image.
     */
    int moveDir;
    static int time_N = 5;
    static int howTimes = 10;
    Image fishWordImg;
    Image fishImg;
    int fishW;
    int fishH;
    long currentTime;
    int fishA = 1;// 加速度

    public ObstacleFish() {
        fishV = 2;
        fishA = 1;// 加速度
        recordChangTime = -1;
        recordNum = 0;
        recordFrame = 1;
        moveDir = 0;

        fishWordImg = Func.crtImg("/whale.png");
        fishImg = Func.crtImg("/whales.png");
        fishW = fishImg.getWidth();
        fishH = fishImg.getHeight();
        // Starts one image width left of x = 0, so with the top-left anchor used in drawfish the
        // whale begins fully off screen.
        fishx = -(fishW);
        fishy = Set.height >> 1;
    }

    public void restart() {
        currentTime = System.currentTimeMillis();
        recordChangTime = -1;
        fishx = -(fishW);
        fishy = Set.height >> 1;
        fishV = 2;
        recordNum = 0;
        recordFrame = 1;
        moveDir = 0;
    }

    /**
     * Phase durations in milliseconds, shared by every instance because the array is static;
     * initChangTime overwrites them.
     */
    static int[] changeTime = { 3000, 2300, 3000, 2000 };

    public void draw(Graphics g) {
        int xx, yy;
        String temp;
        int tempint;

        int rr;
        MainCanvas.setClipFullScreen(g);
        switch (recordChangTime) {
            case -1:// 等待若干帧后进入 recordChangTime = 0
                recordFrame++;
                // Example: with secondTimes 10 and howTimes 10 the whale stays hidden for 100
                // frames.
                if (recordFrame > GameMID.sc.ob.secondTimes * howTimes) {
                    recordFrame = 1;
                    recordChangTime = 0;
                }
                break;
            case 0:// 出现一个警告的字体效果
                temp = "有鲸鱼来袭";
                xx = (Set.width - fishWordImg.getWidth()) >> 1;
                yy = (Set.height / 3);
                // Frames per character spread the warning duration over the five characters, e.g.
                // 10 * 3000 / 3000 / 5 = 2 with secondTimes 10.
                tempint = (GameMID.sc.ob.secondTimes * changeTime[0]) / 3000 / temp.length();

                if (moveDir == 0) {
                    // str in now
                    recordFrame++;
                    // recordFrame starts at 1, so a character advances once recordFrame reaches
                    // tempint; a tempint of 1 or less advances it every frame.
                    if (recordFrame > tempint - 1) {
                        recordFrame = 1;
                        recordNum++;
                        if (recordNum >= temp.length()) {
                            recordNum = 0;
                            moveDir = 2;
                        }
                    }
                } else if (moveDir == 1) {
                    // str out now
                    recordFrame++;
                    if (recordFrame > tempint - 1) {
                        recordFrame = 1;
                        recordNum++;
                        if (recordNum >= temp.length()) {
                            recordNum = 0;
                            moveDir = 0;
                            recordChangTime = 1;
                        }
                    }
                } else {
                    // wait now
                    g.drawImage(fishWordImg, xx, yy, 0);
                    recordFrame++;
                    // The image stays for secondTimes * changeTime[0] / 3000 frames, the same
                    // total the character steps are sized from.
                    if (recordFrame >= GameMID.sc.ob.secondTimes * changeTime[0] / 3000) {
                        recordFrame = 1;
                        moveDir = 1;
                    }
                }
                break;
            case 1:
                // fish move
                Random random = MainCanvas.menu.getRandom();
                // Half of the frames only move by the current speed; the other half also change
                // speed and height.
                if (random.nextInt(2) == 0) {
                    fishx += fishV;
                } else {
                    rr = random.nextInt(5);
                    // fish a
                    if (rr < 2) {
                        fishV -= fishA;
                    } else {
                        fishV += fishA;
                    }
                    fishx += fishV;

                    // fish y
                    if (random.nextInt(2) == 0) {
                        // Vertical jitter of 0 to 4 pixels, up or down.
                        fishy -= random.nextInt(5);
                    } else {
                        fishy += random.nextInt(5);
                    }
                }

                drawfish(g, fishx, fishy);

                recordFrame++;
                // Wander length in frames, e.g. 10 * 3000 / 1000 = 30 with secondTimes 10 and
                // changeTime[1] 3000.
                if (recordFrame >= GameMID.sc.ob.secondTimes * changeTime[1] / 1000) {
                    recordChangTime = 2;
                    recordFrame = 1;
                }
                break;
            case 2:
                // stop on now
                drawfish(g, fishx, fishy);

                recordFrame++;
                if (recordFrame >= GameMID.sc.ob.secondTimes * changeTime[2] / 1000) {
                    recordChangTime = 3;
                    recordFrame = 1;
                    // Clearing recordNum marks the exit step as not yet computed for phase 3.
                    recordNum = 0;
                }
                break;
            case 3:
                // right exit
                if (recordNum == 0) {
                    // Sizes the step to cover the rest of the way to the right edge within the
                    // exit frames: width 480, fishx 100 and 20 frames give 380 / 20 = 19, so the
                    // step is 20. A whale already at or past the edge gets step 1.
                    rr = (Set.width - fishx)
                            / (GameMID.sc.ob.secondTimes * changeTime[3] / 1000);
                    if (rr <= 0) {
                        recordNum = 1;
                    } else {
                        recordNum = rr + 1;
                    }

                }

                fishx += recordNum;
                drawfish(g, fishx, fishy);

                recordFrame++;
                if (recordFrame >= GameMID.sc.ob.secondTimes * changeTime[3] / 1000) {
                    // Resets position, speed and step to the values restart sets, so the next
                    // cycle begins with the waiting phase.
                    recordChangTime = -1;
                    recordFrame = 1;

                    fishx = -(fishW);
                    fishy = (Set.height >> 1);

                    fishV = 2;
                    recordNum = 0;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Draws the whale image with its top-left corner at x, y, under a full-screen clip.
     */
    public void drawfish(Graphics g, int x, int y) {
        MainCanvas.setClipFullScreen(g);

        g.drawImage(fishImg, x, y, 0);
    }

    /**
     * Replaces the static durations for all instances; the warning then lasts 2000 ms instead of
     * 3000.
     */
    public void initChangTime() {
        changeTime[0] = 2000;// 警告字体的时间
        changeTime[1] = 3000;// 出现并移动的时间
        changeTime[2] = 2000;// 在屏幕中的停留的时间
        changeTime[3] = 2000;// 离开的时间
    }
}
