/*
 * Runs the game's front-end screens: two logo fades, a one-tick loading step, the main menu, Help
 * and About text screens, a music settings state and an exit prompt, and hands level selection to
 * BarrierMenu. The single int status decides what drawBack and drawOther paint, what Logic
 * advances each tick, and how menuKey reacts. The pointer handlers turn taps into key codes and
 * call menuKey, so touch and keys share one path. Image groups are loaded by loadRes flags and
 * released by setNullRes. The sound and music on/off flags are read from a record store at
 * construction and saved whenever the main-menu icons toggle them.
 */
package iec.desertmonster;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.MusicPlayer;

//主菜单 

public class Menu {
	 
	/**
	 * Handset key codes passed to menuKey; digit keys arrive as characters, so '5' acts like
	 * KEY_FIRE and '2'/'8' like up/down.
	 */
	static final int KEY_UP = -1;
	static final int KEY_DOWN = -2;
	static final int KEY_LEFT = -3;
	static final int KEY_RIGHT = -4;
	static final int KEY_FIRE = -5;
	static final int SOFT_L = -6;
	static final int SOFT_R = -7;
	static final int SOFT_C = -8;
	static final int SOFT_BACK = -11;
	
	/**
	 * Values held in status; Newgame, Music, Help, About and Exit also serve as menuId values, so
	 * menuId picks the screen that KEY_FIRE opens.
	 */
	final int MainMenu = 0;
	final int Newgame = 1;
	final int Music = 2;
	final int Help = 3;
	final int About = 4;
	final int Exit = 5;
	final int gameBarrier = 7;
	final int Loading = 20;
	final int Logo1 = 21;
	final int Logo2 = 22;
	
	Image logo1, logo2;
	final int LogoCol = SetValues.LogoCol;
	final int LogoRow = SetValues.LogoRow;
	/**
	 * Per-cell thresholds for the logo fade: drawOther covers a cell with white while its value is
	 * greater than top.
	 */
	int[][] LogoArray = new int[LogoRow][LogoCol];

	BarrierMenu bm;
	/**
	 * Starts at Newgame; the pointer handlers overwrite it just before sending KEY_FIRE.
	 */
	int menuId = 1;
	/**
	 * Slide offset that Logic eases back to zero by menuRate per tick while in MainMenu.
	 */
	int menuOff = 0;
	int menuRate = SetValues.menuRate;
	final int menuStrY = SetValues.menuStrY;
	/**
	 * While isMusic is true in MainMenu, all input goes to a yes/no prompt: SOFT_R clears
	 * musicSet, and SOFT_L only dismisses it.
	 */
	boolean isExit = false, isMusic = false;
	Image titleImg, otherback, mainback, menuImg;
/**
 * Size of the text frame; loadRes(5) centres it at kuang_x, kuang_y, which the DragText boxes use
 * as their origin.
 */
int kuangImgW = Set.width*7/10, kuangImgH = Set.height*8/10;

	DragText helpT;
	int stringRate = SetValues.stringRate;
	MusicPlayer musicPlayer;
	/**
	 * soundSet and musicSet are 1 for on and 0 for off; musicsRecord holds the musicSet value to
	 * restore when the Music screen is cancelled.
	 */
	int musicsRecord = 2, musicSet = 1, soundSet = 1;
	IECRecordStore rms;
	int kuang_x, kuang_y;
	int status;
	EffectMenu em;
	MainCanvas MC;
	boolean show = true;
	/**
	 * Fade level that showLogo moves between 0 and 15; show says whether it is rising or falling.
	 */
	int top = 1;
	private Random random;
	Image icon[];
	static Font f = SetValues.f;
	public static int fontSizeHA = 30;
	long loadingstart;
	int iconW, iconH;
	  public SoundPool sp;
	 int clickSP;
	/**
	 * 构造菜单
	 * 
	 * @param mainCanvas
	 */
	Menu(MainCanvas mainCanvas) {
		MC = mainCanvas;
		// Gives each logo cell a random threshold, so cells are uncovered in random order as top
		// rises.
		for (int j = LogoCol - 1; j >= 0; j--) {
			for (int i = LogoRow - 1; i >= 0; i--) {
				LogoArray[i][j] = Func.getRandom(0, 15);
			}
		}
		em = new EffectMenu();
		// Loads the logos, the shared back image, the frame position, the menu art with the effect
		// resources, and the icons; em.init() runs after flag 9 has called em.initRes().
		loadRes(1);
		loadRes(3);
		loadRes(5);
		loadRes(9);
		loadRes(10);

		status = MainMenu;
		em.init();

		// Restores soundSet and musicSet, which playSoundPool checks on every click.
		readMusicRms();
		
		 // The pool allows up to 4 streams; clickSP is the sample id that playSoundClick passes to
		 // play.
		 sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		clickSP = sp.load(GameMID.gm, R.raw.click, 1);
	}

	void drawBack(Graphics g) {
		// Resets the clip to the full screen; only MainMenu and Exit paint a background and effect
		// layer here.
		g.setClip(0, 0, Set.width, Set.height);
		switch (status) {
		case MainMenu:
		case Exit:
			g.drawImage(mainback, 0, 0, 0);
			em.draw(g);
			break;
		default:
			break;
		}
	}

	void drawSoftkey(Graphics g) {
	}

	/**
	 * pos 0 places the icon bottom-left and any other pos bottom-right, inset by 3 pixels; name 0,
	 * 1 and 2 pick icons 7, 8 and 9, and any other name gives 9 on the left but 7 on the right.
	 */
	void drawSoftkey(Graphics g, int pos, int name) {
		MainCanvas.setClipFullScreen(g);
		int offest = 3;
		if (pos == 0) {
			if (name == 0) {
				drawIcon(g, offest, Set.height - offest - iconH, iconW, iconH,
						7);
			} else if (name == 1) {
				drawIcon(g, offest, Set.height - offest - iconH, iconW, iconH,
						8);
			} else {
				drawIcon(g, offest, Set.height - offest - iconH, iconW, iconH,
						9);
			}
		} else {
			if (name == 0) {
				drawIcon(g, Set.width - offest - iconW, Set.height - offest
						- iconH, iconW, iconH, 7);
			} else if (name == 1) {
				drawIcon(g, Set.width - offest - iconW, Set.height - offest
						- iconH, iconW, iconH, 8);
			} else if (name == 2) {
				drawIcon(g, Set.width - offest - iconW, Set.height - offest
						- iconH, iconW, iconH, 9);
			} else {
				drawIcon(g, Set.width - offest - iconW, Set.height - offest
						- iconH, iconW, iconH, 7);
			}
		}
	}

	void drawOther(Graphics g) {
		switch (status) {
		case MainMenu:
		case Exit: {
			int w = menuImg.getWidth();
			int h = menuImg.getHeight();
			// Centres the menu strip; the four icons sit in the band below it. With width 480 and
			// iconW 60, sound goes at x 372 and music at 297 on the right, and Help at 48 and
			// About at 123 on the left.
			int x = (Set.width - w) >> 1, y = SetValues.menuStrY;
			g.drawImage(menuImg, x, y, 0);
			y += h;
			// soundSet+1 shows icon 1 when sound is off and 2 when on; musicSet+3 shows icon 3 or
			// 4.
			drawIcon(g, Set.width-iconW-Set.width / 10, y, iconW, Set.height-y,
					soundSet+1);
			drawIcon(g, Set.width-iconW-(Set.width / 10+iconW+iconW/4), y, iconW, Set.height-y,
					musicSet+3);
			drawIcon(g, Set.width / 10, y, iconW, Set.height-y, 5);
			drawIcon(g, Set.width / 10 + iconW+iconW/4, y, iconW, Set.height-y, 6);
			
			// Drops any Help or About text once the main menu is showing again.
			if (helpT != null) {
				helpT = null;
			}

		}
			break;
		case Help:
		case About:
			g.drawImage(otherback, (Set.width - otherback.getWidth()) >> 1,
					(Set.height - otherback.getHeight()) >> 1, 0);
			g.setColor(255, 255, 255);
			if (helpT != null) {
				helpT.paint(g);
			}
			// Row 2 of the title strip is drawn for About and row 3 for Help.
			if (status == About) {
				drawTitle(g, 0, 0, Set.width, SetValues.barrierY, 2);
			} else {
				drawTitle(g, 0, 0, Set.width, SetValues.barrierY, 3);
			}
			// Draws the back icon bottom-left, in the area that leftKey tests.
			drawSoftkey(g, 0, 1);
			break;
		case gameBarrier:
			bm.drawBarrier(g);
			break;
		case Loading:
			break;
		case Logo1:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, Set.width, Set.height);
			int logoX = (Set.width - logo1.getWidth()) / 2, logoY = (Set.height - logo1
					.getHeight()) / 2;
			g.drawImage(logo1, logoX, logoY, 0);
			// Each white block is one pixel wider and taller than its cell, so rounding in the
			// integer division leaves no gaps between blocks; as top rises, fewer cells stay
			// covered.
			for (int j = LogoCol - 1; j >= 0; j--) {
				for (int i = LogoRow - 1; i >= 0; i--) {
					if (LogoArray[i][j] > top) {
						g.fillRect(
								logoX + logo1.getWidth() * j / LogoCol,
								logoY + logo1.getHeight() * i / LogoRow,
								logo1.getWidth() / LogoCol + 1,
								logo1.getHeight() / LogoRow + 1);
					}
				}

			}
			break;
		case Logo2:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, Set.width, Set.height);
			int logo2X = (Set.width - logo2.getWidth()) / 2, logo2Y = (Set.height - logo2
					.getHeight()) / 2;
			g.drawImage(logo2, logo2X, logo2Y, 0);
			for (int j = LogoCol - 1; j >= 0; j--) {
				for (int i = LogoRow - 1; i >= 0; i--) {
					if (LogoArray[i][j] > top) {
						g.fillRect(
								logo2X + logo2.getWidth() * j / LogoCol,
								logo2Y + logo2.getHeight() * i / LogoRow,
								logo2.getWidth() / LogoCol + 1,
								logo2.getHeight() / LogoRow + 1);
					}
				}

			}
			break;
		default:
			break;
		}

	}
	public void drawGameMenu(Graphics g){
		// Draws icon 0 in the bottom-left corner with a 3-pixel margin.
		drawIcon(g, 3, Set.height - iconH - 3, iconW, iconH, 0);
	}
	/**
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param w在屏幕上显示的区域
	 * @param h
	 * @param num
	 *            图标的显示图标的顺序，从0开始
	 */
	public void drawIcon(Graphics g, int x, int y, int w, int h, int num) {
		// An out-of-range num draws nothing. Subtraction binds tighter than the shift, so the icon
		// is centred by (w - iconW) / 2 using the size of icon[0].
		if (num >= 0 && num < icon.length) {
			MainCanvas.setClipFullScreen(g);
			x = x + (w - iconW >> 1);
			y = y + (h - iconH >> 1);
			g.drawImage(icon[num], x, y, 0);
		}
	}

	/**
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param num
	 *            title的显示标题的顺序，从0开始
	 */
	public void drawTitle(Graphics g, int x, int y, int w, int h, int num) {
		// titleImg is a vertical strip of five equal rows; clipping to one row and shifting the
		// strip up by num*imgH shows only row num. With height 200, imgH is 40, and num 2 draws at
		// y-80 to show rows 80 to 119.
		int imgW = titleImg.getWidth(), imgH = titleImg.getHeight() / 5;
		x = x + (w - imgW >> 1);
		y = y + (h - imgH >> 1);
		g.setClip(x, y, imgW, imgH);
		g.drawImage(titleImg, x, y - num * imgH, 0);
		// Restores the full clip so later drawing is not confined to the title row.
		MainCanvas.setClipFullScreen(g);
	}

	void Logic(int key) {
		switch (status) {
		case MainMenu:
			// Eases the offset back to zero, e.g. menuOff 10 with menuRate 4 goes to 6, then 2,
			// then -2, which is clamped to 0.
			if (menuOff > 0) {
				menuOff -= menuRate;
				if (menuOff < 0) {
					menuOff = 0;
				}
			} else if (menuOff < 0) {
				menuOff += menuRate;
				if (menuOff > 0) {
					menuOff = 0;
				}
			}
			break;
		case gameBarrier:
			bm.logicBarrier();
			break;
		case Loading:
			status = MainMenu;
			break;
		case Logo1:
		case Logo2:
			showLogo();
			break;
		default:
			break;
		}

	}

	void showLogo() {
		// top rises by one per tick from 1. The tick that finds it at 15 calls Func.slp(1200) and
		// reverses, and when it falls back to 0 Logo1 moves to Logo2 and Logo2 moves to Loading.
		// The next Logo2 tick sees 0, sets show true, and the second logo fades in the same way.
		if (top == 15) {
			Func.slp(1200);
			show = false;
		} else if (top == 0) {
			show = true;
		}
		if (show) {
			top++;
		} else {
			top--;
		}

		if (top == 0) {
			switch (status) {
			case Logo1:
				status = Logo2;
				break;
			case Logo2:
				loadingstart = System.currentTimeMillis();
				status = Loading;
				break;
			default:
				break;
			}
		}
	}

	void menuKey(int key) {
		// While the prompt is up, only SOFT_R and SOFT_L act; every other key is swallowed.
		if (status == MainMenu && isMusic) {
			if (key == SOFT_R) {
				musicSet = 0;
				isMusic = false;
			} else if (key == SOFT_L) {
				isMusic = false;
			}
			return;
		}
		switch (status) {
		case MainMenu:
			switch (key) {
			case SOFT_R:
				switch (status) {
				case Help:
				case About:
				case Exit:
					status = MainMenu;
					break;
				default:
					break;
				}
				break;
			case SOFT_L:
				{
					if (status == Exit) {
						GameMID.gm.notifyDestroyed();
					}

				}
				break;
			case KEY_FIRE:
			case '5':
				// Loads the title strip and back image before any screen change, since Help and
				// About draw them; flags 2 and 3 skip the load if already done.
				playSoundClick();
				 loadRes(2);
				loadRes(3);
				if (menuId == Newgame) {
					// The BarrierMenu is created once and reused on later entries.
					if (bm == null) {
						bm = new BarrierMenu();
					}
					 status = gameBarrier;
				} else if (menuId == Music) {
					loadRes(4);
					status = Music;
					// Snapshot that SOFT_L restores if the settings are cancelled.
					musicsRecord = musicSet;
				} else if (menuId == About) {
					SetLanguage sl = new SetLanguage();
					// Places the text box inside the centred frame, offset by half the frame
					// border plus textY, and sizes it at two thirds of the width and seven tenths
					// of the height plus the configured offsets.
					helpT = new DragText(sl.aboutStr, kuang_x
							+ (SetValues.kuang_bian >> 1), kuang_y
							+ (SetValues.kuang_bian >> 1) + SetValues.textY,
							(Set.width * 2) / 3 + SetValues.textWOff,
							(Set.height * 7) / 10 + SetValues.textHOff,
							Font.getFont(fontSizeHA));
					status = About;
				} else if (menuId == Help) {
					SetLanguage sl = new SetLanguage();
					helpT = new DragText(sl.helpStr, kuang_x
							+ (SetValues.kuang_bian >> 1), kuang_y
							+ (SetValues.kuang_bian >> 1) + SetValues.textY,
							(Set.width * 2) / 3 + SetValues.textWOff,
							(Set.height * 7) / 10 + SetValues.textHOff,
							Font.getFont(fontSizeHA));
					status = Help;
				} else if (menuId == Exit) {
					isExit = true;
					status = Exit;

				}

				break;
			default:
				break;
			}
			break;
		case gameBarrier:
			bm.keyBarrier(key);
			break;
		// SOFT_R quits through the MIDlet; SOFT_L returns to the menu and clears isExit.
		case Exit:
			if (key == SOFT_R) {
				GameMID.gm.notifyDestroyed();

			} else if (key == SOFT_L) {
				status = MainMenu;
				isExit = false;
			}
			break;
		case Help:
		case About:
			switch (key) {
			case SOFT_L:
				// If the game was paused to open this screen, returns to the running level instead
				// of the menu and clears the flag so it is not reused.
				if (GameMID.sc.ob != null && GameMID.sc.ob.stopToSettingOrHelp) {
					GameMID.sc.ob.stopToSettingOrHelp = false;
					status = gameBarrier;
					// back to the running game
					GameMID.sc.status = MainCanvas.GAME;
				} else {
					status = MainMenu;
				}
				break;
				
			case KEY_UP:              
			case '2':
				// UP passes -stringRate to helpT.drag and DOWN passes +stringRate.
				helpT.drag(-stringRate);
				break;
			case KEY_DOWN:              
			case '8':
				helpT.drag(stringRate);
				break;
			default:

				break;
			}
			break;
		case Music:
			switch (key) {
			case SOFT_R:
			case KEY_FIRE:
			case '5':
				// Confirm keeps the current musicSet by copying it into the snapshot.
				musicsRecord = musicSet; 
				if (GameMID.sc.ob != null && GameMID.sc.ob.stopToSettingOrHelp) {
					GameMID.sc.ob.stopToSettingOrHelp = false;
					status = gameBarrier;
					GameMID.sc.status = MainCanvas.GAME;
				} else {
					status = MainMenu;
				}
				break;
			case SOFT_L:
				{
					
					// Cancel restores the musicSet value saved on entry.
					musicSet = musicsRecord;
					if (GameMID.sc.ob != null
							&& GameMID.sc.ob.stopToSettingOrHelp) {
						GameMID.sc.ob.stopToSettingOrHelp = false;
						status = gameBarrier;
						GameMID.sc.status = MainCanvas.GAME;
				} else {
					status = MainMenu;
				}
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	public boolean leftKey(int x,int y){
		// Hit box for the bottom-left soft key: the icon area grown by iconW/10 to the right and
		// upward. A hit also plays the click.
		if (isRect(x, y, 0,Set.height -iconH-iconW/10, iconW+iconW/10, iconH+iconW/10)) {
			 playSoundClick();
			return true;
		}
		return false;
	}
	public boolean rightKey(int x,int y){
		if (isRect(x, y, Set.width - iconW-iconW/10, Set.height-iconH-iconW/10, iconW+iconW/10, iconH+iconW/10)) {
				 playSoundClick();
				return true;
	}
			return false;
		
	}
	public void pointerPressed(int x, int y) {
		if (status == MainMenu && isMusic) {
			// In the prompt, the left half of the screen answers SOFT_L and the right half SOFT_R.
			if (isRect(x, y, 0, 0, Set.width >> 1, Set.height)) {
				menuKey(SOFT_L);
			} else {
				menuKey(SOFT_R);
			}
			return;
		}
		switch (status) {
		case MainMenu: {
			int mx = Set.width - menuImg.getWidth() >> 1;
			int my = SetValues.menuStrY; 
			// Taps on the menu strip are handled on release; here only taps outside it are tested
			// against the four icon areas, at the same x positions drawOther uses.
			if (!isRect(x, y, mx, my, menuImg.getWidth(), menuImg.getHeight())) {

				int h2 = menuImg.getHeight();
				if (isRect(x, y, Set.width - iconW
						- (Set.width / 10), my + h2, iconW, Set.height-my-h2)) {
					 playSoundClick();
					// Each toggle flips between 1 and 0 and saves both flags together.
					if (soundSet==1) {
						soundSet=0;
						saveMusicRms(soundSet, musicSet);
					}else{
						soundSet=1;
						saveMusicRms(soundSet, musicSet);
					}
				}else
					if (isRect(x, y, Set.width - iconW-(Set.width / 10+iconW+iconW/4), my + h2, iconW, Set.height-my-h2)) {
						 playSoundClick();
						if (musicSet==1) {
							musicSet=0;
							saveMusicRms(soundSet, musicSet);
						}else{
							musicSet=1;
							saveMusicRms(soundSet, musicSet);
						}
					}else
				
					if (isRect(x, y,  Set.width / 10, my + h2, iconW, Set.height-my-h2)) {

						// Help and About are opened by setting menuId and reusing the KEY_FIRE
						// path.
						menuId = Help;
						menuKey(KEY_FIRE);
					}else if (isRect(x, y, Set.width / 10+iconW+iconW/4,my + h2, iconW, Set.height-my-h2)) {
					
					menuId = About;
					menuKey(KEY_FIRE);
				}
			}
		}
			break;
		case gameBarrier:
bm.pointerPressed(x, y);

			break;
		case Exit:
		case Help:
		case About:
			if (leftKey(x,y)) {
				menuKey(SOFT_L);
			}
			else
				if (rightKey(x,y)) {
					menuKey(SOFT_R);
				}else
			if (status != Exit) {
				// A tap outside both soft keys on Help or About records its y as the starting
				// point for pointerDragged.
				GameMID.sc.startY = y;
			}
			break;
		default:
			break;
		}
	}

	public void pointerDragged(int x, int y) {
		if (status == MainMenu && isMusic) {

		} else
			switch (status) {
			case MainMenu:
                break;
			case gameBarrier:
			bm.pointerDragged(x, y);
				break;
			case Help:
			case About:
				// Scrolls by the finger's movement since the last event; startY 300 and y 280 pass
				// 20, then startY becomes 280.
				helpT.drag(GameMID.sc.startY - y);
				GameMID.sc.startY = y;
				break;
			}
	}

	public void pointerReleased(int x, int y) {
		if (status == MainMenu && isMusic) {

		} else
			switch (status) {
			case MainMenu: {
				int mx = Set.width - menuImg.getWidth() >> 1;
				int my = SetValues.menuStrY;
				// Releasing on the menu strip starts a new game through the KEY_FIRE path.
				if (isRect(x, y, mx, my, menuImg.getWidth(), menuImg.getHeight())) {
					menuId = Newgame;
					menuKey(KEY_FIRE);
				}
			}
				break;
			case gameBarrier:
				bm.pointerReleased(x, y);
				break;
			case Help:
			case About:
				break;
			}
	}

	/**
	 * Each flag loads one resource group. Flag 10 loads ten icon files and takes iconW and iconH
	 * from icon 0, which sizes every hit box and icon placement.
	 */
	void loadRes(int flag) {

		if (flag == 1) {
			logo1 = Func.crtImg("/logo1.png");
			logo2 = Func.crtImg("/logo2.png");
		} else if (flag == 2) {
			if (titleImg == null)
				titleImg = Func.crtImg("/title.png");
		} else if (flag == 3) {
			if (otherback == null) {
				// otherback shares the loading image held by MainCanvas instead of loading its
				// own.
				otherback = MC.loadingBackImg;
			}
		} else if (flag == 4) {

		} else if (flag == 5) {
			kuang_x = (Set.width - kuangImgW) >> 1;
			kuang_y = (Set.height - kuangImgH) >> 1;
		}
		else if (flag == 9){
			mainback = Func.crtImg("/mainback.png");
			menuImg = Func.crtImg("/menustr.png");
			em.initRes();
		}else if (flag==10) {
			icon=new Image[10]; 
			for (int i = 0; i < 10; i++) {
				icon[i]=Func.crtImg("/icon_"+i+".png");
			}
			iconW=icon[0].getWidth();
			iconH=icon[0].getHeight();

		}
	}

	 

	/**
	 * Clears the references loaded by the matching loadRes flag; flags 2, 4, 5 and 10 clear
	 * nothing, so the title strip and icons stay loaded.
	 */
	void setNullRes(int flag) {
		System.out.println("清空menu的res"+flag);
		if (flag == 1) {
			logo1 = null;
			logo2 = null;
		} else if (flag == 2) {
		} else if (flag == 3) {
			otherback = null;
		} else if (flag == 4) {
		} else if (flag == 5) {
		} else if (flag == 9) {
			mainback = null;
			em.setResNull();
			menuImg = null;
		}
	}
	
	/**
	 * Left and top edges are exclusive, right and bottom inclusive: with x1 10 and width 20, x 10
	 * misses, 11 and 30 hit, and 31 misses.
	 */
	public static boolean isRect(int x, int y, int x1, int y1, int width,
			int height) {
		boolean left = x > x1;
		boolean up = y > y1;
		
		boolean right = x <= x1 + width;
		boolean down = y <= y1 + height;
		
		return left && up && right && down;
		}
	/**
	 * Same edge rules as isRect, with the end corner given directly.
	 */
	public static boolean isRect1(int x, int y, int st_x, int st_y, int end_x,
			int end_y) {
		boolean left = x > st_x;
		boolean up = y > st_y;
		
		boolean right = x <= end_x;
		boolean down = y <= end_y;
		
		return left && up && right && down;
		}
	/**
	 * Creates one Random on first use and returns the same one afterwards.
	 */
	public Random getRandom() {
		if (random == null) {
			random = new Random();
		}
		return random;
	}

	/**
	 * Creates the looping background player on the first call; b true sets the level to
	 * musicSet*100, which is 100 when music is on and 0 when off, and false mutes it.
	 */
	public void playMusic(boolean b) {
		if (musicPlayer==null) {
			musicPlayer = new MusicPlayer(GameMID.gm, R.raw.dessetmonster);
			musicPlayer.setLooping(true);
		}
		if (b) {
			musicPlayer.setLevel(musicSet * 100); 
		}else{musicPlayer.setLevel(0);}
	}
	  public void playSoundClick() {
		    
	    playSoundPool(clickSP);
	  }
	  
	  public void playSoundPool(int soundPool_id)
	  { 
	    playSoundPool(soundPool_id, 1);
	  }
	  
	  public void playSoundPool(int soundPool_id, int priority)
	  {
	    // Plays only when sound is on, at full volume on both channels with no loop and normal
	    // rate, using the pool held by MainCanvas.menu.
	    if (soundSet == 1) {
	      MainCanvas.menu.sp.play(soundPool_id, 1.0F, 1.0F, priority, 0, 1.0F);
	    }


	  }

	
	/**
	 * Reads the stored pair if it exists; otherwise it writes the current values (1 and 1) so
	 * later reads find a record. errorWho only marks the failing branch in the log, a failure
	 * keeps the current values, and rms is released in finally.
	 */
	private void readMusicRms() {
		rms=new IECRecordStore();
			int errorWho=0;
			try {
				if (rms.hasRecord(SetValues.Rms_MusicName)) {
					errorWho=1;
					// Row 0 holds soundSet and then musicSet, the order saveMusicRms writes.
					int[][] s = rms.readIntArrays(SetValues.Rms_MusicName, 2);
					soundSet = s[0][0]; 
					musicSet=s[0][1];
					System.out.println("音乐有数据:"+ soundSet+":"+musicSet);
				}else {
					errorWho=2;	
					int[] s=new int[]{soundSet,musicSet};
					rms.saveIntArry(SetValues.Rms_MusicName, 1, s);
					System.out.println("没有音乐数据:");
				}
			} catch (Exception e)
			{
				System.out.println("出错了...音乐保存不了"+errorWho);
				return;
			}finally{
				rms=null;
			}
		}
		
		

	 /**
	  * Writes the pair under the same record name readMusicRms uses; the parameters shadow the
	  * fields, and on an error the settings stay only in memory.
	  */
	 public void saveMusicRms(int soundSet,int musicSet     
			 ){
			if (rms==null) {
				rms=new IECRecordStore();
			}
			try {
				
				int[] s=new int[]{soundSet,musicSet};
				   rms.saveIntArry(SetValues.Rms_MusicName, 1, s);
			} catch (Exception e)
			{
				return;
			}finally{
				rms=null;
			}
		}

 
	 
	 
}
