/*
 * Runs a 50 ms game loop and routes touch, key, visibility and paint events by a status byte to
 * either the menu or the OctopusBlasts game. Switching screens goes through the Loading and Loaded
 * states: resources are freed or loaded one step per repaint while an animated icon trail is
 * drawn. When loading finishes, control moves to the screen held in toFromto. The loop thread
 * calls logics, and paint calls myPaint, so game state is shared between the two.
 */
package iec.desertmonster;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import java.util.Random;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable{
	/**
	 * 主菜单
	 */
	final byte MainMenu = 0;
	/**
	 * 开始游戏
	 */
	final byte Newgame = 1;
	/**
	 * 开始关卡模式
	 */
	final byte StageMode = 10;
	/**
	 *正在load
	 */
	final byte Loading = 12;
	/**
	 *load结束
	 */
	final byte Loaded = 13;
	/**
	 * loading刷新频率
	 */
	final int frequency = 50;
	/**
	 * 是否为游戏画面旋转方式
	 */
	boolean ScreenRotate = false;
	/**
	 * loading结束后进入的画面
	 */
	byte toFromto=0;
	/**
	 * 所有菜单类
	 */
	static Menu menu;
	/**
	 * 用于loading的array
	 */
	int[][] position;
	/**
	 * loading back
	 */
	Image loadingBackImg;
	/**
	 * loading图标
	 */
	Image loadingIconImg;
	/**
	 * 字loading
	 */
	Image loadingWordImg;
	/**
	 * 游戏背景
	 */
	Image GameBackImg;
	/**
	 * loading等的时间计数器
	 */
	int loadNo=0;
	/**
	 * Counts frames spent in the Loaded state. After six frames the canvas leaves the loading
	 * screen.
	 */
	int loadedNo=0;
	/**
	 * Number of ticks each loading-icon cell stays on screen. One icon's six-cell cycle lasts
	 * NumberForFrame*6 ticks.
	 */
	byte NumberForFrame=5;
	/**
	 * GAME has the same value as Newgame, so checks against GAME also match the in-game state.
	 */
	static final byte GAME=1;
	static final byte BACK = 10;
	long start;
	long end;
	boolean away=false;
	/**
	 * 管理状态
	 */
	byte status;
	OctopusBlasts ob;
	protected MainCanvas(Activity act) {
		super(act);
		setFullScreenMode(true);
		// Images must be loaded before init, because init measures loadingIconImg to build the
		// icon path.
		loadRes();
		menu = new Menu(this);
		status=MainMenu;
		menu.status=menu.Logo1;
		//设置屏幕的  放大系数
		if(GameMID.scaley!=1){
			setMyscale(GameMID.scale,GameMID.scaley);
		}else{
			setMyscale(GameMID.scale,GameMID.scale);
		}
		Thread t=new Thread(this);
		t.start();
		init();
		
	}
	int startX = -1,startY=-1;
	/**
	 * 触摸屏
	 * 操作開始を判別する
	 */
	protected void pointerPressed(int x, int y) {
		switch (status) {
		case MainMenu:
			menu.pointerPressed( x,y);
			break;
		case Newgame:
		case StageMode:
			ob.pointerPressed(x, y);	
			break;
		}
	
	}
	/**
	 * 触摸屏处理拖拽事件
	 */
	protected void pointerDragged(int x, int y) {
		switch (status) {
		case MainMenu:
			menu.pointerDragged( x,y);
			break;
		
		case Newgame:	
		case StageMode:
			ob.pointerDragged(x, y);		
			break;	
		}
	}
	/**
	 * 触摸屏处理释放事件
	 */
	protected void pointerReleased(int x, int y) {
		switch (status) {
		case MainMenu:
			menu.pointerReleased( x,y);
			break;
		
		case Newgame:
		case StageMode:	
			ob.pointerReleased(x, y);	
			break;
		}
		
		// Ends the current touch by clearing the drag flag and the start point, whichever screen
		// handled the release.
		away=false;
		startX=-1;startY=-1;
	}
	/**
	 * 按键时
	 */
	protected void keyPressed(int keyCode) {
		// While ScreenRotate is set, key presses are ignored entirely.
		if(ScreenRotate)return ;
		switch (status) {
		case MainMenu:
			menu.menuKey(keyCode);
			break;
		
		case Newgame:
		case StageMode:
			ob.keyPressed(keyCode);
			break;	
			
		}
		
	}

	/**
	 * 画面等から戻ってきたら
	 */
	protected void showNotify() {
		//游戏 开始
		if(status==GAME){			
			// Restores the state saved by hideNotify. A game that was running comes back paused
			// rather than resuming on its own.
			ob.gameState=ob.recordState;
			if(ob.gameState==ob.gaming){
				ob.gameState=ob.isStop;
			}
			if(menu.musicSet!=0&&ob.gameState!=ob.isStop){
				menu.playMusic(true);
			}
		}else if(status==Loaded||status==Loading){		
			// Puts back the music setting that hideNotify parked in musicsRecord during loading.
			if(menu.musicsRecord!=0)menu.musicSet=menu.musicsRecord;
			if(ob!=null)ob.gameState=ob.recordState;
		}
	}
	/**
	 * 向其他画面转移时
	 */
	protected void hideNotify(){
		if(status==GAME){
			ob.recordState=ob.gameState;
			if(ob.gameState==ob.gaming){
				// Records when play stopped, so the game can account for time spent away.
				ob.stoptime=System.currentTimeMillis();
			}
			if(menu.musicSet!=0){
				menu.playMusic(false);
			}		
				ob.gameState=ob.isStop;
			
		}else if(status==Loaded||status==Loading){
			if(menu.musicSet!=0){
				// While loading, music is muted by moving musicSet into musicsRecord. The game is
				// marked to restart from isStart.
				menu.musicsRecord=menu.musicSet;
				menu.musicSet=0;
				if(ob!=null){
					ob.recordState=ob.isStart;
					ob.gameState=ob.isStop;
				}
			}
		
		}
	}
	@Override
	public void paint(Graphics g) {		
		myPaint(g);
	}
	void myPaint(Graphics g){
		//放大处理
		if(GameMID.scaley!=1){
			// Scales the canvas before anything is drawn. When scaley is 1, the uniform factor
			// scale is used on both axes.
			g.getCanvas().scale(GameMID.scale,GameMID.scaley);
		}else{
			g.getCanvas().scale(GameMID.scale,GameMID.scale);
		}
		g.getCanvas().setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));//打开抗锯齿
		g.getCanvas().save();			
		setClipFullScreen(g);
		g.setColor(255, 255, 255);
		// Clears to white each frame, before the status-specific drawing.
		g.fillRect(0, 0, Set.width, Set.height);
		switch(status){	
		
		case MainMenu:
			menu.drawBack(g);
			menu.drawOther(g);
			menu.drawSoftkey(g);
			break;
		case Newgame:			
			if(ob!=null){
				ob.draw(g);
			}
			break;		
		case Loading:
		case Loaded:
			loading(g);
			break;
			
		
		}
	}
	/**
	 * 游戏主进程
	 */
	public void run() {
		while (!((Activity) getContext()).isDestroyed()) {
			start = System.currentTimeMillis();
			logics(getKeyStates());
			repaint();
			end = System.currentTimeMillis();
			try {
				if ((end - start) < frequency) {
					// Pads each frame to 50 ms. For example, a frame that took 12 ms sleeps for 38
					// ms.
					Thread.sleep(frequency - (end - start)); 
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// An interrupt ends the loop thread for good.
				return;
			}
		}
	}
	/**
	 * 绘画菜单背景
	 * @param g
	 */
	void drawBack(Graphics g) {
	}
	
	/**
	 * 软键
	 * @param g
	 */
	void drawSoftkey(Graphics g) {
		
	}
	/**
	 * 事件图示
	 * 例如查图示
	 * @param g
	 */
	void drawOther(Graphics g) {
		switch (status) {
		case 14:
		case 15:
		}
			
	}
	private void init(){
		int x,y,w,h,temp=0;
		// The icon image is a strip of three cells, so w is the width of one cell.
		w=loadingIconImg.getWidth()/3;
		h=loadingIconImg.getHeight();
		x=0;
		y=Set.height/3-(h>>1);
		System.out.println("loading的 x:"+x+" y:"+y);
		//loading图示移动路线
		Random r=menu.getRandom();
		// Read in pairs of (main direction, side direction): 1 is left, 2 is up, 3 is right, 4 is
		// down. The seven pairs give eight path points.
		int dir[]={3,4,3,2,2,1,0,4,2,3,3,2,4,3};
		position=new int[dir.length/2+1][3];
		position[0][0]=x;
		position[0][1]=y;
		position[0][2]=0;
		for(int i=0;i<dir.length/2;i++){
			// temp ranges from 2 to 5, so side steps are 2/8 to 5/8 of a cell.
			temp=2+r.nextInt(4);
			switch(dir[i*2]){
			case 3:case 1:
				if(dir[i*2]==1)
					position[i+1][0]=position[i][0]-w*3/4;
				else
					position[i+1][0]=position[i][0]+w*3/4;
				if(dir[i*2+1]==2)
					position[i+1][1]=position[i][1]-h*(temp)/8;
				else
					position[i+1][1]=position[i][1]+h*(temp)/8;
				
				break;
			case 2:case 4:
				if(dir[i*2]==2)
					position[i+1][1]=position[i][1]-h*3/4;
				else
					position[i+1][1]=position[i][1]+h*3/4;
				if(dir[i*2+1]==1)
					position[i+1][0]=position[i][0]-w*(temp)/8;
				else
					position[i+1][0]=position[i][0]+w*(temp)/8;
				
				break;
			default:
				// Main direction 0 moves a full cell right, and a full height plus a random extra
				// vertically.
				position[i+1][0]=position[i][0]+w;
				if(dir[i*2+1]==2)
					position[i+1][1]=position[i][1]-h-h*(temp)/8;
				else
					position[i+1][1]=position[i][1]+h+h*(temp)/8;
				
				break;
			}
			position[i+1][2]=0;
		}
		
		// Subtraction binds tighter than >>, so x is half the space left after the path's right
		// edge. This shift centres the trail horizontally.
		x=Set.width-(position[position.length-1][0]+w)>>1;
		for(int i=0;i<position.length;i++){
			position[i][0]+=x;
		}
	}
	/**
	 * loading画面
	 * @param g
	 */
	public void loading(Graphics g){
		int loadallNo=55;
		switch (toFromto) {
		case StageMode:				
			if(loadNo==0){
				ob=null;
			}
			else{
				// At step 0 the previous game object is dropped. Steps 1 to 55 each load one
				// resource chunk.
				menu.bm.loadRes(loadNo);
			}
			break;
		case Newgame:				
			if(loadNo==0) {			    
				menu.setNullRes(4);
				menu.setNullRes(9);
			    menu.bm.setNullRes();
			}else {
			    ob.initRes(loadNo);
			}
			break;
		
		}
	
		if(status==Loading){
			loadNo++;
			// loadNo covers steps 0 to 55, so Loading lasts 56 repaints before switching to
			// Loaded.
			if(loadNo>loadallNo){
				status=Loaded;
			}
		}else{
			loadedNo++;
			if(loadedNo>5){
				switch (toFromto) {
				case StageMode:
					status=MainMenu;
					menu.status=menu.gameBarrier;
					break;
				case Newgame:
					status=Newgame;
					menu.playMusic(true);
					break;
					
				}
				loadedNo=0;
				loadNo=0;
				// Resets the icon counters so the next loading screen replays the trail from the
				// first icon.
				for(int i=0;i<position.length;i++){
					position[i][2]=0;
				}
			
			}
		}	
		if(loadingBackImg!=null){
			for(int i=0;i<position.length;i++){
				// Column 2 is each icon's tick counter: 0 means not started, and 1 to 30 means
				// visible. An icon reaching tick 6 starts the next one, so the icons appear one
				// after another.
				if(position[0][2]==0){
					position[0][2]=1;
				}
				else if(position[i][2]>0&&position[i][2]<=NumberForFrame*6){
					position[i][2]=position[i][2]+1;
					if(i!=position.length-1){
						if(position[i][2]==NumberForFrame+1){
							position[i+1][2]=1;
						}
					}
				}
			}	
			g.drawImage(loadingBackImg, 0, 0, 0);
			g.drawImage(loadingWordImg,Set.width-loadingWordImg.getWidth()>>1, Set.height>>1, 0);
			for(int i=0;i<position.length;i++){
				if(position[i][2]>0&&position[i][2]<=NumberForFrame*6){
					drawloadIcon(g,position[i][0],position[i][1],position[i][2]);
				}
			}
			
		}else loadRes();
	}
	private void drawloadIcon(Graphics g, int x, int y, int frame) {
		int w,h;
		w=loadingIconImg.getWidth()/3;
		h=loadingIconImg.getHeight();
		g.setClip(x, y, w, h);
		// Maps ticks 1 to 30 onto cell numbers 1 to 6, then folds them into 1,2,3,3,2,1 for a
		// back-and-forth animation. For example, tick 12 gives (12+4)/5=3, and the strip is drawn
		// at x-2w.
		frame=(frame+NumberForFrame-1)/NumberForFrame;
		if(frame==4){frame=3;}
		else if(frame==5){frame=2;}
		else if(frame==6){frame=1;}
		g.drawImage(loadingIconImg, x-(frame-1)*w, y, 0);

	}
	/**
	 * 全屏
	 * 
	 * @param g
	 */
	public static void setClipFullScreen(Graphics g) {
		g.setClip(0, 0, Set.width, Set.height);
	}
	void logics(int key){
		// Only the game and the main menu run per-tick logic. Loading advances inside paint
		// instead.
		if(status==GAME){
			ob.logic();
		}else
		switch(status){
		case BACK:
			break;
		case MainMenu:
			menu.Logic(key);
			break;
		}			
	}
	void loadRes(){	
		
		// Each image is created only while its field is null, so repeated calls reload nothing
		// already present.
		if (loadingBackImg == null) {
			loadingBackImg = Func.crtImg("/back.png");
		}
		if (GameBackImg == null) {
			GameBackImg = Func.crtImg("/gameback.png");
		}
		if (loadingIconImg == null) {
			loadingIconImg = Func.crtImg("/loading_icon.png");
		}	
		if (loadingWordImg == null) {
			loadingWordImg = Func.crtImg("/loading_word.png");
		}	
		
	
	}

}
