/*
 * Android activity wrapped as a MIDlet. onCreate builds the MainCanvas, makes it current and the
 * touch target, and keeps it in the static sc that other classes read as GameMID.sc. sizeEvent
 * sorts the screen height into a reference bucket and sets Set.width/height, the scale factors,
 * the image DPI type and SetValues layout constants. Pause and start are passed on to the canvas.
 * The back key is routed by the current canvas and menu state, and the volume keys adjust the
 * music stream.
 */
package iec.desertmonster;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet{
	/**
	 * Set to this instance in onCreate.
	 */
	static GameMID gm;
	static MainCanvas sc;
	AudioManager audio;
	/**
	 * Both factors stay 1 unless sizeEvent changes them.
	 */
	static float scale=1;
	static float scaley = 1;
	/**
	 * Reference screen heights. sizeEvent splits buckets at the midpoints between neighbours, such
	 * as (320+400)>>1 = 360.
	 */
	static int h1=320,h2=400,h3=480,h4=800,h5=854,h6=960,h7=1280;
    static int h8=1024;

	Display d;
	Handler hr;
	String versionName;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gm=this;
		hr=new Handler();
		d=Display.getDisplay(this);
		sc=new MainCanvas(this);
		d.setCurrent(sc);
		d.setTouchView(sc);
		audio=(AudioManager) this.getSystemService(AUDIO_SERVICE);
	}
    public String getVersionName() {
              // 获取packagemanager的实例
              PackageManager packageManager = getPackageManager();
              // getPackageName()是你当前类的包名，0代表是获取版本信息
              PackageInfo packInfo = null;
              try {
				// Flags 0 fetch only the basic package info, whose versionName goes into the exit
				// dialog title.
				packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
              String version = packInfo.versionName;
              return version;
      }
	
	@Override
	protected void destroyApp(boolean arg0) {
	}

	@Override
	protected void pauseApp() {

		sc.hideNotify();
	}

	@Override
	protected void startApp() {

		sc.showNotify();
	}

	@Override
	protected void sizeEvent() {

        Set.width = getWidth();
        System.out.println("getWidth() " + getWidth());
        System.out.println("getHeight() " + getHeight());
        int h = getHeight();
        // h = 854: not below (800+854)>>1 = 827 but below (854+960)>>1 = 907, so it takes the h5
        // bucket with scale 0.888…
        if (h < (h1 + h2)>>1) {
            Set.height = h1;
            set240x320();
        } else if (h <(h2 + h3)>>1) {
            Set.height = h2;
            set240x400();
        } else if (h <(h3 + h4)>>1) {
            Set.height = h3;
            set320x480();
        } else if (h < (h4 + h5)>>1) {
            Set.height = h4;
            // This bucket only sets the DPI type; no set method runs, so SetValues keep their
            // current values.
            Image.mResDPI=Image.RES_TYPE.H_DPI;
            System.out.println("你好这里加载了什么？" + Set.width +": "+Set.height);
        } else if (h < (h5 + h6)>>1) {
            Set.height = h5;

            scale=0.888888899f;
            set540x960();
            System.out.println("480x854缩小的scale:" + scale);

        } else if (h <(h6 + h7)>>1) {
            Set.height = h6;
            set540x960();
        }  else{
        	// Heights from (960+1280)>>1 = 1120 up keep the real height. Width 720 uses a fixed
        	// scale and leaves scaley at 1; otherwise, 1080x1920 gives scale 2.0 and scaley 2.0.
        	Set.height = h;

        	if(Set.width==720){
        		scale=1.3333334f;
        	}else{
        		scale=Set.width/(540f);//适应后要重新设置height
    			scaley=Set.height/(960f);
        	}
        	set540x960();
        }

        System.out.println("开始:屏幕的宽高:"+Set.width+":"+Set.height);
    }

	/**
	 * Low-resolution preset. Here barrierY is 320*5/16 = 100.
	 */
	private void set240x320(){

		System.out.println("这里加载了什么？240x320");
		
		Image.mResDPI=Image.RES_TYPE.L_DPI;
		
		SetValues.kuang_bian = 0;
		
		SetValues.textY=50;
		
		SetValues.show_vertical_no = 8;
		
		// 主菜单相关变量
				
		SetValues.menuRate=10;
		SetValues.menuStrY=225;
		
		// 暂停菜单相关变量

		SetValues.stopMenuYOff=5;
		
		// barrier相关变量

		SetValues.barrierY = Set.height*5/16;
		
		SetValues.barrierStringRate=20;
		
		SetValues.barrierLevel_horizontal_no=3;

		SetValues.barrierLevel_vertical_no=3;

		// 元素相关变量
		SetValues.barrierstarparm=0;
		
		SetValues.stage_icon_yoff=0;
		SetValues.stage_icon_interval_y=7;
		
		SetValues.shipPositionX = 0;
		SetValues.shipPositionY = 0;
		
		// 游戏相关变量
		SetValues.gameHeight=30;
		
		Menu.fontSizeHA=15;


		
	}

    /**
     * Sets no SetValues, only the H_DPI type and a logical 480x800 screen at half scale.
     */
    public  void  set240x400(){

		System.out.println("这里加载了什么？240x400");
		
		
		scale=0.5f;
		Image.mResDPI=Image.RES_TYPE.H_DPI;
		Set.width= 480;
		Set.height = 800;
    }

    /**
     * Medium-resolution preset using M_DPI images.
     */
    public void set320x480(){
		
		System.out.println("这里加载了什么？320x480");
		Image.mResDPI=Image.RES_TYPE.M_DPI;
		
		SetValues.kuang_bian = 0;
		
		SetValues.textY=80;

		
		// 主菜单相关变量
		
		
		SetValues.menuRate=10;
		SetValues.menuStrY=340;
		
		SetValues.barrierStringRate=20;
		
		SetValues.barrierLevel_horizontal_no=3;
		
		SetValues.barrierLevel_vertical_no=3;
		
		// 元素相关变量
		
		SetValues.barrierstarparm=0;
		
		SetValues.stage_icon_yoff=-15;
		SetValues.stage_icon_interval_y=7;
		
		SetValues.shipPositionX = 0;
		SetValues.shipPositionY = 0;

		// 游戏相关变量
		SetValues.gameHeight=30;
		
		// 暂停菜单相关变量
		SetValues.stopMenuYOff=10;

		SetValues.show_vertical_no = 8;
		
		SetValues.elementAllYoff=-5;
		
		Menu.fontSizeHA=20;

	}
	
	/**
	 * Forces a logical 540x960 screen and derives vertical offsets from scaley.
	 */
	private void set540x960(){
		
		System.out.println("这里加载了什么？540x960");
		Image.mResDPI=Image.RES_TYPE.H_DPI_540;

		SetValues.menuStrY=720;

		Set.width= 540;
		Set.height = 960;
		

        // scaley is truncated to an int before scaling
        if (scaley>=2)
        {
    		// With scaley 2.0: barrierY = 2*(150+20) = 340 and gameHeight = 2*(120+10)/2 = 130.
    		// With scaley 1.0, the branch below gives barrierY 320.
    		SetValues.barrierY=(int) scaley*(Set.height*5/32+20);

    		SetValues.gameHeight=(int) scaley*(Set.height/8+10)/2;
    		
    		SetValues.textY=(int) scaley*70;
    		
    		SetValues.elementAllYoff=(int) scaley*-45;
    		
        }
        else
        {
    		SetValues.barrierY=(int) scaley*(Set.height*5/16+20);

    		
    		SetValues.gameHeight=(int) scaley*(Set.height/8+10);
    		SetValues.textY=(int) scaley*130;
    		
    		SetValues.elementAllYoff=(int) scaley*-90;
        }

		// The cast applies to scale alone, so scale 0.888… gives 0 and 1.333… gives -5.
		SetValues.shipPositionX=(int) scale*-5;



	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("event:"+keyCode);
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// In game, the back key sends Set.SOFT_L while playing, or calls back() while
				// stopped.
				if(sc.status==MainCanvas.GAME){
					if(sc.ob.gameState==sc.ob.gaming)sc.ob.keyPressed(Set.SOFT_L);
					else if (sc.ob.gameState==sc.ob.isStop){
						sc.ob.back();
					}
				}else if(sc.status==sc.MainMenu&&MainCanvas.menu.status==MainCanvas.menu.gameBarrier){
					MainCanvas.menu.bm.keyBarrier(Set.SOFT_L);					
				}else if(sc.status==sc.MainMenu&&MainCanvas.menu.status==MainCanvas.menu.MainMenu){
					// On the main menu, asks for exit confirmation. Yes finishes the activity and
					// kills the process, No does nothing, and the dialog cannot be cancelled.
					new AlertDialog.Builder(GameMID.this).setIcon(R.drawable.icon).setTitle(this.getString(R.string.app_name)+" v"+this.getVersionName())
					.setMessage("Do you want to exit?")
					.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface arg0, int arg1)
						 {
							 finish();
							 android.os.Process.killProcess(android.os.Process.myPid());
						 }
						}).setNegativeButton("No", new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface arg0, int arg1)
						 {
						 }
						})
						.setCancelable(false).show();
						
				}				
		        break;
			case KeyEvent.KEYCODE_VOLUME_UP:				
				// Adjusts the music stream, showing the volume UI and playing a feedback sound.
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
		                AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_PLAY_SOUND); 
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
		                AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_PLAY_SOUND);
				break;
		}
		 return true;
	}
	

}
