/*
 * Wraps a string into lines that fit a width and draws them centred in a rectangle, with a
 * vertical scroll offset. onAreaChange rewraps the text and recomputes the scroll limit, and drag
 * and paint both keep the offset between 0 and that limit. When all lines fit, paint centres them
 * vertically and ignores the offset.
 */
package iec.desertmonster;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 委托分块，对文字拖动进行处理
 */
public class DragText {

	private int areaX; // 坐标
	private int areaY; // 坐标
	private int areaW; // 宽度
	private int areaH; // 高度

	private Vector textV = new Vector();// 分块后的数据
	private int startOff = 0; // 拖拽的偏移量
	private int maxOff = 0; // 最大偏移量
	private String text; // 预定的字符串
	private Font font;
	/**
	 * Line pitch is the font height plus two pixels.
	 */
	private int lineH;

	public DragText(String text, int X, int Y, int W, int H, Font f) {
		this.text = text;
		this.font = f;
		lineH = f.getHeight() + 2;
		onAreaChange(X, Y, W, H);
	}

	/**
	 * 绘制该区域
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		g.setClip(areaX, areaY, areaW, areaH);
		if (startOff > maxOff)
			startOff = maxOff;
		if (startOff < 0)
			startOff = 0;

		Font f = g.getFont();
		g.setFont(font);
		int drawY = areaY - startOff;
		// When the text is shorter than the area, it is centred vertically and the drag offset has
		// no effect.
		if (areaH > (lineH * textV.size()))
			drawY = areaY + (areaH - (lineH * textV.size())) / 2;

		String str;

		for (int i = 0; i < textV.size(); i++) {
			// Lines whose bottom lies above the area are skipped, and drawing stops once a line
			// starts below it.
			if (font.getHeight() + drawY > areaY) {
				str = (String) textV.elementAt(i);
				g.drawString(str, areaX + (areaW - font.stringWidth(str)) / 2,
						drawY, 0);
			}
			drawY += lineH;
			if (drawY > areaY + areaH)
				break;
		}
		g.setFont(f);
	}

	/**
	 * 拖动区域中的滚动条
	 * 
	 * @param dragH
	 *            拖动的高度
	 */
	public void drag(int dragH) {
		this.startOff += dragH;
		if (startOff > maxOff)
			startOff = maxOff;
		if (startOff < 0)
			startOff = 0;
	}

	/**
	 * 区域改变,需要调用此函数，以及时的修改分块的信息
	 * 
	 * @param X
	 * @param Y
	 * @param W
	 * @param H
	 */
	public void onAreaChange(int X, int Y, int W, int H) {
		areaX = X;
		areaY = Y;
		areaW = W;
		areaH = H;
		textV = getSubsection(text, font, areaW, " ");
		// For example, 10 lines at a pitch of 16 in a 100-pixel area allow scrolling by up to 160
		// - 100 = 60 pixels.
		maxOff = (textV.size() * lineH - areaH);
		if (maxOff < 0)
			maxOff = 0;
	}

	/**
	 * 功能描述；根据限制宽度，对自符串进行分割，遇到限定符断开，断行在尽量靠近边界的二字符处。
	 * 
	 * @param strSource
	 *            数据来源
	 * @param width
	 *            限制宽度
	 * @param strSplit
	 *            限定符,不需要设为空。
	 * @return 结果存到Vector中
	 */
	public static Vector getSubsection(String strSource, Font font, int width,
			String strSplit) {
		Vector vector = new Vector();
		int i;
		String temp = strSource;
		int LastLength = 1;

		try {
			while (!temp.equals("")) {
				i = temp.indexOf("\n");
				// A newline is used only when the text before it fits; otherwise the line is
				// broken by width.
				if (i > 0 && (font.stringWidth(temp.substring(0, i - 1)) > width)) /* 包含换分行 */
					i = -1;

				/* 如果没有定义'\n'分割符 */
				if (i == -1) {
					/* 初步确定分割点 */
					if (LastLength > temp.length())
						i = temp.length();
					else {
						// The search starts from the previous line's length and steps up or down
						// one character until the prefix fits but one more character would not.
						int step = 0;
						i = LastLength;
						/* 如果已分段字符串长度（是*.5字符宽度）小于限制宽度,累加法否则递减计算 */
						step = ((font.stringWidth(temp.substring(0, i)) > width) ? -1
								: 1);
						if (i < temp.length()) {
							do {
								if (font.stringWidth(temp.substring(0, i)) <= width
										&& font.stringWidth(temp
												.substring(0, i + 1)) > width)/*
																			 * 避免同宽情况字符计算重复
																			 */
									break;
								else
									i += step;
							} while (i != temp.length());
						}
					}
					/* 再法分行判断 */
					if (!strSplit.equals("")) {
						// Backs up to just after the last delimiter. If there is none, it keeps
						// the break at the width limit.
						int j = i;
						if (i < temp.length()) {
							do {
								if (strSplit.indexOf(temp.substring(i - 1, i)) != -1)
									break;
							} while (--i != 0);
							if (i == 0)/*
										 * 表示整段都没限定符，按限定符处理，可能会出现很短的一行，因为前段处理了
										 */
								i = j;
						}
					}
				}
				LastLength = i;
				vector.addElement(temp.substring(0, i));
				if (i == temp.length())
					temp = "";
				else {
					// A newline at the break point is consumed, so it does not start the next
					// line.
					temp = temp.substring(i);
					/* 如果开头为'\n'表示已回车,取消开头的'\n',否则不用处理 */
					if (temp.substring(0, 1).equals("\n"))
						temp = temp.substring(1);
				}
			}
		} catch (Exception e) {
			System.out.println("getSubsection:" + e);
		}

		return vector;
	}
	
	public void resetDrag(){
		this.startOff = 0;
	}
}
