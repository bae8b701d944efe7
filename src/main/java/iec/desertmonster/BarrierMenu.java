/*
 * Runs the level-select screen: it reads saved progress, lays levels 1 to allLevelNo into a paged
 * grid, draws the current page with stars or level numbers, and turns key and touch input into
 * selection moves, page slides or the start of a level. reStart builds menuLevel, totalLevel and
 * the selection, and loadRes loads the images; drawBarrier needs both, and the no-argument
 * constructor runs both. A page change sets barrierOffest to about a screen width, logicBarrier
 * moves it back to zero each tick, and drawBarrier draws the neighbouring page shifted by it.
 * Left, right, page keys and grid taps wait until it is zero.
 */
package iec.desertmonster;

import java.util.Vector;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BarrierMenu
{

	Image barrierBackImg;

	int barrierX, barrierY;

	int barrierW, barrierH;

	Image barrierIconImg;

	int barrierIconW, barrierIconH;

	Image barrierNoImg;

	int barrierNoW, barrierNoH;

	Image[] selectImg;

	Image menuStarImg;

	int menuStarW, menuStarH;

	/**
	 * Total number of levels; grid slots numbered above it are marked "w" and skipped when drawing
	 * and navigating.
	 */
	byte allLevelNo = 36;

	/**
	 * Number of unlocked levels, taken from the count of saved records in reStart.
	 */
	int level = 1;

	byte level_horizontal_no = SetValues.barrierLevel_horizontal_no;

	byte level_vertical_no = SetValues.barrierLevel_vertical_no;

	/**
	 * selectI indexes rows of menuLevel across all pages, so the row within the current page is
	 * selectI - selectPage * level_vertical_no; selectJ is the column.
	 */
	int selectI = 0, selectJ = 0;

	int selectPage = 0;

	/**
	 * Slide offset in pixels: positive after moving to the previous page, negative after moving to
	 * the next, zero when no slide is running.
	 */
	int barrierOffest = 0;

	/**
	 * One string per slot: the level number for unlocked levels, "n" for locked levels and "w" for
	 * slots past allLevelNo.
	 */
	String menuLevel[][];

	/**
	 * One int[2] per unlocked level, in level order; element [0] is the star count drawn on the
	 * icon.
	 */
	Vector totalLevel;

	IECRecordStore rms;

	public BarrierMenu()
	{
		reStart();
		loadRes();
	}

	// Creates an instance without reading records or loading resources.
	public BarrierMenu(int flag)
	{
	}

	void reStart()
	{
		// Scales 15 pixels at a 240-pixel width to the actual width, multiplying by 100000 first
		// so integer division keeps precision: width 480 gives 48000000 / 240 = 200000, times 15 /
		// 100000 = 30.
		barrierX = Set.width * 100000 / 240 * 15 / 100000;
		barrierY = SetValues.barrierY;
		barrierW = (Set.width - barrierX * 2) / level_horizontal_no;
		barrierH = (Set.height - barrierY * 2) / level_vertical_no;

		totalLevel = readRms();
		level = totalLevel.size();

		// Pages are rounded up: 36 levels at 12 slots per page give 3 pages, and 13 slots per page
		// would also give 3, with the extra slots marked "w".
		int pageNo = allLevelNo / (level_vertical_no * level_horizontal_no);
		if (allLevelNo % (level_vertical_no * level_horizontal_no) > 0)
			pageNo++;
		menuLevel = new String[level_vertical_no * pageNo][level_horizontal_no];
		for (int i = 0; i < menuLevel.length; i++)
		{
			for (int j = 0; j < menuLevel[i].length; j++)
			{
				// Slots are numbered row by row across the whole array, so row i column j holds
				// level i * columns + j + 1, and each page spans level_vertical_no consecutive
				// rows.
				int no = i * level_horizontal_no + j + 1;
				if (no <= level)
				{
					menuLevel[i][j] = String.valueOf(no);
					// The highest unlocked level becomes the initial selection, and its page
					// becomes the shown page.
					if (no == level)
					{
						selectPage = (level - 1)
								/ (level_vertical_no * level_horizontal_no);
						selectI = i;
						selectJ = j;
					}
				}
				else
				{
					if (no > allLevelNo)
						menuLevel[i][j] = "w";
					else
						menuLevel[i][j] = "n";
				}
			}
		}

		System.out.println("开到的关卡是:" + level);
	}

	void drawBarrier(Graphics g)
	{

		g.drawImage(barrierBackImg, 0, 0, 0);
		MainCanvas.menu.drawTitle(g, 0, 0, Set.width, barrierY, 0);
		// Centres the icon within its grid cell horizontally.
		int startX = barrierX + (barrierW - barrierIconW >> 1);
		int startY = barrierY - MainCanvas.menu.titleImg.getHeight() / 5;
		int page = allLevelNo / (level_vertical_no * level_horizontal_no);
		if (allLevelNo % (level_vertical_no * level_horizontal_no) > 0)
			page++;

		int w = barrierIconW, h = barrierIconH;
		int s_w = selectImg[0].getWidth(), s_h = selectImg[0].getHeight();
		// Gap between stars when three of them share two thirds of the icon width.
		int xPointstar[] =
		{ (w * 2 / 3 - menuStarW * 3) / 4 };
		int w_ = barrierW;
		int intervalStarW = w / 3;
		int lineSpacing = SetValues.barrierstarparm;
		// k = 0, 1, 2 are the previous, current and next page. The previous page is drawn only
		// while the offset is negative, meaning a slide to the next page. The next page is drawn
		// only while it is positive. The page being left therefore slides out beside the new one.
		for (int k = 0; k < 3; k++)
		{
			if ((k == 0 && barrierOffest >= 0) || (k == 2 && barrierOffest <= 0))
				continue;
			for (int i = 0; i < level_vertical_no; i++)
			{
				for (int j = 0; j < level_horizontal_no; j++)
				{
					int vertical = 0;
					// Wraps around: before page 0 comes the last page, and after the last page
					// comes page 0.
					if (selectPage == 0 && k == 0)
					{ // 0页上一页
						vertical = i + (page + k - 1) * level_vertical_no;
					}
					else if (selectPage == page - 1 && k == 2)
					{ // 尾页下一页
						vertical = i + (k - 1 - 1) * level_vertical_no;
					}
					else
					{
						vertical = i + (selectPage + k - 1) * level_vertical_no;
					}

					if (vertical < 0)
						continue;
					if (menuLevel[vertical][j].equals("w"))
					{ // 无效关卡
						continue;
					}

					// Each neighbouring page is placed one full grid width to the left or right
					// and moved by the slide offset.
					int x = j * w_ + startX - barrierOffest
							+ (k - 1) * w_ * level_horizontal_no;
					// Rows are spaced by the icon height plus 1/stage_icon_interval_y of it: with
					// h 40 and an interval of 4, the step is 40 * 5 / 4 = 50 pixels.
					int y = i * h * (SetValues.stage_icon_interval_y + 1)
							/ SetValues.stage_icon_interval_y + startY
							+ SetValues.stage_icon_yoff;

					// Icons that cross the left or right edge of the grid are clipped to it, so
					// sliding pages are cut at the grid edges. The s_w margin leaves room for the
					// selection corners.
					if (x < startX)
					{// 横向
						g.setClip(startX - s_w, y, w - (startX - x) + s_w * 2,
								s_h / 4 + h);
					}
					else if (x + w > startX + level_horizontal_no * w_)
					{
						g.setClip(x - s_w, y,
								w - (x + w - startX - level_horizontal_no * w_)
										+ s_w * 2, s_h / 4 + h);
					}
					else
					{
						g.setClip(x - s_w, y, w + s_w * 2, s_h / 4 + h);
					}

					if (!menuLevel[vertical][j].equals("n"))
					{

						// The icon sheet holds two frames stacked vertically (barrierIconH is half
						// its height). Unlocked icons are drawn from the top. Locked icons are
						// drawn one frame higher, so the lower frame falls inside the clip.
						g.drawImage(barrierIconImg, x, y, 0);
						if (selectI == vertical && selectJ == j)
						{
							g.drawImage(selectImg[0], x - s_w / 8, h / 6 + y, 0);
							g.drawImage(selectImg[1], x + w - s_w * 7 / 8,
									h / 6 + y, 0);
							g.drawImage(selectImg[2], x - s_w / 8,
									(y + h - s_h * 3 / 4), 0);
							g.drawImage(selectImg[3], x + w - s_w * 7 / 8,
									(y + h - s_h * 3 / 4), 0);
						}
						int starNo[] = (int[]) totalLevel
								.elementAt(vertical * level_horizontal_no + j);
						for (int i_ = 0; i_ < 3; i_++)
						{

							// A record with zero stars shows the level number; otherwise one star
							// is drawn for each earned star, up to three.
							if (starNo[0] == 0)
							{
								drawLevel(
										g,
										x,
										y + h / 2 + 1,
										w,
										h,
										menuLevel[vertical][j],
										barrierNoW,
										barrierNoH,
										barrierNoImg,
										startX,
										startY,
										w_ * level_horizontal_no,
										h
												* (level_vertical_no + 1)
												+ h
												/ SetValues.stage_icon_interval_y
												* (level_vertical_no - 1));
							}
							else
							{
								if (i_ + 1 <= starNo[0])
								{
									drawStar(g, (menuStarW + xPointstar[0])
											* i_ + x + w / 6 + xPointstar[0], y
											+ h / 2, true, startX, w_
											* level_horizontal_no);
								}
							}
						}
					}
					else
					{
						g.drawImage(barrierIconImg, x, y - h, 0);
					}
					if (selectI == vertical && selectJ == j)
					{
						g.drawImage(selectImg[0], x - s_w / 8, h / 6 + y, 0);
						g.drawImage(selectImg[1], x + w - s_w * 7 / 8, h / 6
								+ y, 0);
						g.drawImage(selectImg[2], x - s_w / 8, (y + h - s_h
								* 3 / 4), 0);
						g.drawImage(selectImg[3], x + w - s_w * 7 / 8, (y + h
								- s_h * 3 / 4), 0);
					}

				}
			}
		}

		// Later drawing would otherwise inherit the last icon's clip.
		MainCanvas.setClipFullScreen(g);

		MainCanvas.menu.drawSoftkey(g, 0, 1);
		MainCanvas.menu.drawSoftkey(g, 1, 2);
	}

	/**
	 * Draws a number from a strip of ten digit glyphs of width no_w. Each glyph's cell is clipped
	 * to the intersection with the area cx, cy, cw, ch, and the strip is shifted left by digit *
	 * no_w so that digit lands in the cell. For "12" with no_w 10 and w 40, the digits start at x
	 * + 10, and the strip for '1' is drawn at x + 10 - 10.
	 */
	public void drawLevel(Graphics g, int x, int y, int w, int h, String level,
			int no_w, int no_h, Image img, int cx, int cy, int cw, int ch)
	{

		int startX = x;
		int startY = y;
		int xPoint = startX + (w - level.length() * no_w >> 1);
		for (int k = 0; k < level.length(); k++)
		{
			int setWidth = k * no_w + xPoint + no_w < cx + cw ? k * no_w
					+ xPoint + no_w : cx + cw;
			int z_x = cx > k * no_w + xPoint ? cx : xPoint + k * no_w;
			int setHeight_ = startY + no_h < cy + ch ? startY + no_h : cy + ch;
			int startY_ = cy > startY ? cy : startY;
			int setWidth_ = setWidth - z_x;
			int setHeight = setHeight_ - startY_;
			// Negative sizes occur when a digit lies wholly outside the area; zero makes the clip
			// empty.
			if (setWidth_ < 0)
				setWidth_ = 0;
			if (setHeight < 0)
				setHeight = 0;
			g.setClip(z_x, startY_, setWidth_, setHeight);
			g.drawImage(img, k * no_w + xPoint - (level.charAt(k) - '0')
					* no_w, startY, 0);
		}
	}

	/**
	 * Clips the star horizontally to the range cx to cx + cw, so stars on a sliding page are cut
	 * at the grid edges.
	 */
	public void drawStar(Graphics g, int xPoint, int yPoint, boolean islighting,
			int cx, int cw)
	{
		if (xPoint < cx)
			g.setClip(cx, yPoint, menuStarW - (cx - xPoint), menuStarH);
		else if (xPoint + menuStarW > cx + cw)
			g.setClip(xPoint, yPoint, menuStarW
					- (xPoint + menuStarW - cx - cw), menuStarH);
		else
			g.setClip(xPoint, yPoint, menuStarW, menuStarH);
		g.drawImage(menuStarImg, xPoint, yPoint, 0);
	}

	/**
	 * Moves the slide offset toward zero by barrierStringRate per call, clamping so it never
	 * overshoots.
	 */
	void logicBarrier()
	{
		if (barrierOffest > 0)
		{
			barrierOffest -= SetValues.barrierStringRate;
			if (barrierOffest < 0)
				barrierOffest = 0;
		}
		else if (barrierOffest < 0)
		{
			barrierOffest += SetValues.barrierStringRate;
			if (barrierOffest > 0)
				barrierOffest = 0;
		}
	}

	void keyBarrier(int keyCode)
	{
		switch (keyCode)
		{
		case Set.KEY_UP:
		case '2':
			selectI--;
			// Going above the first row of the page wraps to the last row, then moves up past "w"
			// slots, which only occur on the last page.
			if (selectI < selectPage * level_vertical_no)
			{
				selectI += level_vertical_no;
				while (menuLevel[selectI][selectJ].equals("w"))
					selectI--;
			}
			break;
		case Set.KEY_DOWN:
		case '8':
			selectI++;
			// Going down onto a "w" slot or past the page's last row wraps to the page's first
			// row.
			if (selectI < (selectPage + 1) * level_vertical_no
					&& menuLevel[selectI][selectJ].equals("w"))
			{
				selectI = selectPage * level_vertical_no;
				break;
			}
			if (selectI >= (selectPage + 1) * level_vertical_no)
			{
				selectI = selectPage * level_vertical_no;
			}
			break;
		case Set.KEY_LEFT:
		case '4':
			if (barrierOffest == 0)
			{
				selectJ--;
				// Moving past the first column flips to the previous page, which resets the
				// selection.
				if (selectJ < 0)
					keyBarrier('1');
			}
			break;
		case Set.KEY_RIGHT:
		case '6':
			if (barrierOffest == 0)
			{
				selectJ++;
				// Moving past the last level or the last column flips to the next page.
				if (selectI * level_horizontal_no + selectJ + 1 > allLevelNo
						|| selectJ > menuLevel[selectI].length - 1)
					keyBarrier('3');
			}
			break;
		case Set.KEY_FIRE:
		case '5':
			// Locked and empty slots cannot be started.
			if (menuLevel[selectI][selectJ].equals("n")
					|| menuLevel[selectI][selectJ].equals("w"))
				break;
			int Open_level = Integer.parseInt(menuLevel[selectI][selectJ]);
			GameMID.sc.toFromto = GameMID.sc.Newgame;
			GameMID.sc.ob = new OctopusBlasts(this, Open_level);
			GameMID.sc.status = GameMID.sc.Loading;
			break;
		case Set.SOFT_L:
			GameMID.sc.status = GameMID.sc.MainMenu;
			MainCanvas.menu.status = MainCanvas.menu.MainMenu;
			break;
		case Set.SOFT_R:
			keyBarrier('3');
			break;
		case '/':
		case '1':
			if (barrierOffest == 0)
			{
				int pageNo = allLevelNo / (level_horizontal_no * level_vertical_no);
				if (allLevelNo % (level_horizontal_no * level_vertical_no) > 0)
					pageNo++;
				selectPage--;
				if (selectPage < 0)
					selectPage = pageNo - 1;
				// The first logicBarrier tick subtracts barrierStringRate, so the slide
				// effectively starts at width - 30 pixels.
				barrierOffest = Set.width - 30 + SetValues.barrierStringRate;
				// The selection moves to the first slot of the new page.
				selectI = selectPage * level_vertical_no;
				selectJ = 0;
			}
			break;
		case '.':
		case '3':
			if (barrierOffest == 0)
			{
				int pageNo = allLevelNo / (level_horizontal_no * level_vertical_no);
				if (allLevelNo % (level_horizontal_no * level_vertical_no) > 0)
					pageNo++;
				selectPage++;
				if (selectPage > pageNo - 1)
					selectPage = 0;
				// Negative offset, so drawBarrier shows the old page as the previous one sliding
				// out on the left.
				barrierOffest = -(Set.width - 30) - SetValues.barrierStringRate;
				selectI = selectPage * level_vertical_no;
				selectJ = 0;
			}
			break;
		}

	}

	public void pointerDragged(int X, int Y)
	{
		// A horizontal move of more than 10 pixels from the press point turns the touch into a
		// swipe.
		if (!GameMID.sc.away)
		{
			if (X - GameMID.sc.startX > 10 || X - GameMID.sc.startX < -10)
				GameMID.sc.away = true;
		}
	}

	public void pointerPressed(int X, int Y)
	{
		GameMID.sc.startX = X;
	}

	public void pointerReleased(int X, int Y0)
	{
		if (GameMID.sc.away)
		{
			// A swipe to the right goes to the previous page, and a swipe to the left goes to the
			// next page.
			if (X > GameMID.sc.startX)
				keyBarrier('1');
			else
				keyBarrier('3');
			return;
		}
		if (MainCanvas.menu.leftKey(X, Y0))
		{
			MainCanvas.menu.playSoundClick();
			keyBarrier(Set.SOFT_L);
			return;
		}
		if (MainCanvas.menu.rightKey(X, Y0))
		{
			MainCanvas.menu.playSoundClick();
			keyBarrier('3');
			return;
		}
		// Taps on the grid are ignored while a page is sliding.
		if (barrierOffest != 0)
			return;
		int startX = barrierX;
		int startY = barrierY - MainCanvas.menu.titleImg.getHeight() / 5
				+ SetValues.stage_icon_yoff;
		if (X < startX || Y0 < startY)
			return;

		int w = barrierW;
		// Uses the same row pitch as drawBarrier, so a tap maps to the row that was drawn there.
		int h = barrierIconH * (SetValues.stage_icon_interval_y + 1)
				/ SetValues.stage_icon_interval_y;
		if (X - startX > level_horizontal_no * w
				|| Y0 - startY >= level_vertical_no * h)
			return;
		startX = (X - startX) / w;
		startY = (Y0 - startY) / h;
		if (startX >= level_horizontal_no || startY >= level_vertical_no)
			return;

		// Selects the tapped slot on the current page, then starts it through KEY_FIRE, which
		// ignores locked and empty slots.
		selectI = selectPage * level_vertical_no + startY;
		selectJ = startX;
		MainCanvas.menu.playSoundClick();
		keyBarrier(Set.KEY_FIRE);
	}

	private void loadRes()
	{
		System.out.println("关卡菜单加载++");
		barrierNoImg = Func.crtImg("/stage_num.png");
		// The digit image is a strip of ten equal-width glyphs, and the icon image holds two
		// frames, hence the divisions.
		barrierNoW = barrierNoImg.getWidth() / 10;
		barrierNoH = barrierNoImg.getHeight();
		barrierIconImg = Func.crtImg("/stage_icon.png");
		barrierIconW = barrierIconImg.getWidth();
		barrierIconH = barrierIconImg.getHeight() / 2;
		menuStarImg = Func.crtImg("/stage_star.png");
		menuStarW = menuStarImg.getWidth();
		menuStarH = menuStarImg.getHeight();

		// The background is shared with the main menu and is loaded there (resource set 3) if it
		// is missing.
		if (MainCanvas.menu.otherback == null)
			MainCanvas.menu.loadRes(3);
		barrierBackImg = MainCanvas.menu.otherback;

		// The four corner marks are transformed copies of one graphic, drawn at the top-left,
		// top-right, bottom-left and bottom-right of the selected icon.
		selectImg = new Image[4];
		selectImg[0] = Func.crtImg("/stage_select.png");
		selectImg[1] = Image.createImage(selectImg[0], 0, 0, selectImg[0]
				.getWidth(), selectImg[0].getHeight(), 4);
		selectImg[2] = Image.createImage(selectImg[0], 0, 0, selectImg[0]
				.getWidth(), selectImg[0].getHeight(), 6);
		selectImg[3] = Image.createImage(selectImg[0], 0, 0, selectImg[0]
				.getWidth(), selectImg[0].getHeight(), 2);

	}

	/**
	 * After this, drawBarrier needs loadRes (or loadRes(10)) again before drawing.
	 */
	public void setNullRes()
	{
		System.out.println("清空barrier的res");
		barrierNoImg = null;
		barrierIconImg = null;
		barrierBackImg = null;
		menuStarImg = null;
		selectImg = null;
	}

	/**
	 * Id 10 reloads this screen's images, ids 20 and 30 load main-menu resource sets, and any
	 * other id does nothing.
	 */
	void loadRes(int resId)
	{
		switch (resId)
		{
		case 10:
			loadRes();
			break;
		case 20:
			MainCanvas.menu.loadRes(4);
			break;
		case 30:
			MainCanvas.menu.loadRes(9);
			break;
		}
	}

	public Vector readRms()
	{
		rms = new IECRecordStore();
		Vector totalLevel = new Vector();
		try
		{
			// Each saved row holds two ints for one unlocked level. Without a record, one zero
			// entry is saved, so level 1 starts unlocked with no stars.
			if (rms.hasRecord(SetValues.Rms_name))
			{
				int bl[][] = rms.readIntArrays(SetValues.Rms_name,2);
				for(int i = 0;i<bl.length;i++){
					totalLevel.addElement(bl[i]);
					System.out.println("有数据.数据是第"+i+"个:"+bl[i][0]+":得分:"+bl[i][1]);
				}
			}
			else
			{
				level = 1;
				totalLevel.addElement(new int[2]);
				rms.saveIntArrys(SetValues.Rms_name, totalLevel);
				System.out.println("没有数据!!!"+totalLevel.size());
			}
			rms.closeRMS();
			rms = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return totalLevel;
	}

	/**
	 * Takes pairs of elements, an Integer id followed by its int[] data. A trailing unpaired
	 * element is ignored because the loop runs size / 2 times.
	 */
	public void setRms(Vector v){
		if(rms == null)
			rms = new IECRecordStore();
		for(int i = 0;i< v.size() /2;i++){
			Integer id = (Integer)v.elementAt((i * 2));
			int data[] = (int[])v.elementAt(( i * 2 + 1));
			rms.saveIntArry(SetValues.Rms_name, id, data);
		}
		rms.closeRMS();
		rms = null;
	}
}
