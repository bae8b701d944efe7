/*
 * Keeps four oscillating offsets, each bouncing between 0 and its own limit in offestParam. draw
 * only advances them, and init must run first to create the arrays.
 */
package iec.desertmonster;

import javax.microedition.lcdui.Graphics;

public class EffectMenu {
	
	int red_x, red_y;
	int yellow_x, yellow_y;
	int blue_x, blue_y;
	int green_x, green_y;
	byte[] offest;
	boolean[] offest_up;
	byte[] offestParam = { 4, 5, 6, 7 };

	public void init() {
		offest = new byte[4];
		offest_up = new boolean[4];
	}

	public void initRes() {

	}

	public void setResNull() {

	}

	public void draw(Graphics g) {
		logic();
	}

	public void logic() {
		for (int i = 0; i < 4; i++) {
			if (offest_up[i]) {
				offest[i]++;
				// For example, with a limit of 4, the offset climbs to 5, then reverses and falls
				// to -1 before climbing again.
				if (offest[i] > offestParam[i])
					offest_up[i] = !offest_up[i];
			} else {
				offest[i]--;
				if (offest[i] < 0)
					offest_up[i] = !offest_up[i];
			}
		}
	}
}
