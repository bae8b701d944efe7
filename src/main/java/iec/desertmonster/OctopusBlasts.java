/*
 * Runs one stage of a tile-matching board. A grid of tile codes rises row by row, and the player
 * clears two same-type tiles joined by a path with at most two turns, then may chain more tiles
 * within a short window for combo points. Each frame the caller runs logic(), which advances play
 * according to gameState, and draw(g), which renders that state; keys during play are buffered in
 * gamingkey for logic() to handle, while touches act at once. All methods share gameData, the
 * scroll row selectBuoy and Vectors of effects, links and timers. The constructor calls setBarrier
 * then init, and initRes must load the images before draw.
 */
package iec.desertmonster;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Timing mixes two clocks: frame counters that assume secondTimes frames per second, and
 * System.currentTimeMillis stamps. Because of the stamps, the resume branch of keyPressed has to
 * shift every stamp by the length of the pause.
 */
public class OctopusBlasts{
	Image elementImg;
	Image selectImg;
	Image elementfuncImg;
	Image gameBack;
	Image selectBigImg;
	Image elementBigImg;
	Image elementfuncBigImg;
	Image levelImg;
	Image levelNoImg;
	Image gameOverWordImg;
	Image scoreBackImg;
	Image scoreNoImg;
	Image scoreWordImg;
	Image levelCompleteImg;
	Image scoreStarImg;
	Image starImg;
	Image comboImg;
	Image comboxNoImg;
	Image comboXImg;
	Image stopMenuImg;
	Image stopRestartImg;
	Image stopResumeImg;
	Image stopPauseImg;
	Image superCombo;
	int elementW;
	int elementBigW;
	int linkW;
	int elementBigH;
	int elementFuncBigW;
	int elementFuncBigH;
	int scoreW;
	int scoreH;
	int comboxNoW;
	int comboxNoH;
	int elementH;
	int linkH;
	int levelNoH;
	int levelNoW;
	int starW;
	int starH;
	int elementFuncW;
	int elementFuncH;
	final byte elementNum=8; //素材上有多少个元素
	Image[] linkImg;
	/**
	 * These are only defaults; initRes(6) overwrites both with the tile sprite size, and all
	 * board, touch and popup geometry is measured in these units.
	 */
	int elementGridW=32;//元素格子宽度
	int elementGridH=32;//元素格子高度
	int score=0;//当前增加的积分.
	int totalScore=0;//总积分.
	int tempScore=0;//尚未同步到totalScoreStr的积分.
	/**
	 * totalScoreStr is what the HUD shows. logicScore moves tempScore into it a chunk per frame,
	 * so it trails totalScore until tempScore reaches 0. On the win board, logictotalScore counts
	 * it down into alltotalScoreStr.
	 */
	String totalScoreStr="0";
	String alltotalScoreStr="0";
	String highScoreStr="";
	
	int data_horizontal_no=SetValues.data_horizontal_no;//虚拟数据的显示宽度
	int data_vertical_no=15;//虚拟数据的总行数
	int	show_vertical_no=SetValues.show_vertical_no;//一屏幕的显示高度.
	/**
	 * Screen row k shows data row selectBuoy+k. A negative start leaves the top of the screen
	 * empty: with show_vertical_no 10 it starts at -5, so data rows 0 to 4 fill screen rows 5 to
	 * 9.
	 */
	int selectBuoy=-show_vertical_no/2;//屏幕顶部对应的数据行
	/**
	 * selectI is a screen row (its data row is selectBuoy+selectI), while selectedI below holds a
	 * data row; keyFire converts between the two.
	 */
	int selectI=0;//选中的位置
	int selectJ=0;
	int selectedI=-1;//被选中的I.//为-1表示没有被选中
	int selectedJ=-1;
	short batterTimes=0;//连击的次数.
	final byte threeTimeParam=1;//连击三次后的时间参数
	/**
	 * Counts tenths of a second. setBarrier stores a third of the stage value, so a stage value of
	 * 60 gives 20: a 2000 ms chain window, and 40 frames of life for each v_selectData entry.
	 */
	byte twoBatterTimeParam=20;//连击两次后的时间参数,(参数*0.1)秒
	long twoBatterTime=0;//当前连击超过两次的时间
	byte upMuch=1;//一次上升多少行.
	int upHeightStep=5;//上升动画每帧移动的高度
	int upOtherTimeParam=10;//上升其他的时间参数
	int upTotalHeight=0;//一共向上升的高度,(用于取出数据不是一个行的高度时)
	long upTime=0;//上一次判断是否向上一行的时间
	boolean ischeckfly=false;//是否判断可下落
	long ischeckflyTime=0;//判断可下落的延迟
	Vector v_Effect=null;//特效Vector
	/**
	 * Each entry is an int[][] polyline of grid points from one successful link. Its first point
	 * has a third slot, a frame counter that logicVector uses to drop the entry after secondTimes
	 * frames.
	 */
	Vector v_LinkData=null;//连击时，记录数据中每一组连接的数据.
	Vector v_star=null;
	/**
	 * Each entry is {row, column, frames}, with big tiles stored by their top-left cell; a new
	 * chain tile must link to one of these entries.
	 */
	Vector v_selectData=null;//当前连接的数组数据.
	/**
	 * Holds pairs: a Long creation time followed by the int[] {row, column} of a bomb. Indexes 2k
	 * and 2k+1 belong together, so they must be added and removed together.
	 */
	Vector v_explosion=null;//爆炸数据.
	int[][] linkOneData=null;//连击时拼接的数据
	/**
	 * Holds pairs: an int[] {x, y, rise} followed by its "+N" String. drawGame lifts each popup
	 * one pixel per frame and drops both items once rise passes a third of a cell.
	 */
	Vector v_score=null;//连击时每个得分数据.
	int linkn=0;//连击动态开关.
	String comboxStr="";
	String timeStr="";
	int timeScore=0;
	byte effectTimeParam=8;//特效时间参数X2秒
	long effectTime=0;//特效时间
	byte explosionTimeParam=100;//爆炸时间
	byte changTimeParam=60;//替换的时间参数
	long changTime=0;//换了游戏单元的时间
	/**
	 * First absolute data row saved by changData; recordData row r belongs to data row
	 * changPosition+r, so a rise during the swap does not shift the mapping.
	 */
	int changPosition=0;//替换循环数据时的游标
	final byte isStart=1;
	final byte isStop=3;
	final byte wining=4;
	final byte isWin=5;
	final byte gameOver=6;
	final byte gaming=0;
	/**
	 * draw, logic and keyPressed all switch on this value; in isStop only the pause screen is
	 * drawn, and in the other handled states the board is drawn first with the state's overlay on
	 * top.
	 */
	byte gameState=isStart;
	/**
	 * Cell codes: 0 empty; 1 to 8 a plain tile of that type; 51-58, 151-158, 251-258 and 351-358
	 * the top-left, top-right, bottom-left and bottom-right cells of a 2x2 tile; 98 a bomb; 99 a
	 * charge. A negative value is a tile being cleared. drawElement subtracts 100 from it on each
	 * draw, so -data%100 and -data%50 still give the type.
	 */
	int[][] gameData=null;//当前的游戏数据.
	int[] gameNumData=null;//保存的游戏过关条件数据
	/**
	 * Original codes of every tile in the swapped region while a super-combo swap is active; cells
	 * that held no tile are recorded as 0.
	 */
	int[][] recordData=null;//替换前保存的游戏数据.
	byte recordState;
	
	//计时相关
	int currentTimeStep=0;//当前帧数
	/**
	 * Frames allowed per match. keyFire scores a pair by how much of this budget currentTimeStep
	 * has used since the last match.
	 */
	int totalTimeStep;//当前关卡的总计帧数
	int totalTime=0;//当前游戏中已用了多少时间
	byte scoreStarNo=0;
	BarrierMenu bm = null;
	boolean haveFish=false;//本关有没有机关
	ObstacleFish ofish=null;
	byte warntimeParm=6;//警告闪烁的时间参数
	byte warnStep=0;//警示时的步骤.0表示无
	boolean iskuaisudaoshu=false;//是否快速倒数百分比
	boolean stopToSettingOrHelp=false;//是否从暂停界面进入设置或者帮助.
	long stoptime=0;//停止时的时间
	int secondTimes=20;//一秒钟有多少帧
	int selectStopMenu=0;//暂停菜单的选中项
	int stageNo;
	String stageNOstr;
	/**
	 * setBarrier fills gameData and resets selectBuoy; init then creates the Vectors and the
	 * drop-check grid that logic and draw read.
	 */
	public OctopusBlasts(BarrierMenu bm,int stage) {
		this.bm=bm;
		stageNo=stage;
		stageNOstr=String.valueOf(stage);
		setBarrier(stage);
		init();
	}
	/**
	 * Returns the same stage to its opening banner. It clears all six Vectors, zeroes the timers
	 * (0 means inactive to logicGame), resets the scores and reloads the grid through setBarrier.
	 * Any new per-run field must also be reset here.
	 */
	public void restart() {
		//这里的东西很零碎-。-.哪个添加或者要重新赋值记得修改
		v_Effect.removeAllElements();
		v_LinkData.removeAllElements();
		v_selectData.removeAllElements();
		v_explosion.removeAllElements();
		v_score.removeAllElements();
		v_star.removeAllElements();
		//效果的东西清除
		ischeckfly=false;//是否判断可下落
		twoBatterTime=0;//当前连击超过两次的时间
		upTime=0;//上一次判断是否向上一行的时间
		canStopTime=0;
		ischeckflyTime=0;//判断可下落的延迟
		effectTime=0;//特效时间
		changTime=0;//换了游戏单元的时间
		tempScore=0;
		totalScore=0;//总积分.
		totalScoreStr="0";
		alltotalScoreStr="0";
		selectedI=-1;
		selectedJ=-1;
		startTime=0;
		startStep=0;
		setBarrier(stageNo);
		currentTimeStep=0;
		iskuaisudaoshu=false;
		scoreStarNo=0;
		upTotalHeight=0;
		if(ofish!=null){
			ofish.restart();
		}
		gameState=isStart;
		MainCanvas.menu.playMusic(true);
	}
	/**
	 * Reads one stage from SetBarrier. barrier[1] is the grid and barrier[0][0] the stored pass
	 * data; barrier[0][1] supplies the chain window (divided by 3), the rise interval in seconds,
	 * the fish flag and the time limit in seconds.
	 */
	public void setBarrier(int stage){
		int[][][] barrier=SetBarrier.barrierSet(stage);
		gameData=barrier[1];
		data_vertical_no=barrier[1].length;
		gameNumData=barrier[0][0];
		
		twoBatterTimeParam=(byte)(barrier[0][1][1]/3);
		upOtherTimeParam=barrier[0][1][2];
		if(barrier[0][1][3]==1){
			haveFish=true;
			if(ofish==null){
				ofish=new ObstacleFish();
			}
		}else{
			haveFish=false;
		}
		// For example, a limit of 10 seconds gives 200 frames.
		totalTimeStep=barrier[0][1][4]*secondTimes;
		
		selectBuoy=-show_vertical_no/2;
		// A big tile whose top-left sits in the bottom visible row would have its lower half off
		// screen, so it is split into four plain tiles of its type before play.
		int i=getMaxi();//已经预初始化好的行.
		for(int j=0;j<data_horizontal_no-1;j++){
			if(isFourBody(i, j)==1){
				setFourBody(i, j);
			}
		}	
		// With show_vertical_no 10, selectBuoy is -5 and the cursor starts on screen row 6, which
		// shows data row 1.
		selectI=show_vertical_no+selectBuoy+1;
		selectJ=0;
	}
	/**
	 * checkfly covers only the visible rows and is indexed by screen row, not data row.
	 */
	protected void init() {
		selectI=show_vertical_no+selectBuoy+1;
		selectJ=0;
		
		checkfly=new byte[show_vertical_no][data_horizontal_no];
		v_Effect=new Vector();
		v_LinkData=new Vector();
		v_selectData=new Vector();
		v_explosion=new Vector();
		v_score=new Vector();
		v_star=new Vector();
	}
	/**
	 * Loads one group of resources per call, keyed by a loading step number; numbers with no case
	 * load nothing. The sizes read from the sheets here drive all later clipping arithmetic.
	 */
	public void initRes(int num) {
		switch (num) {
		case 3:
			gameBack=GameMID.sc.GameBackImg;
			break;
		case 6:
			elementImg=Func.crtImg("/elements.png");
			// The element sheet holds elementNum tiles side by side, and the board cell is made
			// exactly one tile in size.
			elementGridW=elementW=elementImg.getWidth()/elementNum;
			elementGridH=elementH=elementImg.getHeight();
			// A rise offsets the board by whole cells and logicGame removes upHeightStep pixels
			// per frame, so a one-row rise animates over 5 frames.
			upHeightStep=elementGridH/5;
			break;
		case 9:
			elementBigImg=Func.crtImg("/elements_big.png");
			elementBigW=elementBigImg.getWidth()/elementNum;
			elementBigH=elementBigImg.getHeight();
			break;
		case 12:
			superCombo=Func.crtImg("/super_combo.png");
			break;
		case 15:
			elementfuncImg=Func.crtImg("/elementfunc.png");
			elementFuncW=elementfuncImg.getWidth();
			elementFuncH=elementfuncImg.getHeight()>>1;
			break;
		case 18:
			elementfuncBigImg=Func.crtImg("/elementfunc_big.png");
			elementFuncBigW=elementfuncBigImg.getWidth();
			elementFuncBigH=elementfuncBigImg.getHeight()>>1;
			break;
		case 21:
			scoreNoImg=Func.crtImg("/score_num.png");
			// Eleven glyphs: the digits 0 to 9, then a separator at index 10 that drawScore and
			// drawTimes use for '+' and ':'.
			scoreW=scoreNoImg.getWidth()/11;
			scoreH=scoreNoImg.getHeight();
			break;
		case 24:
			linkImg=new Image[2];
			linkImg[0]=Func.crtImg("/link.png");
			linkW=linkImg[0].getWidth();
			// link.png is treated as two animation frames stacked vertically, each linkH tall;
			// linkn picks the frame.
			linkH=linkImg[0].getWidth()/2;
			// A transformed copy used for vertical segments; drawLink steps through its frames
			// horizontally.
			linkImg[1]=Image.createImage(linkImg[0], 0, 0,linkW,linkH*2, 1);
			break;
		case 27:
			selectImg=Func.crtImg("/select.png");
			selectBigImg=Func.crtImg("/select_big.png");
			break;
		case 30:
			starImg=Func.crtImg("/star.png");
			starW=starImg.getWidth();
			starH=starImg.getHeight()/4;
			break;
		case 33:
			comboImg=Func.crtImg("/combox.png");
			comboXImg=Func.crtImg("/combox_x.png");
			comboxNoImg=Func.crtImg("/combox_num.png");
			comboxNoW =comboxNoImg.getWidth()/11;
			comboxNoH =comboxNoImg.getHeight();
			break;
		case 36:
			stopMenuImg=Func.crtImg("/stopmenu.png");
			stopRestartImg=Func.crtImg("/stoprestart.png");//重新开始
			stopPauseImg=Func.crtImg("/pause.png");//暂停
			stopResumeImg=Func.crtImg("/resume.png");//继续
			break;
		case 39:
			scoreBackImg=Func.crtImg("/score_back.png");
			break;
		case 40:
			scoreWordImg=Func.crtImg("/score_word.png");
			break;
		case 42:
			levelImg=Func.crtImg("/level.png");
			levelNoImg=Func.crtImg("/levelnum.png");
			levelNoW =levelNoImg.getWidth()/10;
			levelNoH =levelNoImg.getHeight();
			break;
		case 45:
			gameOverWordImg=Func.crtImg("/gameover.png");
			break;
		case 48:
			levelCompleteImg=Func.crtImg("/score_complete.png");//关卡完成
			scoreStarImg=Func.crtImg("/score_star.png");
			break;
		case 51:
			Effectelement.initEffectRes();
			break;
		case 52:
			// Sound ids from the menu's loader, later passed to playSoundPool.
			connectId=MainCanvas.menu.sp.load(GameMID.gm, R.raw.connect, 1);
			winId=MainCanvas.menu.sp.load(GameMID.gm, R.raw.win, 1);
			loseId=MainCanvas.menu.sp.load(GameMID.gm, R.raw.lose, 1);
			bubblingId=MainCanvas.menu.sp.load(GameMID.gm, R.raw.bubbling, 1);
			fireId=MainCanvas.menu.sp.load(GameMID.gm, R.raw.fire, 1);
			break;
		default:
			break;
		}
	}
	int connectId;
	int winId;
	int loseId;
	int bubblingId;
	int fireId;
	/**返回组合元素所在的角,0表示不是组合元素*/
	public int isFourBody(int i,int j){
		// A cell out of range counts as not part of a big tile, so neighbour checks at the board
		// edge need no guard of their own.
		if(i>=0&&i<gameData.length&&j>=0&&j<data_horizontal_no){
			return isFourBody(gameData[i][j]);
		}else {
			return 0;
		}
	}
	/**返回组合元素所在的角,0表示不是组合元素*/
	public int isFourBody(int data){
		// Maps a code to the corner it marks: 53 gives 1 (top-left), 153 gives 2, 253 gives 3 and
		// 353 gives 4; plain tiles, 98, 99, 0 and negative codes give 0.
		if(data>50&&data<=58){
			return 1;
		}else if(data>150&&data<=158){
			return 2;
		}else if(data>250&&data<=258){
			return 3;
		}else if(data>350&&data<=358){
			return 4;
		}else {
			return 0;
		}
	}
	/**设置当前数据是非单独的元素*/
	private void setFourBody(int i,int j){
		// Subtracting 50 turns a top-left code such as 53 into plain type 3, which is then copied
		// to the other three cells, splitting the big tile. If the caller first sets the cell to
		// 50, the same steps write 0 into all four cells. Row i+1 and column j+1 must exist.
		gameData[i][j]=gameData[i][j]-50;
		gameData[i][j+1]=gameData[i][j];
		gameData[i+1][j]=gameData[i][j];
		gameData[i+1][j+1]=gameData[i][j];
	}
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************DRAW*******************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	public void draw(Graphics g) {
		switch (gameState) {
		case isStart:
			drawGame(g);
			drawStart(g);
			
			break;
		case gaming:
			drawGame(g);
			MainCanvas.menu.drawGameMenu(g);
			break;
		case isStop:
			drawStop(g);
			break;
		case wining:
			drawGame(g);
			drawWining(g);
			break;
		case isWin:
			drawGame(g);
			drawIsWin(g);
			break;
		case gameOver:
			drawGame(g);
			drawGameOver(g);
			break;
		default:
			break;
		}
	}
	/**
	 * Lays out the pause menu in quarter-height rows of the menu frame, starting half a row below
	 * the title; pointerPressed hit-tests with the same geometry.
	 */
	public void drawStop(Graphics g) {
		int y=MainCanvas.menu.kuang_y+SetValues.stopMenuYOff;
		int w=MainCanvas.menu.kuangImgW;
		int h=MainCanvas.menu.kuangImgH/4;
		int x=MainCanvas.menu.kuang_x;
		int i=MainCanvas.menu.kuangImgH/6;
		MainCanvas.setClipFullScreen(g);
		g.drawImage(MainCanvas.menu.otherback, 0, 0, 0);
		// Subtraction binds tighter than the shift, so this is (width - imageWidth)/2, which
		// centres the title.
		g.drawImage(stopPauseImg, Set.width-stopPauseImg.getWidth()>>1, y, 0);
		y+=h/2;
		g.drawImage(stopResumeImg, x+(w-stopResumeImg.getWidth())/2, y+(h-stopResumeImg.getHeight())/2, 0);
		y+=h;
		g.drawImage(stopRestartImg, x+(w-stopRestartImg.getWidth())/2, y+(h-stopRestartImg.getHeight())/2, 0);
		y+=h;
		g.drawImage(stopMenuImg, x+(w-stopMenuImg.getWidth())/2, y+(h-stopMenuImg.getHeight())/2, 0);
		y+=h;
		w/=3;
		MainCanvas.menu.drawIcon(g, x+w*0, y, w, h,5);
		MainCanvas.menu.drawIcon(g, x+w*1, y, w, h,MainCanvas.menu.soundSet+1);
		MainCanvas.menu.drawIcon(g, x+w*2, y, w, h,MainCanvas.menu.musicSet+3);
	}
	int startTime;
	int startStep;
	/**
	 * The banner moves up by startStep, which logicStart increases; play begins once it has
	 * travelled two fifths of the screen.
	 */
	private void drawStart(Graphics g) {
		int x=(Set.width-levelImg.getWidth()-(levelNoW*3))>>1;
		int y=Set.height*2/5-levelNoH-startStep;
		g.drawImage(levelImg, x, y, 0);
		x+=(levelImg.getWidth()+levelNoW);
		y+=(levelImg.getHeight()-levelNoH)>>1;
		drawScore(g, x, y, stageNOstr, 1, levelNoW, levelNoH, levelNoImg);
	}
	/**
	 * Draws the clock, the score, the visible grid rows, link lines, effects, score popups, the
	 * combo label, stars and the fish, in that order, so later items appear on top.
	 */
	private void drawGame(Graphics g) {
		MainCanvas.setClipFullScreen(g);
		g.drawImage(gameBack, 0, 0, 0);
		//画时间
		int x=0+SetValues.gametimeXoff;
		int y=0;
		int w=Set.width*5/6;
		int h=SetValues.gameHeight;
		y+=(h-scoreH)>>1;
		drawTimes(g, x, y+SetValues.shipPositionY, w, h);
		//画分数
		if(totalScoreStr.length()>4){
			x=Set.width+SetValues.shipPositionX-(scoreW*3);	
		}else{
			x=Set.width+SetValues.shipPositionX-(scoreW*2);
		}
		y=h-scoreH>>1;
		drawScore(g, x, y+SetValues.shipPositionY, totalScoreStr, 2, scoreW, scoreH, scoreNoImg);
		
		//画元素
		y+=h+SetValues.elementAllYoff;
		w=data_horizontal_no*elementGridW;
		h=show_vertical_no*elementGridH;
		x=(Set.width-w)>>1;//得到中线
		y+=(Set.height-h-y)>>1;//得到中线
		// The board origin is saved on the first draw only; touch mapping, score popups and combo
		// placement all use it and ignore the rise offset.
		if(startx==0&&starty==0){
			startx=x;
			starty=y;
		}
		// After a rise, upTotalHeight starts at the rise height in pixels and shrinks to 0, so the
		// rows slide into place instead of jumping.
		y+=upTotalHeight;
		for(int i=0;i<show_vertical_no;i++){
			// While warnStep is 1 to warntimeParm during play, the top two screen rows are
			// skipped, which makes them blink. logicGame runs warnStep up to twice warntimeParm,
			// so with 6 the rows are hidden for 6 frames and shown for 6.
			if(i<0||i>1||warnStep<=0||warnStep>warntimeParm||gameState!=gaming){
				int select=selectBuoy+i;
				if(select>=0&&select<data_vertical_no){
					for(int j=0;j<data_horizontal_no;j++){
						if(select==selectedI&&j==selectedJ){
							drawElement(g,x+(elementGridW*j),y+(elementGridH*i),select,j,1);
						}else{
							drawElement(g,x+(elementGridW*j),y+(elementGridH*i),select,j,0);
						}
						
					}
				}
			}
		}
		drawLine(g,x,y);
		for(int i=0;i<v_Effect.size();i++){	
			((Effectelement)v_Effect.elementAt(i)).draw(g);
		}
		// v_score is read in pairs; once a popup is removed, the next pair shifts down and is
		// handled on the next frame.
		for(int i=0;i<v_score.size()/2;i++){
			int[] d=(int[])v_score.elementAt(i*2);
			drawScore(g, d[0], d[1]-d[2]-comboxNoH, (String)v_score.elementAt(i*2+1), 2, comboxNoW, comboxNoH, comboxNoImg);
			d[2]++;
			if(d[2]>elementGridH/3){
				v_score.removeElementAt(i*2+1);
				v_score.removeElement(d);
			}
		}
		drawComBox(g);
		for(int i=0;i<v_star.size();i++){
			Star s=(Star)v_star.elementAt(i);
			s.draw(g);
		}
		if(haveFish&&ofish!=null){
			ofish.draw(g);
		}
		
	}
	
	/**
	 * Draws one cell according to its code. A negative code also advances its clearing animation
	 * here, so the clear timer runs only on frames where the cell is actually drawn.
	 */
	private void drawElement(Graphics g,int x,int y,int i,int j,int selected) {
		int baseX;
		int baseY;
		int data=gameData[i][j];
		if(data>0&&data<=elementNum){
			 baseX=x+((elementGridW-elementW)>>1);
			 baseY=y+((elementGridH-elementH)>>1);
			if(selected==1){
				int clipX=baseX-elementW/6;
				int clipY=baseY-elementH/6;
				g.setClip(clipX, clipY, elementW, elementH);
				// The clip shows one tile of the sheet: shifting the sheet left by (type-1) tile
				// widths puts that tile at the clip origin. A selected tile is drawn a sixth of a
				// tile up and left, under the selection frame.
				g.drawImage(elementImg, clipX-(data-1)*elementW, clipY,0);
				g.drawImage(selectImg, clipX, clipY, 0);
			}else{
				g.setClip(baseX, baseY, elementW, elementH);
				g.drawImage(elementImg, baseX-(data-1)*elementW, baseY,0);
			}
		}else if(isFourBody(i,j)==1){
			 baseX=x+((elementGridW*2-elementBigW)>>1);
			 baseY=y+((elementGridH*2-elementBigH)>>1);
			data-=50;
			if(selected==1){
				int clipX=baseX-elementW/6;
				int clipY=baseY-elementH/6;
				g.setClip(clipX, clipY, elementBigW, elementBigH);
				g.drawImage(elementBigImg, clipX-(data-1)*elementBigW, clipY,0);
				g.drawImage(selectBigImg, clipX, clipY, 0);
			}else{
				g.setClip(baseX, baseY, elementBigW, elementBigH);
				g.drawImage(elementBigImg, baseX-(data-1)*elementBigW, baseY,0);
			}
		}else if(isFourBody(data)>1){
			//当前为其他块时.
		}else if(data==99){
			//充电效果
			if(gameState!=gaming&&gameState!=gameOver){
				return;
			}
			baseX=x+((elementGridW-Effectelement.chongW)>>1);
			baseY=y+((elementGridH-Effectelement.chongH)>>1);
			g.setClip(baseX, baseY, Effectelement.chongW, Effectelement.chongH);
			g.drawImage(Effectelement.chongImg, baseX, baseY, 0);
		}else if(data==98){
			//爆炸
			if(gameState!=gaming&&gameState!=gameOver){
				return;
			}
			baseX=x+((elementGridW-Effectelement.bombW)>>1);
			baseY=y+((elementGridH-Effectelement.bombH)>>1);
			g.setClip(baseX, baseY, Effectelement.bombW, Effectelement.bombH);
			g.drawImage(Effectelement.bombImg, baseX, baseY, 0);
		}else if(data<0){//已经通电的元素
			// Only the first draw sees a value above -100, so neighbouring bombs and charges are
			// triggered exactly once per cleared tile.
			if(data>-100){
				checkEffect(i,j,data);
			}
			// Example: -203 gives times 2 and type 3. With one equal to 5 frames, the first effect
			// frame shows for draws 0 to 9 and the second frame after that.
			int one=secondTimes*1/4;
			int times=-data/100;
			data=-data%100;
			if(data>0&&data<=elementNum){//正常元素
				 baseX=x+((elementGridW-elementW)>>1);
				 baseY=y+((elementGridH-elementH)>>1);
				g.setClip(baseX, baseY, elementW, elementH);
				g.drawImage(elementImg, baseX-(data-1)*elementW, baseY,0);
				addStarToElement(baseX,baseY,false);
				int clipX=baseX+((elementW-elementFuncW)>>1);
				int clipY=baseY+((elementH-elementFuncH)>>1);
				g.setClip(clipX, clipY, elementFuncW, elementFuncH);
				if(times<one*2){
					g.drawImage(elementfuncImg, clipX, clipY,0);
				}else{
					g.drawImage(elementfuncImg, clipX, clipY-elementFuncH,0);
				}
			}else{//大元素
				data-=50;
				 baseX=x+((elementGridW*2-elementBigW)>>1);
				 baseY=y+((elementGridH*2-elementBigH)>>1);
				g.setClip(baseX, baseY, elementBigW, elementBigH);
				g.drawImage(elementBigImg, baseX-(data-1)*elementBigW, baseY,0);
				addStarToElement(baseX,baseY,true);
				int clipX=baseX+((elementBigW-elementFuncBigW)>>1);
				int clipY=baseY+((elementBigH-elementFuncBigH)>>1);
				g.setClip(clipX, clipY, elementFuncBigW, elementFuncBigH);
				if(times<one*2){
					g.drawImage(elementfuncBigImg, clipX, clipY,0);
				}else{
					g.drawImage(elementfuncBigImg, clipX, clipY-elementFuncBigH,0);
				}
			}
			// Stepping by 100 keeps the type recoverable with both %100 and %50; after 20 drawn
			// frames (one second) the cell is emptied.
			gameData[i][j]-=100;
			if(times>=secondTimes*1){
				gameData[i][j]=0;
			}
		}
		MainCanvas.setClipFullScreen(g);
	}
	/**
	 * Draws the selection frame on a plain tile or, for a big tile's top-left, the big frame
	 * centred on its 2x2 area.
	 */
	private void drawSelect(Graphics g,int x,int y,int i,int j) {
		g.setColor(0x00ff00);
		if(isFourBody(i, j)==1){
			int baseX=x+((elementGridW*2-elementBigW)>>1);
			int baseY=y+((elementGridH*2-elementBigH)>>1);
			g.drawImage(selectBigImg, baseX, baseY,0);
		}else{
		int baseX=x+((elementGridW-elementW)>>1);
		int baseY=y+((elementGridH-elementH)>>1);
		g.drawImage(selectImg, baseX, baseY,0);
		}
	}
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************LOGIC*******************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	int startx=0;
	int starty=0;
	/**
	 * Checks the cells orthogonally touching a tile being cleared; for a big tile this is the ring
	 * of eight cells around its 2x2 block.
	 */
	private void checkEffect(int i, int j, int data) {
		int type=-data%100;
		if(type>0&&type<=elementNum){//正常元素
			if(i>0){
				toEffect(i-1,j);
			}
			// The lower bound is the bottom visible row, so cells below the screen are never
			// touched.
			if(i<getMaxi()){
				toEffect(i+1,j);
			}
			if(j>0){
				toEffect(i,j-1);
			}
			if(j<data_horizontal_no-1){
				toEffect(i,j+1);
			}
		}else if(type>50&&type<=58){//大元素
			if(i>0){
				toEffect(i-1,j);
				toEffect(i-1,j+1);
			}
			if(i<getMaxi()-1){
				toEffect(i+2,j);
				toEffect(i+2,j+1);
			}
			if(j>0){
				toEffect(i,j-1);
				toEffect(i+1,j-1);
			}
			if(j<data_horizontal_no-2){
				toEffect(i,j+2);
				toEffect(i+1,j+2);
			}
		}
	}
	private void toEffect(int i, int j) {
		if(gameData[i][j]==98){
			explosionEffect(i,j);
		}else if(gameData[i][j]==99){
			chongEffect(i,j);
		}
	}
	//爆炸效果
	public void explosionEffect(int i,int j){
		// Clears the 3x3 block around a bomb and removes its pending timeout. Every cleared cell
		// goes into a BAO_TYPE effect as a (row, column, code) triple, with the bomb itself first.
		int maxi=v_explosion.size()/2;
		for(int j2=0;j2<maxi;j2++){
			int[] p=(int[])v_explosion.elementAt(j2*2+1);
			if(i==p[0]&&j==p[1]){
				v_explosion.removeElementAt(j2*2);
				v_explosion.removeElement(p);
				break;
			}
		}
		maxi=getMaxi();
		Vector vector=new Vector();
		vector.addElement(new Integer(i));
		vector.addElement(new Integer(j));
		vector.addElement(new Integer(98));
		for(int k=0;k<3;k++){
			for(int p=0;p<3;p++){
				// Skips the centre cell, which is emptied after the loop.
				if(i!=i+k-1||j!=j+p-1){
					int mi=i+k-1;
					int mj=j+p-1;
					if(mi>=0&&mi<=maxi&&mj>=0&&mj<data_horizontal_no){//进入范围
						if(isHaveElement(mi, mj)){//有元素可触发
							// A big-tile corner is moved to its top-left and the other three cells
							// are emptied, so the effect receives the top-left code.
							int n=isFourBody(mi,mj);
							if(n==2){
								mj--;
							}else if(n==3){
								mi--;
							}else if(n==4){
								mi--;
								mj--;
							}
							if(n!=0){
								gameData[mi][mj+1]=0;
								gameData[mi+1][mj]=0;
								gameData[mi+1][mj+1]=0;
							}
							vector.addElement(new Integer(mi));
							vector.addElement(new Integer(mj));
							vector.addElement(new Integer(gameData[mi][mj]));
							gameData[mi][mj]=0;
						}
					}
				}
			}
		}
		if(vector.size()>0){
			Effectelement e=new Effectelement(vector,Effectelement.BAO_TYPE);
			v_Effect.addElement(e);
		}
		gameData[i][j]=0;
	}
	/**
	 * Removes the charge and starts a CHONG_TYPE effect, passing its position and the number of
	 * rows down to the bottom visible row.
	 */
	public void chongEffect(int i,int j){
		int maxi=getMaxi();
		Vector vector=new Vector();
		vector.addElement(new Integer(i));
		vector.addElement(new Integer(j));
		vector.addElement(new Integer(maxi-i));
		if(vector.size()>0){
			Effectelement e=new Effectelement(vector,Effectelement.CHONG_TYPE);
			v_Effect.addElement(e);
			MainCanvas.menu.playSoundPool(fireId);
		}
		gameData[i][j]=0;
	}
	/**
	 * Turns each link polyline into pixel centres, with rows measured from selectBuoy, and draws
	 * only straight segments. The toggle after the loop switches sprite frames on alternate draws.
	 */
	private void drawLine(Graphics g,int x,int y) {
		if(v_LinkData.size()>0){
			g.setColor(0xff0000);
			for(int i=0;i<v_LinkData.size();i++) {
				int[][] link=(int[][])v_LinkData.elementAt(i);
				for(int k=1;k<link.length;k++){
					int x1=link[k-1][1]*elementGridW+x+elementGridW/2;
					int y1=(link[k-1][0]-selectBuoy)*elementGridH+y+elementGridH/2;
					int x2=link[k][1]*elementGridW+x+elementGridW/2;
					int y2=(link[k][0]-selectBuoy)*elementGridH+y+elementGridH/2;
					if((x1==x2&&y1!=y2)){
						if(y2>y1){
							drawLink(g,x1,y1,link[k][0]-link[k-1][0],true);
						}else{
							drawLink(g,x2,y2,link[k-1][0]-link[k][0],true);
						}
					}else if(x1!=x2&&y1==y2){
						if(x2>x1){
							drawLink(g,x1,y1,link[k][1]-link[k-1][1],false);
						}else{
							drawLink(g,x2,y2,link[k-1][1]-link[k][1],false);
						}
					}
				}
			}
			if(linkn==0){
				linkn=1;
			}else{
				linkn=0;
			}
		}
	}
	/**
	 * Repeats the link sprite once per cell crossed: n is the segment's cell count, and isHS
	 * selects vertical segments.
	 */
	private void drawLink(Graphics g,int x,int y,int n,boolean isHS) {
		if(isHS){
			int x1=x-(linkH>>1);
			for(int i=0;i<n;i++){
				g.setClip(x1, i*elementGridH+y, linkH, linkW);
				g.drawImage(linkImg[1], x1-linkn*linkH, i*elementGridH+y,0);
			}
		}else{
			int y1=y-(linkH>>1);
			for(int i=0;i<n;i++){
				g.setClip(i*elementGridW+x, y1, linkW, linkH);
				g.drawImage(linkImg[0], (i)*elementGridW+x, y1-linkn*linkH,0);
			}
		}
	}
	/**
	 * Draws totalTime in seconds as MM:SS, using glyph 10 for the colon: 125 gives 0, 2, colon, 0,
	 * 5.
	 */
	private void drawTimes(Graphics g,int x,int y,int w,int h) {
		int scoreW=this.scoreW;
		int scoreH=this.scoreH;
		int t=(totalTime%6000)/600;
		g.setClip(x, y,scoreW, scoreH);
		g.drawImage(scoreNoImg, x-(t*scoreW), y,0);
		x+=scoreW;
		t=(totalTime%600)/60;
		g.setClip(x, y,scoreW, scoreH);
		g.drawImage(scoreNoImg, x-(t*scoreW), y,0);
		x+=scoreW;
		g.setClip(x, y,scoreW, scoreH);
		g.drawImage(scoreNoImg, x-(scoreW*10), y,0);
		x+=scoreW;
		t=(totalTime%60)/10;
		g.setClip(x, y,scoreW, scoreH);
		g.drawImage(scoreNoImg, x-(t*scoreW), y,0);
		x+=scoreW;
		t=(totalTime)%10;
		g.setClip(x, y,scoreW, scoreH);
		g.drawImage(scoreNoImg, x-(t*scoreW), y,0);
		MainCanvas.setClipFullScreen(g);
	}
	private void drawGameOver(Graphics g) {
		MainCanvas.setClipFullScreen(g);
		drawScoreBoard(g,false);
		MainCanvas.menu.drawSoftkey(g, 0, 1);
		MainCanvas.menu.drawSoftkey(g, 1, 3);
	}
	private void drawWining(Graphics g) {
	}
	/**
	 * The win board uses the same left soft key as game over but a different right one.
	 */
	private void drawIsWin(Graphics g) {
		MainCanvas.setClipFullScreen(g);
		drawScoreBoard(g,true);
		MainCanvas.setClipFullScreen(g);
		MainCanvas.menu.drawSoftkey(g, 0, 1);
		MainCanvas.menu.drawSoftkey(g, 1, 2);
	}
	/**画分数板*/
	private void drawScoreBoard(Graphics g,boolean iswin) {
		// Game over shows only its word. A win shows the board with the level number (or the
		// completion image on the last stage), four label rows for score, time, running total and
		// best, and three star slots.
		int x;
		int y;
		if(!iswin){
			x=Set.width-gameOverWordImg.getWidth()>>1;
			y=Set.height-gameOverWordImg.getHeight()>>1;
			g.drawImage(gameOverWordImg, x, y,0);
		}else{
			int w=scoreBackImg.getWidth();
			int h=scoreBackImg.getHeight();
			x=Set.width-w>>1;
			y=Set.height-h>>1;
			int y1=Set.height-h>>1;
			int starX=x+w/8;
			g.drawImage(scoreBackImg, x, y,0);
			y+=(h/7)>>1;
			h=(h*6/7)>>2;
			int xx1;
			int yy1;
			// stageNo equal to allLevelNo marks the final stage, so the completion image replaces
			// the level number.
			if(stageNo==MainCanvas.menu.bm.allLevelNo){//通关
				xx1=x+((w-levelCompleteImg.getWidth())>>1);
				yy1=levelImg.getHeight()*3/4+y1+SetValues.levelYOff;
				g.drawImage(levelCompleteImg, xx1, yy1,0);
			}else{
				xx1=(Set.width/2-scoreBackImg.getWidth()/4)+((scoreBackImg.getWidth()/2-(levelImg.getWidth()+levelNoW*2))/3)+SetValues.levelXOff;
				yy1=levelImg.getHeight()*3/4+y1+SetValues.levelYOff;
				g.drawImage(levelImg, xx1, yy1,0);
				int stagenum=Integer.parseInt(stageNOstr);
				// Two-digit stages get one glyph less padding so that both digits fit.
				if(stagenum>9){
					xx1+=levelImg.getWidth();
				}else{
					xx1+=(levelImg.getWidth()+levelNoW);
				}
				yy1+=(levelImg.getHeight()-levelNoH)>>1;
				drawScore(g, xx1, yy1, stageNOstr, 1, levelNoW, levelNoH, levelNoImg);
			}
			x+=SetValues.boardXParm;
			//积分
			int width=scoreWordImg.getWidth();
			// scoreWordImg holds four labels stacked; each later row moves the sheet up by one
			// more label height.
			int height=scoreWordImg.getHeight()/4;
			y+= h+height;
			int xx=x+w/10;
			int yy=y+((h/2-height)>>1)+SetValues.scoreallYOff;
			g.setClip(xx, yy, width, height);
			g.drawImage(scoreWordImg, xx, yy,0);
			if(totalScoreStr!=null){
				drawScore(g, xx+width*1/3+scoreW*2+SetValues.scoreXOff, yy+((height-scoreH)>>1), totalScoreStr, 1, scoreW, scoreH, scoreNoImg);
			}
			//时间
			yy+=h>>1;
			g.setClip(xx, yy, width, height);
			g.drawImage(scoreWordImg, xx, yy-height,0);
			if(timeStr!=null){
				drawScore(g, xx+width*1/3+scoreW*3/2+SetValues.timeXOff, yy+((height-scoreH)>>1), timeStr, 1, scoreW, scoreH, scoreNoImg);
			}
			//累积
			yy+=h>>1;
			g.setClip(xx, yy, width, height);
			g.drawImage(scoreWordImg, xx, yy-height*2,0);
			if(alltotalScoreStr!=null){
				drawScore(g, xx+width*1/3+scoreW*3/2+SetValues.totalXOff, yy+((height-scoreH)>>1), alltotalScoreStr, 1, scoreW, scoreH, scoreNoImg);
			}
			//最高积分
			yy+=h>>1;
			g.setClip(xx, yy, width, height);
			g.drawImage(scoreWordImg, xx, yy-height*3,0);
			if(highScoreStr!=null){
				drawScore(g, xx+width*2/3+scoreW*3+SetValues.highScoreXOff, yy+((height-scoreH)>>1), highScoreStr, 1, scoreW, scoreH, scoreNoImg);
			}
			width=scoreStarImg.getWidth();
			height=scoreStarImg.getHeight()/2;
			// Spreads the three star slots over three quarters of the board width with equal gaps.
			int woff=(((w>>2)*3-width*3)/4);
			xx=starX+woff;
			yy+=h/3;
			for(int i=0;i<3;i++){
				g.setClip((width+woff)*i+xx, yy, width, height);
				// Every slot shows the lower half of the star sheet; earned slots also draw the
				// upper half over it.
				g.drawImage(scoreStarImg, (width+woff)*i+xx, yy-height,0);
				if(i<scoreStarNo){
					g.setClip((width+woff)*i+xx, yy, width, height);
					g.drawImage(scoreStarImg, (width+woff)*i+xx, yy+1,0);
				}
			}
		}
	}
	//因为组合数字的东西有点少,所以还是统一放这里.
	byte comboTimeTo=0;
	/**
	 * Motion state of the combo label: comboTimeTo counts display frames (0 means hidden),
	 * comboPositionS is the vertical offset, and V and A are speed and deceleration in pixels per
	 * frame.
	 */
	int comboPositionX;
	int comboPositionY;
	int comboPositionS=0;//相对comboPositionY的偏移
	int comboPositionV;
	byte comboA=2;//加速度
	/**
	 * Launches the combo label from the latest chain tile's cell. The start speed sqrt(2*a*4H)
	 * would come to rest after four cell heights: with H 32 and a 2 it is 22, and drawComBox then
	 * moves it 21, 19, ..., 1 pixels, about 120 in total.
	 */
	private void comboTime(int i,int j) {
		comboPositionX=startx+elementGridW*j;
		comboPositionY=starty+elementGridH*i;
		comboTimeTo=1;//开启计数时间
		comboPositionS=0;//相对参照值
		comboA=2;//加速度
		comboPositionV=(int)Math.sqrt(comboA*2*elementGridH*4);//速度
	}
	/**绘制combo以及升级图片等*/
	private void drawComBox(Graphics g) {
		// Advances the label one frame and draws it, kept within the screen width and no higher
		// than the board top; it hides after 2 seconds' worth of frames.
		if(comboTimeTo!=0&&comboxStr!=null){
			MainCanvas.setClipFullScreen(g);
			comboTimeTo++;
			int comboT=1;
			comboPositionS-=(comboPositionV*comboT-comboA*comboT*comboT/2);
			comboPositionV-=comboA*comboT;//v=v0-at;
			int x=comboPositionX+((elementGridW-comboImg.getWidth()-comboXImg.getWidth()-(comboxNoW*comboxStr.length()))>>1);
			int y=comboPositionY+comboPositionS;
			if(Set.width-x<(comboImg.getWidth()+comboXImg.getWidth()+(comboxNoW*comboxStr.length()))){
				x=Set.width-(comboImg.getWidth()+comboXImg.getWidth()+(comboxNoW*comboxStr.length()));
			}else if(x<0){
				x=0;
			}
			if(comboPositionV<0){
				comboPositionV=0;	
				comboA=0;
			}
			if(y<starty){
				y=starty;
			}
			if(comboTimeTo>secondTimes*2){
				comboTimeTo=0;
			}
			// While a swap is active the super-combo banner is shown: steady for the first
			// (changTimeParam-20)*100 ms, which is 4000, then blinking in four short windows
			// during the final 2000 ms.
			if(changTime>0){
				//超连击
				int temp=(comboImg.getWidth()+comboXImg.getWidth()+comboxNoW*comboxStr.length()-superCombo.getWidth())>>1;
				if(x+temp<0){
					x=-temp;
				}else if(x+temp+superCombo.getWidth()>Set.width){
					x=Set.width-temp-superCombo.getWidth();
				}
				if(System.currentTimeMillis()-changTime>(changTimeParam-20)*100){
					long l=System.currentTimeMillis()-changTime-(changTimeParam-20)*100;
					if((l>1800&&l<2000)||(l>1200&&l<1500)||(l>600&&l<900)||(l>0&&l<300)){
						//一秒钟闪几次~~
						g.drawImage(superCombo, x+temp, y-superCombo.getHeight(),0);
					}
				}else{
					g.drawImage(superCombo, x+temp, y-superCombo.getHeight(),0);
				}
				
			}
			g.drawImage(comboImg, x, y,0);
			x+=comboImg.getWidth();
			y+=((comboImg.getHeight()-comboXImg.getHeight())>>1);
			g.drawImage(comboXImg, x, y,0);
			x+=comboXImg.getWidth();
			y+=(comboXImg.getHeight()-comboxNoH)>>1;
			drawScore(g, x, y, comboxStr, 1, comboxNoW, comboxNoH, comboxNoImg);
		}
	}
	/**游戏主绘制数字的函数，不限定数字长度*/
	public void drawScore(Graphics g,int x,int y,String score,int type,int scoreW,int scoreH,Image scoreImg){
		// Draws a digit string from a glyph strip. Type 2 centres it on x, type 3 ends it at x,
		// and any other type starts it at x. Digit c is shown by shifting the strip left c glyph
		// widths under a one-glyph clip.
		if(score!=null){
			if(type==2){
				x-=(score.length()*scoreW)>>1;
			}else if(type==3){
				x-=(score.length()*scoreW);
			}
			for(int i=0;i<score.length();i++){
				char c =score.charAt(i);
				g.setClip(i*scoreW+x, y, scoreW, scoreH);
				if(c=='+'){
					g.drawImage(scoreImg, x-(scoreW*10), y,0);
				}else if(c==':'){
					g.drawImage(scoreImg, x-(scoreW*10), y,0);
				}else{
					g.drawImage(scoreImg, i*scoreW+x-((c-'0')*scoreW), y,0);
				}
			}
			MainCanvas.setClipFullScreen(g);
		}
	}
	//设置分数和得分显示vector数据.
	public void setScore(int x,int y,int score){
		// Adds the points to both the real total and the pending ticker amount, and queues a "+N"
		// popup centred on the cell whose top-left corner is (x, y).
		totalScore+=score;
		tempScore+=score;
		int []s=new int[3];
		s[0]=(elementGridW>>1)+x;
		s[1]=(elementGridH>>1)+y;
		v_score.addElement(s);
		v_score.addElement("+"+score);
	}
	/**
	 * During play the order matters: time, board rules, effect lifetimes and the score ticker run
	 * first, then the buffered key, so input acts on the updated board once per frame.
	 */
	public void logic() {//逻辑
		switch (gameState) {
		case gaming:
			logicTimes();
			logicGame();
			logicVector();//最后
			
			logicScore();
			// 1000 is the no-key value that gamingkeyPressed restores after handling a key.
			if(gamingkey!=1000){
				gamingkeyPressed(gamingkey);
			}
			
			break;
		case isStart:
			logicStart();
			break;
		case wining:
			logicScore();
			startTime++;
			// Waits at least 6 frames, and until effects, stars and the score ticker have
			// finished, before showing the win board and saving.
			if(startTime>5&&v_Effect.size()==0&&v_star.size()==0&&tempScore==0){
				startTime=0;
				gameState=isWin;
				timeStr=String.valueOf(timeScore);
				winAndSave();
			}
			logicVector();//最后
			break;
		case isWin:
			logictotalScore();
			break;
		case gameOver:
			logicVector();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Ages the chain, link lines, effects and stars. When an effect finishes it sets ischeckfly,
	 * so the next logicGame drops any tiles left unsupported.
	 */
	private void logicVector() {
		//不影响游戏进程的逻辑生命
		int i;
		for(i=0;i<v_selectData.size();i++){
			int []s=(int[])v_selectData.elementAt(i);
			s[2]++;
			// With twoBatterTimeParam 20 this is 40 frames, the same 2 seconds as the chain
			// window.
			if(s[2]>twoBatterTimeParam*secondTimes/10){
				v_selectData.removeElementAt(i);
			}	
		}
		for(i=0;i<v_LinkData.size();i++){
			int[][] ss=(int[][])v_LinkData.elementAt(i);
			ss[0][2]++;
			if(ss[0][2]>secondTimes*1){
				v_LinkData.removeElementAt(i);
			}
		}
		for(i=0;i<v_Effect.size();i++){
			if(((Effectelement)v_Effect.elementAt(i)).logic()){
				v_Effect.removeElementAt(i);
				i--;
				ischeckfly=true;
			}
		}
		for(i=0;i<v_star.size();i++){
			if(((Star)v_star.elementAt(i)).logic()){
				v_star.removeElementAt(i);
				i--;
			}
		}
	}
	/**
	 * Compares this run's totalScore+timeScore with the stored best for the stage. If beaten, it
	 * updates the in-memory record with stars and score; if this was the furthest stage reached,
	 * it unlocks the next one. The changes go to bm.setRms as stage number and record pairs.
	 */
	private void winAndSave() {
		Vector v=new Vector();
		if(bm.rms==null){
			bm.rms=new IECRecordStore();
		}
		int[]data=bm.rms.readIntArray(SetValues.Rms_name, stageNo, 2);
		if((totalScore+timeScore)>data[1]){
			v.addElement(new Integer(stageNo));
			data=(int[])bm.totalLevel.elementAt(stageNo-1);
			data[0]=getscoreStarNo(totalScore+timeScore);
			// A zero best means the stage was never cleared; highScoreStr becomes null, and
			// logictotalScore later fills it with the counted total.
			if(data[1]==0){
				highScoreStr=null;
			}else{
				highScoreStr=String.valueOf(totalScore+timeScore);
			}
			data[1]=(totalScore+timeScore);
			v.addElement(data);
		}else{
			highScoreStr=String.valueOf(data[1]);
		}
		if(stageNo>=bm.level&&stageNo!=bm.allLevelNo){//闯关成功
			bm.level++;
			data=new int[2];
			v.addElement(new Integer(stageNo+1));
			v.addElement(data);
			bm.totalLevel.addElement(data);
			// Converts the newly unlocked stage index into the row and column of the level-select
			// grid.
			int i=stageNo/bm.level_horizontal_no;
			int j=stageNo%bm.level_horizontal_no;
			bm.menuLevel[i][j]=String.valueOf(bm.level);
		}
		if(v.size()>0){
			bm.setRms(v);
		}
	}
	/**
	 * Moves pending points to the HUD in the largest step of 1000, 100, 10 or 1 that fits. For
	 * example, 1234 pending takes 10 frames: 1000, 100, 100, 10, 10, 10, then four 1s.
	 */
	private void logicScore() {
		if(tempScore>=1000){
			tempScore-=1000;
			totalScoreStr=String.valueOf(Integer.parseInt(totalScoreStr) +1000);
		}else if(tempScore<1000&&tempScore>=100){
			tempScore-=100;
			totalScoreStr=String.valueOf(Integer.parseInt(totalScoreStr) +100);
		}else if(tempScore<100&&tempScore>=10){
			tempScore-=10;
			totalScoreStr=String.valueOf(Integer.parseInt(totalScoreStr) +10);
		}else if(tempScore<10&&tempScore>0){
			tempScore--;
			totalScoreStr=String.valueOf(Integer.parseInt(totalScoreStr) +1);
		}
	}
	/**
	 * Counts frames on the level banner. After 30 frames (1.5 s) the banner slides up 10 pixels
	 * per frame, and once it passes two fifths of the screen, play begins with all real-time
	 * timers starting now.
	 */
	private void logicStart() {
		startTime++;
		if(startTime>secondTimes*3/2){
			startStep+=10;
		}
		if(startStep>Set.height*2/5){
			startTime=0;
			startStep=0;
			gameState=gaming;
			upTime=System.currentTimeMillis();
			gameStartTime=upTime;
			canStopTime=upTime;
			// Setting effectTime 2 seconds ahead makes the first bomb appear 18 s into play; later
			// bombs follow every 16 s.
			effectTime=System.currentTimeMillis()+2000;
		}
	}
	long gameStartTime=0;//游戏开始时间
	long canStopTime=0;//最近一次操作的时间
	//其他logic不敢断帧进行,因为会涉及到时间.
	private void logicTimes() {
		//计时
		currentTimeStep++;
		// Whole seconds of wall time since play started; the pause handler shifts gameStartTime so
		// that paused time is not counted.
		totalTime=(int)((System.currentTimeMillis()-gameStartTime)/1000);
	}
	/**logicTotal总分数变化.*/
	public void logictotalScore() {
		// Drives the win-board tally. Each frame moves the leading power of ten of the displayed
		// score, and then of the time bonus, into alltotalScoreStr, and shows a slightly jittered
		// remainder. iskuaisudaoshu moves everything at once. After the tally, the stars are
		// revealed.
		int m=0;
		int n=0;
		Random r=new Random();
		if(iskuaisudaoshu){
			if(totalScore<=0&&timeScore<=0){
				iskuaisudaoshu=false;
				return;
			}else{
				int allScore=Integer.parseInt(alltotalScoreStr);
				alltotalScoreStr=String.valueOf(totalScore+allScore+timeScore);
				totalScore=0;
				timeScore=0;
				totalScoreStr=String.valueOf(n);
				timeStr=String.valueOf(n);
				
			}
		}else if(totalScore>0){
			// Example: totalScore 3456 shown as "3456" gives m 1000. totalScore becomes 2456, the
			// display shows 2456 minus up to 99, and the running total gains 1000.
			m=get10(totalScoreStr.length());
			totalScore-=m;
			if(m>=10){
				n=totalScore-r.nextInt(m/10);
			}else{
				n=totalScore;
			}
			if(n<0){
				n=0;
			}
			totalScoreStr=String.valueOf(n);
		}else if(timeScore>0){
			m=get10(timeStr.length());
			timeScore-=m;
			if(m>=10){
				n=timeScore-r.nextInt(m/10);
			}else{
				n=timeScore;
			}
			if(n<0){
				n=0;
			}
			timeStr=String.valueOf(n);
		}else{
			//确定星星
			if(highScoreStr==null){
				highScoreStr=alltotalScoreStr;
			}
			// Stars appear one at a time after 16, 32 and 48 frames, up to the number earned by
			// the final total.
			n=getscoreStarNo(Integer.parseInt(alltotalScoreStr));
			//显示星星
			if(scoreStarNo<n){
				startTime++;
				if(startTime>=secondTimes*4/5&&startTime<secondTimes*2*4/5){
					if(n>=1){
						scoreStarNo=1;
					}
					return;
				}else if(startTime>=secondTimes*2*4/5&&startTime<secondTimes*3*4/5){
					if(n>=2){
						scoreStarNo=2;
					}
					return;
				}else if(startTime>=secondTimes*3*4/5){
					if(n>=3){
						scoreStarNo=3;
					}
					return;
				}
			}
			return;
		}
		int allScore=Integer.parseInt(alltotalScoreStr);
		alltotalScoreStr=String.valueOf(allScore+m);
	}
	/**
	 * Example: 7999 earns 1 star, 8000 earns 2, 15000 or more earns 3, and anything under 2000
	 * earns none.
	 */
	private int getscoreStarNo(int allscore){
		if(allscore>=2000&&allscore<8000){
			return 1;
		}else if(allscore>=8000&&allscore<15000){
			return 2;
		}else if(allscore>=15000){
			return 3;
		}else{
			return 0;
		}
	}
	/**
	 * Returns 10 to the power n-1, or 1 when n is below 2; a 4-digit score gives 1000.
	 */
	private int get10(int n) {
		int m=1;
		for(int i=1;i<n;i++){
			m*=10;
		}
		return m;
	}
	/**
	 * The delayed drop check, chain-window expiry, swap restore and bomb spawning run every frame.
	 * Rising, the scroll animation, bomb timeouts, drop checks and the warning blink run only if
	 * there was input in the last 10 seconds; otherwise the game pauses itself.
	 */
	private void logicGame() {
		//可下落判断
		if(ischeckflyTime!=0){
			// A match schedules the drop check one second later, so the clearing animation plays
			// before tiles fall.
			if(System.currentTimeMillis()-ischeckflyTime>1000){
				ischeckfly=true;
				ischeckflyTime=0;
			}
		}
		//时间到
		if(twoBatterTime!=0){
			// Once the chain window has ended, unsupported tiles are dropped.
			if(System.currentTimeMillis()-twoBatterTime>twoBatterTimeParam*100){
				ischeckfly=true;
				twoBatterTime=0;
			}
		}
		//替换到
		if(changTime!=0){
			// After changTimeParam tenths of a second (6 s), the swapped tiles get their recorded
			// codes back.
			if(System.currentTimeMillis()-changTime>changTimeParam*100){
				changTime=0;
				changData(false,0);
			}
		}
		//特效事件.
		if(System.currentTimeMillis()-effectTime>effectTimeParam*2*1000){
			setRandomPosition(98);
			effectTime=System.currentTimeMillis();
		}
		// canStopTime is refreshed by every key press and touch.
		if(System.currentTimeMillis()-canStopTime<=10000){
			if(System.currentTimeMillis()-upTime>upOtherTimeParam*1000){
				upHorizontal();
			}
			if(upTotalHeight>0){
				upTotalHeight-=upHeightStep;
				if(upTotalHeight<0){
					upTotalHeight=0;
				}
			}else if(upTotalHeight<0){
				upTotalHeight+=upHeightStep;
				if(upTotalHeight>0){
					upTotalHeight=0;
				}
			}
			// A bomb not set off within explosionTimeParam tenths of a second (10 s) disappears.
			// The index steps back because its pair has been removed.
			for(int i=0;i<v_explosion.size()/2;i++){
				Long l=(Long)v_explosion.elementAt(i*2);
				if(System.currentTimeMillis()-l>explosionTimeParam*100){
					int [] s=(int[])v_explosion.elementAt(i*2+1);
					gameData[s[0]][s[1]]=0;
					v_explosion.removeElement(l);
					v_explosion.removeElement(s);
					i--;
					ischeckfly=true;
				}
			}
			if(ischeckfly){
				checkFly();
				ischeckfly=false;
			}
			if(warnStep>0){
				warnStep++;
				// Every 2*warntimeParm frames the warning is checked again: if the top rows are
				// still occupied the blink restarts, otherwise it stops.
				if(warnStep>warntimeParm*2){
					if(logicWarn()){
						warnStep=1;
						return;
					}else{
						warnStep=0;
						return;
					}
				}
			}
			return;
		}
		//长时间无操作则自动暂停
		gamingkeyPressed(Set.SOFT_L);
		// Restarting the idle clock keeps the pause from being issued again on every frame;
		// pausing through SOFT_L also records stoptime for the resume shift.
		canStopTime=System.currentTimeMillis();
	}
	//连接消除完毕,或者时间到一段时间后就判断输赢.
	private void checkWin() {
		// Runs only once the last data row is on screen. If no tiles are left the stage is won
		// with a time bonus; otherwise the remaining tiles are edited so that at least one pair
		// exists.
		int maxi=getMaxi();
		Vector v=new Vector();
		int i;
		for(i=show_vertical_no-1;i>=0;i--){
			for(int j=0;j<data_horizontal_no;j++){
				int select=maxi-(show_vertical_no-1-i);
				if(select>=0){
					if(isOnlyElement(select,j)||isFourBody(select, j)==1){
						v.addElement(new int[]{select,j});
					}
				}
			}
		}
		i=v.size();
		if(i==0){//没元素胜利
			totalScoreStr=String.valueOf(totalScore);
			// Example: finishing at 60 s gives (180-60)*15000/180 = 10000; 180 s or more gives 0.
			timeScore=(180-totalTime)*15000/180;
			if(timeScore<0){
				timeScore=0;
			}
			gameState=wining;
			MainCanvas.menu.playSoundPool(winId,1);
		}else if(i==1){//一个
			int[] p=(int[])v.elementAt(0);
			if(p[0]==data_vertical_no-1){
				gameData[p[0]-1][p[1]]=gameData[p[0]][p[1]]%50;
			}else if(isFourBody(p[0],p[1])==1){
				gameData[p[0]-1][p[1]]=gameData[p[0]][p[1]]%50;
			}
		}else if(i<=elementNum){//消除预期结束
			//还原
			int[] p=(int[])v.elementAt(0);
			int data=gameData[p[0]][p[1]];
			p=(int[])v.elementAt(1);
			if(isFourBody(p[0],p[1])==1){
				gameData[p[0]][p[1]]=data%50;
				gameData[p[0]][p[1]+1]=gameData[p[0]][p[1]];
				gameData[p[0]+1][p[1]]=gameData[p[0]][p[1]];
				gameData[p[0]+1][p[1]+1]=gameData[p[0]][p[1]];
			}else{
				gameData[p[0]][p[1]]=data%50;//提取无符号...
			}
		}
	}
	/**在元素旁的随机空位放置特效块*/
	private void setRandomPosition(int data) {
		// Collects the empty visible cells that touch an element orthogonally and writes the code
		// into a random one. A bomb also gets a timeout entry in v_explosion.
		int maxi=getMaxi();
		Vector v=new Vector();
		int i;
		for(i=show_vertical_no-1;i>=0;i--){
			for(int j=0;j<data_horizontal_no;j++){
				int select=maxi-(show_vertical_no-1-i);
				if(select>=0){
					if(gameData[select][j]==0){
						if((select>0&&isHaveElement(select-1,j))||(select<maxi&&isHaveElement(select+1,j))||(j>0&&isHaveElement(select,j-1))||(j<data_horizontal_no-1&&isHaveElement(select,j+1))){
							v.addElement(new int[]{select,j});
						}
					}
				}
			}
		}
		if(v.size()>0){
			Random r=MainCanvas.menu.getRandom();
			int[] p=(int[])v.elementAt(r.nextInt(v.size()));
			gameData[p[0]][p[1]]=data;
			if(data==98){
				v_explosion.addElement(new Long(System.currentTimeMillis()));
				v_explosion.addElement(p);
			}
		}
	}
	//检查画面元素是否快要接近顶部了,多了...接近顶部就判断输赢
	private void checkElement() {
		// While data rows remain below the screen, a board with fewer than 12 visible elements
		// rises early; 12 or 13 leave it alone, and counting stops at 14. Once the bottom of the
		// data is on screen, the win check runs instead.
		int maxi=getMaxi();
		// Because getMaxi clamps, this is false only when the last data row sits above the bottom
		// screen row.
		if(maxi-selectBuoy>=show_vertical_no-1){
			int num=0;
			for(int i=show_vertical_no-1;i>=0;i--){
				for(int j=0;j<data_horizontal_no;j++){
					int select=maxi-(show_vertical_no-1-i);
					if(select>=0){
						if(isHaveElement(select,j)){
							if(++num>13){
								return;
							}
						}
					}
				}
			}
			if(num<12){
				upHorizontal();
			}
		}else{
			checkWin();
		}
	}
	/**向上走.*/
	private void upHorizontal() {
		// Raises the board by one row, or by two when the entering row starts a big tile, so the
		// whole tile comes in. A big tile starting in the row after that is split into plain
		// tiles. If the rise pushes an element past the top, the rise is undone and the game ends.
		int maxi=getMaxi()+1;
		boolean isHeight=true;
		int up=1;
		if(maxi<data_vertical_no-1){
			while(isHeight){
				boolean have=false;
				for(int j=0;j<data_horizontal_no-1;j++){
					// On the first pass a top-left here asks for one more row; on the second pass
					// (up is 2) any top-left in that row is split, because its lower half would
					// stay off screen.
					if(isFourBody(maxi, j)==1){
						have=true;
						if(up>=2){
							isHeight=false;
							have=false;
							setFourBody(maxi, j);
						}
					}
				}
				if(have){
					up++;
					maxi++;
					if(maxi>=data_vertical_no-1){
						isHeight=false;
					}
				}else{
					isHeight=false;
				}
			}
		}
		// The board shifts at once; upTotalHeight then offsets drawing by the same number of
		// pixels, and logicGame shrinks it to animate the move.
		selectBuoy+=(upMuch*up);
		upTotalHeight=upMuch*up*elementGridH;
		selectI-=upMuch*up;
		if(selectI<0){
			selectI=0;
		}
		upTime=System.currentTimeMillis();
		// On game over the shift is undone, and a small negative offset gives a short bump back
		// into place.
		if(checkGameOver()){
			selectBuoy-=upMuch*up;
			upTotalHeight=-elementGridH/3;
			selectI+=upMuch*up;
			upTime=0;
		}else{
			if(warnStep==0&&logicWarn()){
				warnStep=1;
				System.out.println("警告/有危险了.....................");
			}
		}
		
	}
	/**
	 * True when any positive code sits in the top two screen rows; rows with a negative index are
	 * skipped and clearing cells do not count.
	 */
	private boolean logicWarn() {
		for(int i=0;i<2;i++){
			int select=selectBuoy+i;
			if(select>=0){
				for(int j=0;j<data_horizontal_no;j++){
					if(gameData[select][j]>0){
						return true;
					}
				}
			}
		}
		return false;
	}
	/**判断是否游戏结束*/
	private boolean checkGameOver() {
		// Ends the game when data row selectBuoy-1, which has just scrolled above the screen,
		// still holds an element; it also switches the fish off and plays loseId.
		boolean over=true;
		if(selectBuoy>0){
			for(int j=0;j<data_horizontal_no;j++){
				if(isHaveElement(selectBuoy-1, j)){
					gameState=gameOver;
					haveFish=false;
					MainCanvas.menu.playSoundPool(loseId,1);
					return over;
				}
			}
		}
		return false;
	}
	/**
	 * Marks each screen cell that the flood fill reaches from the bottom row; checkFly clears it
	 * at the start of every run.
	 */
	byte[][] checkfly=null;
	//可以下落判断
	private void checkFly() {
		// Flood-fills from every element in the bottom visible row through orthogonally adjacent
		// elements. Anything not reached is removed, and its plain tiles and big top-lefts go into
		// a FLY_TYPE effect. checkElement then decides whether the board rises or the win check
		// runs.
		int maxi=getMaxi();
		int i,j;
		for(i=0;i<checkfly.length;i++){
			for(j=0;j<checkfly[i].length;j++){
				checkfly[i][j]=0;
			}
		}
		for(j=0;j<data_horizontal_no;j++){
			if(isHaveElement(maxi,j)&&checkfly[show_vertical_no-1][j]!=1){
				checkfly[show_vertical_no-1][j]=1;
				// Rows and columns are passed as bytes, so data rows must stay below 128.
				checkflyDir((byte)(show_vertical_no-1),(byte)j,(byte)maxi,(byte)j,(byte)maxi);
			}
		}
		Vector v=new Vector();
		for(i=show_vertical_no-1;i>=0;i--){
			for(j=0;j<data_horizontal_no;j++){
				int select=maxi-(show_vertical_no-1-i);
				if(select>=0){
					if(isHaveElement(select, j)){
						if(checkfly[i][j]==0){
							if(isOnlyElement(select, j)||isFourBody(select,j)==1){
								v.addElement(new Integer(select));
								v.addElement(new Integer(j));
								v.addElement(new Integer(gameData[select][j]));
								// Setting the cell to 50 first makes setFourBody write 0 into all
								// four cells of the big tile.
								if(isFourBody(select,j)==1){
									gameData[select][j]=50;
									setFourBody(select, j);
								}
							}
							// Unreached cells that are not recorded, such as bombs, charges and
							// the other corners of big tiles, are simply emptied.
							gameData[select][j]=0;
						}
					}
				}
			}
		}
		if(v.size()>0){
			Effectelement e=new Effectelement(v,Effectelement.FLY_TYPE);
			v_Effect.addElement(e);	
			MainCanvas.menu.playSoundPool(bubblingId,1);
		}
		checkElement();//可能涉及到上移的判断
	}
	/**方向判断数组到边缘了没.第一二位是当前判断的位.第三四位是当前判断的数组位.第五位是最大的位置index.*/
	private void checkflyDir(byte i, byte j, byte si, byte sj,byte maxi) {
		// i and j are screen indexes into checkfly; si and sj are the matching data row and
		// column. A neighbour is visited only if it holds an element and is not yet marked, and it
		// is marked before the recursive call, so each cell is entered once.
		boolean up=false;
		boolean down=false;
		boolean left=false;
		boolean right=false;
		if(si>0&&isHaveElement(si-1, sj)){
		 if(i>0&&checkfly[i-1][j]!=1){
			checkfly[i-1][j]=1;
			up=false;
		 }else{
			 up=true;
		 }
		}else{
			up=true;
		}
		if(si<maxi&&isHaveElement(si+1, sj)){
		 if(i<show_vertical_no-1&&checkfly[i+1][j]!=1){
			checkfly[i+1][j]=1;
			down=false;
		 }else{
			 down=true;
		 }
		}else{
			down=true;
		}
		if(sj>0&&isHaveElement(si, sj-1)){
		 if(j>0&&checkfly[i][j-1]!=1){
			checkfly[i][j-1]=1;
			left=false;
		 }else{
		 	left=true;
		 }
		}else{
			left=true;
		}
		if(sj<data_horizontal_no-1&&isHaveElement(si, sj+1)){
		 if(j<data_horizontal_no-1&&checkfly[i][j+1]!=1){
			checkfly[i][j+1]=1;
			right=false;
		 }else{
		 	right=true;
		 }
		}else{
			right=true;
		}
		if(!up){
			checkflyDir((byte)(i-1),j,(byte)(si-1),sj,maxi);
		}
		if(!down){
			checkflyDir((byte)(i+1),j,(byte)(si+1),sj,maxi);
		}
		if(!left){
			checkflyDir(i,(byte)(j-1),si,(byte)(sj-1),maxi);
		}
		if(!right){
			checkflyDir(i,(byte)(j+1),si,(byte)(sj+1),maxi);
		}
	}
	/**是否是元素,排除法*/
	public boolean isHaveElement(int i,int j){
		// Anything occupying a cell counts: plain tiles, any corner of a big tile, bombs and
		// charges. Empty cells and clearing cells do not.
		return (gameData[i][j]>0&&gameData[i][j]<elementNum+1)||(isFourBody(i, j)!=0)||gameData[i][j]==98||gameData[i][j]==99;
	}
	/**是否是普通单格元素*/
	public boolean isOnlyElement(int i,int j){
		// Excludes big-tile corners, bombs, charges and clearing cells.
		return (gameData[i][j]>0&&gameData[i][j]<elementNum+1);
	}
	public void back() {
		MainCanvas.menu.playMusic(false);
		GameMID.sc.toFromto=GameMID.sc.StageMode;
		GameMID.sc.status=GameMID.sc.Loading;
	}
	int gamingkey=1000;
	/**
	 * Applies one buffered key. Arrow keys move the cursor to the nearest tile in that direction,
	 * skipping empty cells. While a chain is active, every move also runs keyFire, so stepping
	 * onto a matching tile extends the chain.
	 */
	private void gamingkeyPressed(int keyCode) {
		switch (keyCode) {
		case Set.KEY_UP://向上走
		case '2':
			int select;
			// The upward search stops at the top screen row, or at data row 0 while the screen
			// still starts above the data.
			if(selectBuoy<0){
				select=matchVertical(selectBuoy+selectI,selectJ,getMaxi(),0,-1);
			}else{
				select=matchVertical(selectBuoy+selectI,selectJ,getMaxi(),selectBuoy,-1);
			}
			if(select!=-1){
				selectI=select-selectBuoy;
			}else{
				// If nothing lies directly above a big tile's left column, the search is tried
				// again from its right column.
				if(isFourBody(selectI+selectBuoy, selectJ)==1){
					if(selectI+selectBuoy!=0){
						selectJ++;
						gamingkeyPressed(keyCode);//递归一下
					}
				}else{
					if(selectI+selectBuoy!=0){//当前不在第一行
						int l=moveHorizontal(selectI+selectBuoy-1, selectJ, -1);
						int r=moveHorizontal(selectI+selectBuoy-1, selectJ, 1);
						if(l!=-1||r!=-1){
							if(l!=-1&&r==-1){
								selectI--;
								selectJ=l;
							}else if(l==-1&&r!=-1){
								selectI--;
								selectJ=r;
							}else {
								selectI--;
								// The nearer candidate wins and a tie goes right: at column 3 with
								// l 1 and r 4, r is one column away and l is two, so 4 is chosen.
								if((r-selectJ)>(selectJ-l)){
									selectJ=l;
								}else{
									selectJ=r;
								}
							}
						}
					}
				}
			}
			// Landing on a corner other than the top-left snaps to the top-left, or keeps moving
			// past the tile.
			setSelectPosition(selectBuoy,selectI,selectJ,'2');
			if(selectedI!=-1&&v_selectData.size()!=0){
				keyFire();
			}
			break;
		case Set.KEY_DOWN://向下走
		case '8':
			int select1=matchVertical(selectBuoy+selectI,selectJ,getMaxi(),selectBuoy,1);
			if(select1!=-1){
				selectI=select1-selectBuoy;
				setSelectPosition(selectBuoy,selectI,selectJ,'8');
			}else if(isFourBody(selectI+selectBuoy, selectJ)==3){
				selectJ++;
				gamingkeyPressed(keyCode);
			}else if(selectI+selectBuoy<getMaxi()){
				int l=moveHorizontal(selectI+selectBuoy+1, selectJ, -1);
				int r=moveHorizontal(selectI+selectBuoy+1, selectJ, 1);
				if(l!=-1||r!=-1){
					if(l!=-1&&r==-1){
						selectI++;
						selectJ=l;
					}else if(l==-1&&r!=-1){
						selectI++;
						selectJ=r;
					}else {
						selectI++;
						if((r-selectJ)>(selectJ-l)){
							selectJ=l;
						}else{
							selectJ=r;
						}
					}
				}
			}
			if(selectedI!=-1&&v_selectData.size()!=0){
				keyFire();
			}
			break;
		case Set.KEY_LEFT://向左走
		case '4':
			selectJ--;
			int[] s=moveLeft(selectJ,selectBuoy+selectI,selectJ+1);
			if(s!=null){
				selectI=s[0]-selectBuoy;
				selectJ=s[1];
			}else{
				selectJ++;
			}
			setSelectPosition(selectBuoy,selectI,selectJ,'4');
			if(selectedI!=-1&&v_selectData.size()!=0){
				keyFire();
			}
			break;
		case Set.KEY_RIGHT://向右走
		case '6':
			selectJ++;
			int[] s1=moveRight(selectJ,selectBuoy+selectI,selectJ-1);
			if(s1!=null){
				selectI=s1[0]-selectBuoy;
				selectJ=s1[1];
			}else{
				selectJ--;
			}
			setSelectPosition(selectBuoy,selectI,selectJ,'6');
			if(selectedI!=-1&&v_selectData.size()!=0){
				keyFire();
			}
			break;
		case Set.KEY_FIRE:
		case '5':
			// Fire during a chain abandons the chain and the selection, so keyFire starts a fresh
			// selection at the cursor.
			if(v_selectData.size()>0){
				selectedI=-1;
				selectedJ=-1;
				v_selectData.removeAllElements();
			}
			keyFire();
			break;
		case Set.SOFT_L:
			stoptime=System.currentTimeMillis();
			gameState=isStop;
			MainCanvas.menu.playMusic(false);
			break;
		default:
			break;
		}
		gamingkey=1000;
	}
	/**
	 * Every key counts as activity for the idle pause. During play the key is only buffered, and a
	 * second key in the same frame replaces the first; in the other states keys act immediately.
	 */
	public void keyPressed(int keyCode) {
		canStopTime=System.currentTimeMillis();
		if(gameState==gaming){
			gamingkey=keyCode;
		}else if(gameState==gameOver||gameState==isWin){
			switch (keyCode) {
			case Set.SOFT_R:
				// The right key on the win board advances to the next stage, or returns to stage
				// selection after the last one.
				if(gameState==isWin){//过关了..	
					stageNo++;
					stageNOstr=String.valueOf(stageNo);
					if(stageNo>bm.allLevelNo){
						back();
						break;
					}
				}
				restart();
				break;
			case Set.SOFT_L:
				back();
				break;
			default:
				//加速数字报变
				iskuaisudaoshu=true;
				break;
			}
		}else if(gameState==isStop){
			switch (keyCode) {
			case Set.KEY_FIRE:
			case '5':
				switch (selectStopMenu) {
				case 0:
					restart();
					break;
				case 2:
					stopToSettingOrHelp=true;
					SetLanguage s=new SetLanguage();
					MainCanvas.menu.helpT=new DragText(s.helpStr,
							MainCanvas.menu.kuang_x+(SetValues.kuang_bian>>1),
							MainCanvas.menu.kuang_y+(SetValues.kuang_bian>>1)+SetValues.textY,
							Set.width*2/3+SetValues.textWOff, 
							Set.height*7/10+SetValues.textHOff,
							Font.getFont(Menu.fontSizeHA));
					GameMID.sc.status=GameMID.sc.MainMenu;
					MainCanvas.menu.status=MainCanvas.menu.Help;
					break;
				case 3:
					back();
					break;
				default:
					break;
				}
				break;
			// Resume: every active millisecond stamp moves forward by the length of the pause, so
			// no timer fires early; after a 5000 ms pause, upTime, effectTime and the rest each
			// gain 5000. Stamps equal to 0 stay 0, because 0 means inactive.
			case Set.SOFT_L:
				canStopTime=System.currentTimeMillis();
				long time=canStopTime-stoptime;
				if(stoptime==0){
					time=0;
				}
				if(twoBatterTime!=0){
					twoBatterTime+=time;
				}
				if(upTime!=0){
					upTime+=time;
				}
				if(ischeckflyTime!=0){
					ischeckflyTime+=time;
				}
				if(effectTime!=0){
					effectTime+=time;
				}
				if(changTime!=0){
					changTime+=time;
				}
				gameStartTime+=time;
				if(ofish!=null){
					ofish.currentTime+=time;
				}
				// Long values cannot be changed, so each bomb time is replaced in its slot by a
				// shifted copy.
				for(int i=0;i<v_explosion.size()/2;i++){
					Long l=(Long)v_explosion.elementAt(i*2);
					Long l1=new Long(l.longValue()+time);
					v_explosion.removeElementAt(i*2);
					v_explosion.insertElementAt(l1, i*2);
				}
				gameState=gaming;
				MainCanvas.menu.playMusic(true);
				break;
			// The four pause entries wrap around.
			case Set.KEY_UP:
			case '2':
				selectStopMenu--;
				if(selectStopMenu<0){
					selectStopMenu=3;
				}
				break;
			case Set.KEY_DOWN:
			case '8':
				selectStopMenu++;
				if(selectStopMenu>3){
					selectStopMenu=0;
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**选中组合单元格的其他角时,调整到它的左上角*/
	private void setSelectPosition(int selectBuoy,int selectI,int selectJ,int keyCode) {
		// When the given cell is a right or lower corner of a big tile, moves the cursor to the
		// top-left. Moving right onto the top-right, or down onto the bottom-left, instead sends
		// the key again to move past the tile. The parameters hide the fields, so only
		// this.selectI and this.selectJ change.
		int n=isFourBody(selectI+selectBuoy, selectJ);
		if(n!=0){
			switch (n) {
			case 2://右上
				if(keyCode=='6'){
					gamingkeyPressed(keyCode);
					return;
				}
				this.selectJ=selectJ-1;
				break;
			case 3://左下
				if(keyCode=='8'){
					gamingkeyPressed(keyCode);
					return;
				}
				this.selectI=selectI-1;
				break;
			case 4://对角
				this.selectI=selectI-1;
				this.selectJ=selectJ-1;
				break;
			default:
				break;
			}
		}
	}
	/**移动到两头*/
	public int moveHorizontal(int i,int j,int dir){
		// Scans from column j+dir toward the edge and returns the first column in row i holding a
		// plain tile or any big-tile corner, or -1.
		int none=-1;
		int i2=j+dir;
		if(i2>=0&&i2<data_horizontal_no){
			if(dir==1){
				for(int k=0;k<data_horizontal_no-i2;k++){
					if(isOnlyElement(i, i2+k)||isFourBody(i, i2+k)!=0){
						return i2+k;
					}
				}
			}else{
				for(int k=0;k<i2+1;k++){
					if(isOnlyElement(i, i2-k)||isFourBody(i, i2-k)!=0){
						return i2-k;
					}
				}
			}
		}
		return none;
	}
	/**左移到底*/
	public int[] moveLeft(int j,int startI,int startJ){
		// First tries the rest of the current row to the left. Otherwise it walks columns leftward
		// from j, wrapping past column 0 to the right edge, and in each column looks up to the top
		// screen row, then down to the bottom one. With 8 columns and j 1, the order is 1, 0, 7, 6
		// ... 2.
		int s;
		s=moveHorizontal(startI, startJ, -1);
		if(s!=-1){
			return new int[]{startI,s};
		}
		int mini=selectBuoy;
		if(mini<0){
			mini=0;
		}
		int maxi=getMaxi();
		for(int i=0;i<data_horizontal_no;i++){
			s=j-i;
			if(s<0){
				s+=data_horizontal_no;
			}
			int k;
			for(k=0;k<(startI-mini+1);k++){
				if(isOnlyElement(startI-k, s)||isFourBody(startI-k, s)!=0){
					return new int[]{startI-k,s};
				}
			}
			for(k=0;k<(maxi-startI);k++){
				if(isOnlyElement(startI+k+1, s)||isFourBody(startI+k+1, s)!=0){
					return new int[]{startI+k+1,s};
				}
			}
		}
		return null;
	}
	/**右移到底*/
	public int[] moveRight(int j,int startI,int startJ){
		// Mirror of moveLeft: columns are walked rightward from j, wrapping past the last column
		// to 0.
		int s;
		s=moveHorizontal(startI, startJ, 1);
		if(s!=-1){
			return new int[]{startI,s};
		}
		int mini=selectBuoy;
		if(mini<0){
			mini=0;
		}
		int maxi=getMaxi();
		for(int i=0;i<data_horizontal_no;i++){
			s=j+i;
			if(s>=data_horizontal_no){
				s-=data_horizontal_no;
			}
			int k;
			for(k=0;k<(startI-mini+1);k++){
				if(isOnlyElement(startI-k, s)||isFourBody(startI-k, s)!=0){
					return new int[]{startI-k,s};
				}
			}
			for(k=0;k<(maxi-startI);k++){
				if(isOnlyElement(startI+k+1, s)||isFourBody(startI+k+1, s)!=0){
					return new int[]{startI+k+1,s};
				}
			}
		}
		return null;
	}
	/**垂直匹配至尽头最近*/
	public int matchVertical(int i,int j,int maxi,int mini,int select){
		// Starts one row from i in the direction select (+1 down, -1 up) and returns the first row
		// in [mini, maxi] with a tile in column j, or -1.
		int none=-1;
		int target=i+select;
		if(target<=maxi&&target>=mini){
			if(select==1){//下走
				for(int k=0;k<maxi-target+1;k++){
					if(isOnlyElement(target+k, j)||isFourBody(target+k, j)!=0){
						return target+k;
					}
				}
			}else{//上走
				for(int k=0;k<target-mini+1;k++){
					if(isOnlyElement(target-k, j)||isFourBody(target-k, j)!=0){
						return target-k;
					}
				}
			}
		}
		return none ;
	}
	/**
	 * Acts on the cursor cell. With nothing selected it selects a tile; with one tile selected it
	 * tries to pair the two; during a chain it tries to link the cell to any chain tile. Once the
	 * chain window has passed, picks are ignored until logicVector has emptied the chain.
	 */
	private void keyFire() {
		int myselectI=selectBuoy+selectI;
		// Cursor rows outside the data are ignored.
		if(myselectI<0){
			
		}else if(myselectI>=data_vertical_no){
		
		}else{
			if(selectedI==-1){//第一次
				if(isOnlyElement(myselectI,selectJ)||isFourBody(myselectI, selectJ)==1){
					selectedI=myselectI;
					selectedJ=selectJ;
					score=0;
				}
			}else{//第二次以上
				if(v_selectData.size()==0){//第三次
					// Picking a cell that is not a tile does nothing; picking the selected tile
					// again deselects it.
					if((!isOnlyElement(myselectI, selectJ)&&isFourBody(myselectI, selectJ)!=1)||(selectedI==myselectI&&selectedJ==selectJ)){
						if(selectedI==myselectI&&selectedJ==selectJ){//再次选中同一点则取消选中
							selectedI=-1;
							selectedJ=-1;
						}
					}else if(toCheckLink(selectedI,selectedJ,myselectI,selectJ,true)){//判断连接
						MainCanvas.menu.playSoundPool(connectId,1);
						// Points fall as frames pass since the last match: a budget of 200 frames
						// with 50 used gives (200-50)*100/200 = 75. The floor is 10.
						score=(totalTimeStep-currentTimeStep)*100/totalTimeStep;
						if(score<10){
							score=10;
						}
						if(isFourBody(selectedI, selectedJ)==1){
							// Collapses a matched big tile into one negative top-left cell: 51
							// becomes -51 there and 0 in its other corners. This runs after
							// toCheckLink, so the path and chain entry were built from the intact
							// tile.
							int d=-gameData[selectedI][selectedJ];
							gameData[selectedI][selectedJ]=50;
							setFourBody(selectedI, selectedJ);
							gameData[selectedI][selectedJ]=d;
							//分数表用
							score+=score/10;
							setScore(startx+selectedJ*elementGridW, starty+(selectedI-selectBuoy)*elementGridH, score);
						}else{
							gameData[selectedI][selectedJ]=-gameData[selectedI][selectedJ];
							setScore(startx+selectedJ*elementGridW, starty+(selectedI-selectBuoy)*elementGridH, score);
						}
						if(isFourBody(myselectI, selectJ)==1){
							int d=-gameData[myselectI][selectJ];
							gameData[myselectI][selectJ]=50;
							setFourBody(myselectI, selectJ);
							gameData[myselectI][selectJ]=d;
							//分数表用
							score+=score/10;
							setScore(startx+selectJ*elementGridW, starty+selectI*elementGridH, score);
						}else{
							gameData[myselectI][selectJ]=-gameData[myselectI][selectJ];
							setScore(startx+selectJ*elementGridW, starty+selectI*elementGridH, score);
						}
						currentTimeStep=0;
						// The first pair resets the chain count, so the first chained tile makes
						// it 1.
						batterTimes=0;//有必要
						twoBatterTime=System.currentTimeMillis();//2次以上的时间开始
						ischeckflyTime=System.currentTimeMillis();//可下落时间
						checkElement();
					}else{
						selectedI=myselectI;
						selectedJ=selectJ;
					}
				}else{//第四次以上
					// Links are tried from the newest chain tile backward, and the first chain
					// tile that connects is used.
					if(System.currentTimeMillis()-twoBatterTime<twoBatterTimeParam*100){//两次时间间隔内
						if(isOnlyElement(myselectI, selectJ)||isFourBody(myselectI, selectJ)==1){
							int n=v_selectData.size()-1;
							for(int i=n;i>=0;i--){
								int[] s=(int[])v_selectData.elementAt(i);
								if(toCheckLink(s[0],s[1],myselectI,selectJ,false)){
									MainCanvas.menu.playSoundPool(connectId,1);
									//成功连上当前连击数据
									int data=(gameData[myselectI][selectJ])%50;								
									if(isFourBody(myselectI, selectJ)==1){
										int d=-gameData[myselectI][selectJ];
										gameData[myselectI][selectJ]=50;
										setFourBody(myselectI, selectJ);
										gameData[myselectI][selectJ]=d;
										//分数表用
										score+=score/50;
										// Chained points grow by a tenth for each plain tile (75,
										// 82, 90, ...) and by a fiftieth for each big tile, capped
										// at 2000.
										if(score>=2000){
											score=2000;
										}
										setScore(startx+selectJ*elementGridW, starty+selectI*elementGridH, score);
									}else{
										score+=score/10;
										if(score>=2000){
											score=2000;
										}
										gameData[myselectI][selectJ]=-gameData[myselectI][selectJ];
										setScore(startx+selectJ*elementGridW, starty+selectI*elementGridH, score);
									}
									batterTimes++;
									twoBatterTime=System.currentTimeMillis();//2次以上的时间开始
									comboTime(selectI,selectJ);
									if(ischeckflyTime==0){
										ischeckflyTime=System.currentTimeMillis();//可下落时间
									}
									comboxStr=String.valueOf(batterTimes);
									currentTimeStep=0;//连击时间
									checkElement();
									// From the fourth chained tile on, a super swap starts if none
									// is active; the second chained tile places a charge instead.
									if(changTime==0&&batterTimes>=4){
										changData(true,data);
									}else if(batterTimes==2){
										setRandomPosition(99);
									}
									return;
								}
							}
						}
					}
				}
			}
		}
	}
	/**判断连接**/
	private boolean toCheckLink(int selectedI, int selectedJ,int selectI,int selectJ,boolean twoOrThree) {
		// Tries isConnect between cells of the two tiles: one pair for two plain tiles, four when
		// one tile is big, sixteen when both are. It stops at the first success, which has already
		// recorded the link and chain entries. In chain mode the first tile is a clearing cell, so
		// its type is recovered from the negative code first.
		int data=gameData[selectedI][selectedJ];
		if(!twoOrThree){
			if(data<0){
			data=-data%100;
			}
		}
		boolean connect=false;
		if(isFourBody(data)==1&&isFourBody(selectI, selectJ)==0){
			connect=isConnect(selectedI, selectedJ, selectI, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ+1, selectI, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI+1, selectedJ, selectI, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI+1, selectedJ+1, selectI, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
		}else if(isFourBody(data)==0&&isFourBody(selectI, selectJ)==1){
			connect=isConnect(selectedI, selectedJ, selectI, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ, selectI, selectJ+1, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ, selectI+1, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ, selectI+1, selectJ+1, twoOrThree);
			if(connect){
				return connect;
			}
		}else if(isFourBody(data)==1&&isFourBody(selectI, selectJ)==1){
			connect=isConnect(selectedI, selectedJ, selectI, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ, selectI, selectJ+1, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ, selectI+1, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ, selectI+1, selectJ+1, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ+1, selectI, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ+1, selectI, selectJ+1, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ+1, selectI+1, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI, selectedJ+1, selectI+1, selectJ+1, twoOrThree);
			if(connect){
				return connect;
			}
			
			connect=isConnect(selectedI+1, selectedJ, selectI, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI+1, selectedJ, selectI, selectJ+1, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI+1, selectedJ, selectI+1, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI+1, selectedJ, selectI+1, selectJ+1, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI+1, selectedJ+1, selectI, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI+1, selectedJ+1, selectI, selectJ+1, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI+1, selectedJ+1, selectI+1, selectJ, twoOrThree);
			if(connect){
				return connect;
			}
			connect=isConnect(selectedI+1, selectedJ+1, selectI+1, selectJ+1, twoOrThree);
			if(connect){
				return connect;
			}

		}else if(isFourBody(data)==0&&isFourBody(selectI, selectJ)==0){
			return isConnect(selectedI, selectedJ, selectI, selectJ, twoOrThree);
		}else{
			System.out.println("出现这句.说明判断是否连击 记录是2028行...有出现选中无是猪脚的了..检查问题..悲剧了唉...");
		}
		return false;
	}

	/**
	 * With chang true, records every tile in the visible rows and overwrites it with the single
	 * type data, so any two visible tiles match. With chang false, restores the recorded codes
	 * into cells that still hold a plain tile, leaving cells cleared during the swap empty.
	 */
	private void changData(boolean chang,int data) {
		if(chang){
			int maxi=getMaxi();//可以得到当前显示的行位置
			// The rows covered run from max(selectBuoy, 0) to the bottom visible row.
			if(selectBuoy<0){
				changPosition=0;
				recordData=new int[maxi+1][data_horizontal_no];
			}else{
				changPosition=selectBuoy;
				recordData=new int[maxi-changPosition+1][data_horizontal_no];
			}//强制范围,
			for(int i=0;i<recordData.length;i++){
				for(int j=0;j<recordData[i].length;j++){
					if(isOnlyElement(changPosition+i, j)||isFourBody(changPosition+i, j)!=0){
						recordData[i][j]=gameData[changPosition+i][j];
						gameData[changPosition+i][j]=data;
					}else{
						recordData[i][j]=0;
					}
				}
			}
			changTime=System.currentTimeMillis();
		}else{
			for(int i=0;i<recordData.length;i++){
				for(int j=0;j<recordData[i].length;j++){
					if(isOnlyElement(changPosition+i, j)){
						int n=isFourBody(recordData[i][j]);
						switch (n) {
						case 0:
							gameData[changPosition+i][j]=recordData[i][j];
							break;
						case 1://左上
						case 2://右上
						case 3://左下
						case 4://右下
							// A big-tile corner gets its big code back only if its three partner
							// cells are still occupied; otherwise it returns as a plain tile of
							// its type, so 153 becomes 3.
							if(isallzai(changPosition+i,j,n)){
								gameData[changPosition+i][j]=recordData[i][j];
							}else{
								gameData[changPosition+i][j]=recordData[i][j]%50;
							}
							break;
						default:
							break;
						}
					}
				}
			}
			recordData=null;
		}
	}
	/**判断大块是否还存在.恢复*/
	public boolean isallzai(int i,int j,int n){
		// n says which corner (i, j) is; the three other cells of that 2x2 block, placed relative
		// to it, must hold positive codes.
		if(n==1){
			return gameData[i][j+1]>0&&gameData[i+1][j+1]>0&&gameData[i+1][j]>0;
		}else if(n==2){
			return gameData[i][j-1]>0&&gameData[i+1][j-1]>0&&gameData[i+1][j]>0;
		}else if(n==3){
			return gameData[i][j+1]>0&&gameData[i-1][j+1]>0&&gameData[i-1][j]>0;
		}else if(n==4){
			return gameData[i][j-1]>0&&gameData[i-1][j-1]>0&&gameData[i-1][j]>0;
		}
		return false;
	}
	/**
	 * Types must match first. With isNewOrAdd true both codes are compared by %50, so a big
	 * top-left 53 matches a plain 3; otherwise the first cell holds a clearing code, and
	 * -(-203)%50 is also 3. Then a straight, one-turn or two-turn empty path is tried, in that
	 * order.
	 */
	private boolean isConnect(int i1,int j1,int i2,int j2,boolean isNewOrAdd){
		boolean connected=false;
		if(isNewOrAdd?(gameData[i1][j1]%50==gameData[i2][j2]%50):(-gameData[i1][j1]%50==gameData[i2][j2]%50)){
		if(j1==j2&&isVertical(i1,i2,j1)){
			// A straight link is a two-point polyline whose first point holds the frame counter
			// used by logicVector.
			linkOneData=new int[2][];
			linkOneData[0]=new int[3];//第三位是计时
			linkOneData[0][0]=i1;
			linkOneData[0][1]=j1;
			linkOneData[1]=new int[]{i2,j2};
			addData(i1,j1,i2,j2,isNewOrAdd);
			connected=true;
		}else if(i1==i2&&isHorizon(i1,j1,j2)){
			linkOneData=new int[2][];
			linkOneData[0]=new int[3];
			linkOneData[0][0]=i1;
			linkOneData[0][1]=j1;
			linkOneData[1]=new int[]{i2,j2};
			addData(i1,j1,i2,j2,isNewOrAdd);
			connected=true;
		}else{
			if(isOneCorner(i1, j1, i2, j2)){
				addData(i1,j1,i2,j2,isNewOrAdd);	
				connected=true;
			}else if(isTwoCorner(i1, j1, i2, j2)){
				addData(i1,j1,i2,j2,isNewOrAdd);	
				connected=true;
			}
		}}
		return connected;
	}
	/**
	 * Stores the polyline built by the path test and adds chain entries: both tiles for a new
	 * pair, only the new tile when extending a chain.
	 */
	private void addData(int i1,int j1,int i2,int j2,boolean isNewOrAdd){
		v_LinkData.addElement(linkOneData);
		if(isNewOrAdd){
			addIJ(i1,j1);
			addIJ(i2,j2);
		}else{
			addIJ(i2,j2);
		}
	}
	/**记录连接点,组合元素记录其左上角,第三位是计时*/
	public void addIJ(int i,int j){
		// Chain entries always point at a big tile's top-left, where later links and the touch
		// type check read its code.
		int n=isFourBody(i, j);
		if(n==2){//大块
			int[] is=new int[3];
			is[0]=i;
			is[1]=j-1;
			v_selectData.addElement(is);
		}else if(n==3){
			int[] is=new int[3];
			is[0]=i-1;
			is[1]=j;
			v_selectData.addElement(is);
		}else if(n==4){
			int[] is=new int[3];
			is[0]=i-1;
			is[1]=j-1;
			v_selectData.addElement(is);
		}else{
			int[] is=new int[3];
			is[0]=i;
			is[1]=j;
			v_selectData.addElement(is);
		}
	}
	//判断垂直是否有路,不含两头,所以相邻的是true
	private boolean isVertical(int i1,int i2,int j){
		// True when every cell strictly between rows i1 and i2 in column j is 0; adjacent rows
		// give true and equal rows false. Clearing, bomb and charge cells block the path.
		boolean result=false;
		if(i1==i2){
			System.out.println("horizon的两个值都相等了:");
			return result;
		}
		int i_start=0;
		int i_end=0;
		if(i1<i2){
			i_start=i1;
		}else{
			i_start=i2;
		}
		if(i1<i2){
			i_end=i2;
		}else{
			i_end=i1;
		}
		for(int i=i_start+1;i<i_end;i++){
			if(gameData[i][j]!=0){
				return result;
			}
		}
		return true;
	}
	//判断水平是否有路,不含两头,所以相邻的是true
	private boolean isHorizon(int i,int j1,int j2){
		// Same rule along row i between columns j1 and j2.
		boolean result=false;
		if(j1==j2){
			System.out.println("vertical的两个值都相等了:");
			return result;
		}
		int j_start=0;
		int j_end=0;
		if(j1<j2){
			j_start=j1;
		}else{
			j_start=j2;
		}
		if(j1<j2){
			j_end=j2;
		}else{
			j_end=j1;
		}
			for(int j=j_start+1;j<j_end;j++){
				if(gameData[i][j]!=0){
					return result;
				}
			}
		return true;
	}
	//一个转角
	private boolean isOneCorner(int i1,int j1,int i2,int j2){
		// With i1 at or above i2, tries the corner (i1, j2) and then (i2, j1); the corner cell
		// must be empty and both legs clear. temp stays -1 unless the ends were swapped, and it
		// keeps the polyline starting at the caller's first cell.
		boolean result=false;
		if(i1==i2&&j1==j2){
			return result;
		}
		int temp=-1;
		if(i1>i2){//以i1为开始计算.
			temp=i1;
			i1=i2;
			i2=temp;
			
			temp=j1;
			j1=j2;
			j2=temp;
		}
		if(gameData[i1][j2]==0&&isHorizon(i1,j1,j2)&&isVertical(i1,i2,j2)){
			if(temp==-1){
				linkOneData=new int[3][];
				linkOneData[0]=new int[3];
				linkOneData[0][0]=i1;
				linkOneData[0][1]=j1;
				
				linkOneData[1]=new int[]{i1,j2};
				
				linkOneData[2]=new int[]{i2,j2};
			}else{
				linkOneData=new int[3][];
				linkOneData[0]=new int[3];
				linkOneData[0][0]=i2;
				linkOneData[0][1]=j2;
				
				linkOneData[1]=new int[]{i1,j2};
				
				linkOneData[2]=new int[]{i1,j1};
			}
			result=true;
		}else if(gameData[i2][j1]==0&&isHorizon(i2,j1,j2)&&isVertical(i1,i2,j1)){
			if(temp==-1){
				linkOneData=new int[3][];
				linkOneData[0]=new int[3];
				linkOneData[0][0]=i1;
				linkOneData[0][1]=j1;
				
				linkOneData[1]=new int[]{i2,j1};
				
				linkOneData[2]=new int[]{i2,j2};
			}else{
				linkOneData=new int[3][];
				linkOneData[0]=new int[3];
				linkOneData[0][0]=i2;
				linkOneData[0][1]=j2;
				
				linkOneData[1]=new int[]{i2,j1};
				
				linkOneData[2]=new int[]{i1,j1};
			}
			result=true;
		}
		return result;
	}
	//两个转角
	private boolean isTwoCorner(int i1,int j1,int i2,int j2){
		// Looks for a two-turn path through a row above, a row below, a column to the left or a
		// column to the right, in that order. A leg may run just outside the board: row -1, the
		// row under the last data row once it is on screen, column -1, or column
		// data_horizontal_no. result stays true, so any early return reports success.
		boolean result=true;
		int temp=-1;
		if(i1>i2){//保证角标1比角标2的值小
			temp=i1;
			i1=i2;
			i2=temp;
			temp=j1;
			j1=j2;
			j2=temp;
		}//当j1==j2时没有转折点
		int maxi=getMaxi();
		if(j1!=j2){
		int i;
		// Each row above i1 must be empty in both columns, with clear legs, for the scan to go
		// higher. The first row whose crossing is also clear wins, and reaching -1 routes over the
		// top.
		for(i=i1-1;i>=-1;i--){//——上
			if(i==-1){
				if(i1==i2||(gameData[0][j2]==0&&isVertical(0, i2, j2))){
					if(temp==-1){
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i1;
						linkOneData[0][1]=j1;
						
						linkOneData[1]=new int[]{-1,j1};
						
						linkOneData[2]=new int[]{-1,j2};
						
						linkOneData[3]=new int[]{i2,j2};
					}else{
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i2;
						linkOneData[0][1]=j2;
						
						linkOneData[1]=new int[]{-1,j2};
						
						linkOneData[2]=new int[]{-1,j1};
						
						linkOneData[3]=new int[]{i1,j1};
					}
					return result;
				}else{
					break;
				}
			}else if(gameData[i][j1]==0&&gameData[i][j2]==0&&isVertical(i1,i,j1)&&isVertical(i2,i,j2)){
				if(isHorizon(i, j1, j2)){
					if(temp==-1){
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i1;
						linkOneData[0][1]=j1;
						
						linkOneData[1]=new int[]{i,j1};
						
						linkOneData[2]=new int[]{i,j2};
						
						linkOneData[3]=new int[]{i2,j2};
					}else{
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i2;
						linkOneData[0][1]=j2;
						
						linkOneData[1]=new int[]{i,j2};
						
						linkOneData[2]=new int[]{i,j1};
						
						linkOneData[3]=new int[]{i1,j1};
					}
					return result;
				}
			}else{
				break;
			}
		}
		for(i=i1+1;i<=maxi+1;i++){//下——
			if(i==i2){
				continue;
			}
			if(i==maxi+1){
				// Routing under the board is allowed only when the last data row is on screen;
				// otherwise rows still waiting below would be crossed.
				if(maxi+1>=data_vertical_no){//出界判断
					if(i1==i2||(gameData[maxi][j1]==0&&isVertical(i1, maxi, j1))&&(i2==maxi||(gameData[maxi][j2]==0&&isVertical(i2, maxi, j2)))){
						if(temp==-1){
							linkOneData=new int[4][];
							linkOneData[0]=new int[3];
							linkOneData[0][0]=i1;
							linkOneData[0][1]=j1;
							
							linkOneData[1]=new int[]{maxi+1,j1};
							
							linkOneData[2]=new int[]{maxi+1,j2};
							
							linkOneData[3]=new int[]{i2,j2};
						}else{
							linkOneData=new int[4][];
							linkOneData[0]=new int[3];
							linkOneData[0][0]=i2;
							linkOneData[0][1]=j2;
							
							linkOneData[1]=new int[]{maxi+1,j2};
							
							linkOneData[2]=new int[]{maxi+1,j1};
							
							linkOneData[3]=new int[]{i1,j1};
						}
						return result;
					}
				}
			}else if(gameData[i][j1]==0&&gameData[i][j2]==0&&isVertical(i1,i,j1)&&isVertical(i2,i,j2)){
				if(isHorizon(i, j1, j2)){
					if(temp==-1){
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i1;
						linkOneData[0][1]=j1;
						
						linkOneData[1]=new int[]{i,j1};
						
						linkOneData[2]=new int[]{i,j2};
						
						linkOneData[3]=new int[]{i2,j2};
					}else{
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i2;
						linkOneData[0][1]=j2;
						
						linkOneData[1]=new int[]{i,j2};
						
						linkOneData[2]=new int[]{i,j1};
						
						linkOneData[3]=new int[]{i1,j1};
					}
					return result;
				}
			}else{
				// A blocked row between the two tiles does not end the scan; the first blocked row
				// below i2 does.
				if(i>i2){
					break;
				}
			}
		}}
		//——左
		if(i1!=i2){
		int j;
		for(j=j1-1;j>=-1;j--){
			if(j2==j){
				continue;
			}
			if(j==-1){
				// Going left of column 0 requires each tile's row to be clear to column 0, or the
				// tile to be in column 0 already.
				if(j1==j2||(((j2==0)||(gameData[i2][0]==0&&isHorizon(i2, 0, j2)))&&((j1==0)||(gameData[i1][0]==0&&isHorizon(i1, 0, j1))))){
					if(temp==-1){
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i1;
						linkOneData[0][1]=j1;
						
						linkOneData[1]=new int[]{i1,-1};
						
						linkOneData[2]=new int[]{i2,-1};
						
						linkOneData[3]=new int[]{i2,j2};
					}else{
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i2;
						linkOneData[0][1]=j2;
						
						linkOneData[1]=new int[]{i2,-1};
						
						linkOneData[2]=new int[]{i1,-1};
						
						linkOneData[3]=new int[]{i1,j1};
					}
					return result;
				}
			}else if(gameData[i1][j]==0&&gameData[i2][j]==0&&isHorizon(i1,j1,j)&&isHorizon(i2,j2,j)){
				if(isVertical(i1, i2, j)){
					if(temp==-1){
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i1;
						linkOneData[0][1]=j1;
						
						linkOneData[1]=new int[]{i1,j};
						
						linkOneData[2]=new int[]{i2,j};
						
						linkOneData[3]=new int[]{i2,j2};
					}else{
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i2;
						linkOneData[0][1]=j2;
						
						linkOneData[1]=new int[]{i2,j};
						
						linkOneData[2]=new int[]{i1,j};
						
						linkOneData[3]=new int[]{i1,j1};
					}
					return result;
				}
			}else{
				if(j<j2){
					break;
				}
			}
		}
		//——右
		for(j=j1+1;j<=data_horizontal_no;j++){
			if(j2==j){
				continue;
			}
			if(j==data_horizontal_no){
				if(j1==j2||(((j2==data_horizontal_no-1)||(gameData[i2][data_horizontal_no-1]==0&&isHorizon(i2, data_horizontal_no-1, j2)))&&((j1==data_horizontal_no-1)||(gameData[i1][data_horizontal_no-1]==0&&isHorizon(i1, data_horizontal_no-1, j1))))){
					if(temp==-1){
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i1;
						linkOneData[0][1]=j1;
						
						linkOneData[1]=new int[]{i1,data_horizontal_no};
						
						linkOneData[2]=new int[]{i2,data_horizontal_no};
						
						linkOneData[3]=new int[]{i2,j2};
					}else{
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i2;
						linkOneData[0][1]=j2;
						
						linkOneData[1]=new int[]{i2,data_horizontal_no};
						
						linkOneData[2]=new int[]{i1,data_horizontal_no};
						
						linkOneData[3]=new int[]{i1,j1};
					}
					return result;
				}
			}else if(gameData[i1][j]==0&&gameData[i2][j]==0&&isHorizon(i1,j1,j)&&isHorizon(i2,j2,j)){
				if(isVertical(i1, i2, j)){
					if(temp==-1){
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i1;
						linkOneData[0][1]=j1;
						
						linkOneData[1]=new int[]{i1,j};
						
						linkOneData[2]=new int[]{i2,j};
						
						linkOneData[3]=new int[]{i2,j2};
					}else{
						linkOneData=new int[4][];
						linkOneData[0]=new int[3];
						linkOneData[0][0]=i2;
						linkOneData[0][1]=j2;
						
						linkOneData[1]=new int[]{i2,j};
						
						linkOneData[2]=new int[]{i1,j};
						
						linkOneData[3]=new int[]{i1,j1};
					}
					return result;
				}
			}else{
				if(j>j2){
					break;
				}
			}
		}	
		}
		
		return false;
	}
	/**
	 * Bottom visible data row, clamped to the last data row: selectBuoy -5 with 10 screen rows
	 * gives 4, and selectBuoy 8 with 15 data rows gives 14 instead of 17.
	 */
	private int getMaxi() {
		int maxi=selectBuoy+show_vertical_no-1;
		if(maxi>=data_vertical_no){
			maxi=data_vertical_no-1;//绝对出界.
		}
		return maxi;
	}
	/**
	 * Adds starNumParam sparkles at random points in a box starting half a cell above and left of
	 * the tile's draw position: two cells square for a plain tile, larger for a big one.
	 * drawElement calls it on every draw of a clearing tile.
	 */
	public void addStarToElement(int x,int y,boolean isBig){
		Random r=MainCanvas.menu.getRandom();
		int left=x-(elementGridW>>1);
		int top=y-(elementGridH>>1);
		if(!isBig){
			int w=elementGridW*2;
			int h=elementGridH*2;
			for(int k=0;k<starNumParam;k++){
				int px=r.nextInt(w)+left-(starW>>1);
				int py=r.nextInt(h)+top-(starH>>1);
				Star s=new Star(px, py);
				v_star.addElement(s);
			}
		}else{
			int w=elementGridW+elementBigW;
			int h=elementGridH+elementBigH;
			for(int k=0;k<starNumParam;k++){
				int px=r.nextInt(w)+left-(starW>>1);
				int py=r.nextInt(h)+top-(starH>>1);
				Star s=new Star(px, py);
				v_star.addElement(s);
			}
		}
	}
	/**
	 * A touch on the left soft key pauses, unless the game is already paused. During play the
	 * touch maps to a board cell and acts at once.
	 */
	public void pointerPressed(int x, int y) {
		if(MainCanvas.menu.leftKey(x, y)){
			if(gameState!=isStop)
			keyPressed(Set.SOFT_L);
		}else{
		switch (gameState) {
		case isStart:
			break;
		case gaming:
			canStopTime=System.currentTimeMillis();//任意时间添加
			// Cells are found from the board origin saved by drawGame. Integer division truncates
			// toward zero, so a touch just left of or above the board maps to column or row 0.
			int j=(x-startx)/elementGridW;
			int i=(y-starty)/elementGridH;
			if(i>=0&&i<show_vertical_no&&j>=0&&j<data_horizontal_no){
				touchKeyFire(i,j,(byte)1);
			}
			// pointerDragged acts only after this flag has been set by a press during play.
			GameMID.sc.away=true;
			break;
		case isStop:
			int xx=MainCanvas.menu.kuang_x;
			int yy=MainCanvas.menu.kuang_y+SetValues.stopMenuYOff;
			int ww=MainCanvas.menu.kuangImgW;
			int hh=MainCanvas.menu.kuangImgH;
			// Hit-tests the pause menu with the geometry from drawStop: quarter-height rows
			// starting half a row down map to resume, restart and main menu, and the icon row is
			// split into thirds for help, sound and music.
			if(Menu.isRect(x, y, xx, yy, ww, hh*2)){
				hh/=4;
				yy+=hh/2;
				int select=y-yy;
				if(select>0){
					select/=hh;
					if(select==0){
						//stopResume
						MainCanvas.menu.playSoundClick();
						keyPressed(Set.SOFT_L);
					}else if(select==1){
						//stopAgain
						MainCanvas.menu.playSoundClick();
						selectStopMenu=0;
						keyPressed(Set.KEY_FIRE);
					}else if(select==2){
						//返回主菜单
						MainCanvas.menu.playSoundClick();
						selectStopMenu=3;
						keyPressed(Set.KEY_FIRE);
					}else if(select==3){
						if(x-xx>0){
							select=(x-xx)/(ww/3);
							if(select==0){
								//帮助
								MainCanvas.menu.playSoundClick();
								selectStopMenu=2;
								keyPressed(Set.KEY_FIRE);
							}else if(select==1){
								//音效
								MainCanvas.menu.playSoundClick();
								// Sound and music settings flip between 0 and 1 and are saved at
								// once.
								if(MainCanvas.menu.soundSet==1){
									MainCanvas.menu.soundSet=0;
									MainCanvas.menu.saveMusicRms(MainCanvas.menu.soundSet, MainCanvas.menu.musicSet);
								}else {
									MainCanvas.menu.soundSet=1;
									MainCanvas.menu.saveMusicRms(MainCanvas.menu.soundSet, MainCanvas.menu.musicSet);
								}
							}else{
								//背景音
								MainCanvas.menu.playSoundClick();
								if(MainCanvas.menu.musicSet==1){
									MainCanvas.menu.musicSet=0;
									MainCanvas.menu.saveMusicRms(MainCanvas.menu.soundSet, MainCanvas.menu.musicSet);
								}else {
									MainCanvas.menu.musicSet=1;
									MainCanvas.menu.saveMusicRms(MainCanvas.menu.soundSet, MainCanvas.menu.musicSet);
								}
							}
						}
					}
				}
			}
			break;
		case wining:
			break;
		case isWin:
			//下一关.
		case gameOver:
			// isWin falls through to here: the right soft key advances, and any other touch speeds
			// up the tally.
			if(MainCanvas.menu.rightKey(x, y)){
				keyPressed(Set.SOFT_R);
			}else{
				iskuaisudaoshu=true;//加速积分
			}
			break;
		default:
			break;
		}
		
		}
	}
	/**
	 * Dragging onto a new board cell acts like tapping it; the same cell as the cursor is ignored.
	 */
	public void pointerDragged(int x, int y) {
		if(GameMID.sc.away){
			if(gameState==gaming){
				canStopTime=System.currentTimeMillis();//任意时间添加
				int j=(x-startx)/elementGridW;
				int i=(y-starty)/elementGridH;
				if(i<0||i>=show_vertical_no||j<0||j>=data_horizontal_no){
					return;
				}else if(selectI==i&&selectJ==j){
					return;
				}
				touchKeyFire(i, j,(byte)2);
			}
		}
	}
	public void pointerReleased(int x, int y) {}
	/**
	 * Handles a touched screen cell. A big-tile corner other than the top-left is first snapped to
	 * its top-left. A press (type 1) on a tile whose type differs from the newest chain tile drops
	 * the chain and selection, while a drag (type 2) over such a tile is ignored; keyFire then
	 * runs on the cell.
	 */
	private void touchKeyFire(int i,int j,byte type) {
		int myselectI=selectBuoy+i;
		if(myselectI<0){
			
		}else if(myselectI>=data_vertical_no){
		
		}else{
			int isf=isFourBody(myselectI, j);
			if(!(isf==1||isf==0)){
				selectI=i;
				selectJ=j;
				setSelectPosition(selectBuoy,selectI,selectJ,0);
				isf=1;
				i=selectI;
				j=selectJ;
			}
			if(isf==1||isOnlyElement(myselectI, j)){
				MainCanvas.menu.playSoundClick();
				selectI=i;
				selectJ=j;
				if(type==1){
					if(v_selectData.size()>0){
						int[] s=(int[])v_selectData.elementAt(v_selectData.size()-1);
						int data=getGameData(gameData[s[0]][s[1]]);
						if(gameData[selectI+selectBuoy][selectJ]%50!=data){
							selectedI=-1;
							selectedJ=-1;
							v_selectData.removeAllElements();
						}
					}
				}else if(type==2){
					if(v_selectData.size()>0){
						int[] s=(int[])v_selectData.elementAt(v_selectData.size()-1);
						int data=getGameData(gameData[s[0]][s[1]]);
						if(gameData[selectI+selectBuoy][selectJ]%50!=data){
							return;
						}
					}
				}
				keyFire();
			}
		}
		
	}
	/**
	 * Returns the last two digits of the absolute value: -203 gives 3, -251 gives 51 and 153 gives
	 * 53.
	 */
	private int getGameData(int data){
		if(data<0){
			return -data%100;
		}
		return data%100;
	}
	/**
	 * A sparkle that shows one of four stacked frames at (x, y).
	 */
	class Star{
		public Star(int xx,int yy) {
			x=xx;
			y=yy;
			step=0;
			startY=yy;
		}
		int x;
		int y;
		int step;
		int startY;
		public void draw(Graphics g){
			g.setClip(x, y, starW, starH);
			g.drawImage(starImg, x, y-(step*starH),0);
		}
		/**
		 * Advances one frame per tick. Every fourth tick it drifts right by up to half its width
		 * and down by up to its height, and it reports finished once it is more than a cell height
		 * below where it started; logicVector then removes it.
		 */
		public boolean logic(){
			boolean stopped=false;
			step++;
			if(step>=4){
				step=0;
				x+=MainCanvas.menu.getRandom().nextInt(starW>>1);
				y+=MainCanvas.menu.getRandom().nextInt(starH);
				if((y-startY)>elementGridH){
					stopped=true;
				}
			}
			
			return stopped;
		}
	}
	//每次添加的星星数量
	byte starNumParam=1;
}
