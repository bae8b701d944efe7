/*
 * Animates board-cell effects in one of three modes fixed at construction: cells that rise to the
 * board top and then fade, a charger that walks down one column clearing cells, and a bomb that
 * plays frames while its cleared cells fade. The constructor turns (row, column) entries from a
 * Vector into pixel positions using the grid geometry on GameMID.sc.ob. logic() advances one frame
 * and returns true once the effect is finished, and draw() paints the current frame. initEffectRes
 * must run before a CHONG_TYPE or BAO_TYPE effect is built or drawn, because both read its static
 * images and sizes.
 */
package iec.desertmonster;

import java.util.Vector;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Effectelement {
	/**
	 * Mode codes that decide how the constructor reads indexV and which branch draw and logic
	 * take.
	 */
	final static byte FLY_TYPE=1;
	final static byte CHONG_TYPE=2;
	final static byte BAO_TYPE=3;
	
	byte type=1;
	/**
	 * FLY_TYPE: count of entries still alive; CHONG_TYPE: rows the charger still has to cross;
	 * BAO_TYPE: number of entries, bomb included.
	 */
	int eNum=0;
	int[][] position;
	/**
	 * FLY_TYPE: value per entry, positive while rising, then negated and lowered by 100 per frame
	 * until reset to 0. BAO_TYPE: entry 0 is the bomb and stays 0, the rest hold negated values.
	 */
	int[] data;
	/**
	 * Pixels moved per frame in FLY_TYPE and CHONG_TYPE; in BAO_TYPE it is the bomb frame index,
	 * counting from 0 to 5.
	 */
	int speedParm;
	/**
	 * CHONG_TYPE only: one int[]{x, y, negated value} per cleared cell that is still fading.
	 */
	Vector Vparm;
	public static Image bombImg;
	public static Image chongImg;
	public static Image chong2Img;
	public static int chongW,chongH;
	public static int bombW,bombH;
	public Effectelement(Vector indexV,byte type){
		this.type=type;
		switch (type) {
		case FLY_TYPE:
			// indexV holds (row, column, value) triples, and a trailing partial triple is ignored:
			// 7 entries give eNum 2.
			eNum=indexV.size()/3;
			position=new int[eNum][2];
			data=new int[eNum];
			int ii,jj;
			for(int i=0;i<eNum;i++){
				ii=(Integer) indexV.elementAt(i*3);
				jj=(Integer) indexV.elementAt(i*3+1);
				position[i][0]=GameMID.sc.ob.startx+GameMID.sc.ob.elementGridW*jj;
				// y is measured from the scroll row selectBuoy: row 5 with selectBuoy 2 gives
				// starty + 3*gridH.
				position[i][1]=GameMID.sc.ob.starty+GameMID.sc.ob.elementGridH*(ii-GameMID.sc.ob.selectBuoy);
				data[i]=(Integer) indexV.elementAt(i*3+2);
			}
			speedParm=GameMID.sc.ob.elementGridH/5;
			break;
		case CHONG_TYPE:
			Vparm=new Vector();
			// CHONG_TYPE reads only the first three entries: start row, column, and how many rows
			// to cross.
			ii=(Integer) indexV.elementAt(0);
			jj=(Integer) indexV.elementAt(1);
			eNum=(Integer) indexV.elementAt(2);
			position=new int[1][2];
			position[0][0]=GameMID.sc.ob.startx+GameMID.sc.ob.elementGridW*jj;
			position[0][1]=GameMID.sc.ob.starty+GameMID.sc.ob.elementGridH*(ii-GameMID.sc.ob.selectBuoy);
			data=new int[]{ii,jj,position[0][1],0};//row, column, y of last row passed, frame counter
			speedParm=GameMID.sc.ob.elementGridH>>1;
			break;
		case BAO_TYPE:
			eNum=indexV.size()/3;
			position=new int[eNum][2];
			data=new int[eNum];
			for(int i=0;i<eNum;i++){
				ii=(Integer) indexV.elementAt(i*3);
				jj=(Integer) indexV.elementAt(i*3+1);
				position[i][0]=GameMID.sc.ob.startx+GameMID.sc.ob.elementGridW*jj;
				position[i][1]=GameMID.sc.ob.starty+GameMID.sc.ob.elementGridH*(ii-GameMID.sc.ob.selectBuoy);
				// The first triple is the bomb's own cell. Subtraction binds tighter than the
				// shift, so the offset is (gridW - bombW)>>1, which centres the bomb.
				if(i==0){
					position[i][0]+=GameMID.sc.ob.elementGridW-bombW>>1;
					position[i][1]+=GameMID.sc.ob.elementGridW-bombH>>1;
				}else{
					// Each cleared cell scores 20. Values 98 and 99 set off a further
					// explosionEffect or chongEffect at that cell.
					data[i]=-(Integer) indexV.elementAt(i*3+2);
					GameMID.sc.ob.setScore(position[i][0], position[i][1], 20);
					if(data[i]==-98||data[i]==-99){
						if(data[i]==-98){
							GameMID.sc.ob.explosionEffect(ii,jj);
						}else{
							GameMID.sc.ob.chongEffect(ii,jj);
						}
					}
				}
			}
			speedParm=0;
			break;
		}
	}
	public static void initEffectRes() {
		chongImg=Func.crtImg("/angry1.png");
		chong2Img=Func.crtImg("/angry2.png");
		bombImg=Func.crtImg("/bomb.png");
		// chongImg is a horizontal strip of 4 frames, and bombImg a vertical strip of 4 frames.
		chongW=chongImg.getWidth()/4;chongH=chongImg.getHeight();
		bombW=bombImg.getWidth();bombH=bombImg.getHeight()/4;
	}
	public void draw(Graphics g){
		// Half the gap between grid cell and sprite, which centres a sprite in its cell.
		int offestx=GameMID.sc.ob.elementGridW-GameMID.sc.ob.elementW>>1;
		int offesty=GameMID.sc.ob.elementGridH-GameMID.sc.ob.elementH>>1;
		int x,y;
		switch (type) {
		case FLY_TYPE:
			for(int i=0;i<data.length;i++){
				if(data[i]>0){
					if(GameMID.sc.ob.isFourBody(data[i])==1){
						g.setClip(position[i][0]+offestx*2, position[i][1]+offesty*2, GameMID.sc.ob.elementBigW, GameMID.sc.ob.elementBigH);
						// Big sprites use a doubled offset and pick their strip frame from
						// value%50-1, so value 53 selects frame 2.
						g.drawImage(GameMID.sc.ob.elementBigImg, position[i][0]+offestx*2-GameMID.sc.ob.elementBigW*(data[i]%50-1), position[i][1]+offesty*2,0);
					}else{
						g.setClip(position[i][0]+offestx, position[i][1]+offesty, GameMID.sc.ob.elementW, GameMID.sc.ob.elementH);
						g.drawImage(GameMID.sc.ob.elementImg, position[i][0]+offestx-GameMID.sc.ob.elementH*(data[i]-1), position[i][1]+offesty,0);
					}
				}else if(data[i]<0){
					// -data%100 recovers the value after the per-frame -100 steps: value 7 becomes
					// -7, and two frames later -207 gives 7.
					if(GameMID.sc.ob.isFourBody(-data[i]%100)==1){
						x=position[i][0]+(GameMID.sc.ob.elementBigW-GameMID.sc.ob.elementFuncBigW>>1);
						y=position[i][1]+(GameMID.sc.ob.elementBigH-GameMID.sc.ob.elementFuncBigH>>1);
						g.setClip(x, y, GameMID.sc.ob.elementFuncBigW, GameMID.sc.ob.elementFuncBigH);
						g.drawImage(GameMID.sc.ob.elementfuncBigImg, x,y-GameMID.sc.ob.elementFuncBigH,0);
					}else{
						x=position[i][0]+(GameMID.sc.ob.elementW-GameMID.sc.ob.elementFuncW>>1);
						y=position[i][1]+(GameMID.sc.ob.elementH-GameMID.sc.ob.elementFuncH>>1);
						g.setClip(x, y, GameMID.sc.ob.elementFuncW, GameMID.sc.ob.elementFuncH);
						g.drawImage(GameMID.sc.ob.elementfuncImg, x,y-GameMID.sc.ob.elementFuncH,0);
					}
				}
			}
			break;
		case CHONG_TYPE:
			if(eNum>0){
				x=position[0][0]+(GameMID.sc.ob.elementGridW-chongW>>1);
				y=position[0][1]+(GameMID.sc.ob.elementGridH-chongH>>1);
				// Wind-up frames: data[3]/3 capped at 3, so counts 0–2 show frame 0 and 9–17 show
				// frame 3. From 18 on, chong2Img is centred horizontally and its bottom is aligned
				// with chongH.
				if(data[3]<18){
					g.setClip(x, y, chongW, chongH);
					g.drawImage(chongImg, x-Math.min(data[3]/3,3)*chongW, y,0);
				}else{
					x+=(chongW-chong2Img.getWidth()>>1);
					y-=(chong2Img.getHeight()-chongH);
					g.setClip(x, y, chong2Img.getWidth(), chong2Img.getHeight());
					g.drawImage(chong2Img, x, y ,0);
				}
			}
			for(int i=0;i<Vparm.size();i++){
				int[] d=(int[]) Vparm.elementAt(i);
				// Values above 50 after the %100 use the big image.
				if(-d[2]%100>50){
					x=d[0]+(GameMID.sc.ob.elementBigW-GameMID.sc.ob.elementFuncBigW>>1);
					y=d[1]+(GameMID.sc.ob.elementBigH-GameMID.sc.ob.elementFuncBigH>>1);
					g.setClip(x, y, GameMID.sc.ob.elementFuncBigW, GameMID.sc.ob.elementFuncBigH);
					g.drawImage(GameMID.sc.ob.elementfuncBigImg, x,y-GameMID.sc.ob.elementFuncBigH,0);
				}else{
					x=d[0]+(GameMID.sc.ob.elementW-GameMID.sc.ob.elementFuncW>>1);
					y=d[1]+(GameMID.sc.ob.elementH-GameMID.sc.ob.elementFuncH>>1);
					g.setClip(x, y, GameMID.sc.ob.elementFuncW, GameMID.sc.ob.elementFuncH);
					g.drawImage(GameMID.sc.ob.elementfuncImg, x,y-GameMID.sc.ob.elementFuncH,0);
				}
			}
			break;
		case BAO_TYPE:
			g.setClip(position[0][0], position[0][1], bombW, bombH);
			// speedParm picks the row of the vertical bomb strip.
			g.drawImage(bombImg, position[0][0],position[0][1]-bombH*speedParm,0);
			for(int i=1;i<data.length;i++){
				if(-data[i]%100>50){
					x=position[i][0]+(GameMID.sc.ob.elementBigW-GameMID.sc.ob.elementFuncBigW>>1);
					y=position[i][1]+(GameMID.sc.ob.elementBigH-GameMID.sc.ob.elementFuncBigH>>1);
					g.setClip(x, y, GameMID.sc.ob.elementFuncBigW, GameMID.sc.ob.elementFuncBigH);
					g.drawImage(GameMID.sc.ob.elementfuncBigImg, x,y-GameMID.sc.ob.elementFuncBigH,0);
				}else{
					x=position[i][0]+(GameMID.sc.ob.elementW-GameMID.sc.ob.elementFuncW>>1);
					y=position[i][1]+(GameMID.sc.ob.elementH-GameMID.sc.ob.elementFuncH>>1);
					g.setClip(x, y, GameMID.sc.ob.elementFuncW, GameMID.sc.ob.elementFuncH);
					g.drawImage(GameMID.sc.ob.elementfuncImg, x,y-GameMID.sc.ob.elementFuncH,0);
				}
			}
			break;
		}
	}
	public boolean logic(){
		switch (type) {
		case FLY_TYPE:
			for(int i=0;i<data.length;i++){
				if(data[i]>0){
					// An entry rises until it reaches starty, then scores 5 and is negated to
					// start fading.
					position[i][1]-=speedParm;
					if(position[i][1]<=GameMID.sc.ob.starty){
						GameMID.sc.ob.setScore(position[i][0], position[i][1], 5);
						data[i]=-data[i];
					}
				}else if(data[i]<0){
					data[i]-=100;
					// Value 7 goes -107, -207, -307, -407, -507 and is cleared on the fifth frame.
					// When the last live entry clears, the method returns at once.
					if(data[i]<-500){
						data[i]=0;
						eNum--;
						MainCanvas.menu.playSoundClick();
						if(eNum==0){
							return true;
						}
					}
				}
			}
			break;
		case CHONG_TYPE:
			for(int i=0;i<Vparm.size();i++){
				int[] d=(int[]) Vparm.elementAt(i);
				// These entries fade the same way but are removed after they drop below -600. The
				// i-- keeps the loop on the element that shifted into slot i.
				d[2]-=100;
				if(d[2]<-600){
					Vparm.removeElementAt(i);
					i--;
				}
			}
			// The effect ends only when no rows remain and every cleared cell has faded.
			if(Vparm.size()==0&&eNum==0){
				return true;
			}
			if(eNum>0){
				// data[3] counts 18 wind-up frames, and the charger starts moving from count 15.
				// The early return means no row is checked until the wind-up is over.
				if(data[3]<18){
					data[3]++;
					if(data[3]>=15){
						position[0][1]+=speedParm;
					}
					return false;
				}else{
					position[0][1]+=speedParm;
				}
			}
			// When the charger is one grid height past the last row it crossed, it advances one
			// row. With gridH 40 and speed 20, that is every second frame.
			if((position[0][1]-data[2])/GameMID.sc.ob.elementGridH>=1){
				data[2]+=GameMID.sc.ob.elementGridH;
				data[0]++;
				// The cleared cell goes into Vparm, and the assignment inside the initializer
				// snaps the charger to that row's y. Kind 1 clears the cells right, below and
				// diagonal; kind 2 clears those to the left. Both score 20, and a plain cell
				// scores 5.
				if(GameMID.sc.ob.isHaveElement(data[0], data[1])&&eNum>0){
					int[] d;
					if(GameMID.sc.ob.isFourBody(data[0], data[1])==1){
						d=new int[]{GameMID.sc.ob.startx+GameMID.sc.ob.elementGridW*data[1],
								position[0][1]=GameMID.sc.ob.starty+GameMID.sc.ob.elementGridH*(data[0]-GameMID.sc.ob.selectBuoy),
								-GameMID.sc.ob.gameData[data[0]][data[1]]};
						GameMID.sc.ob.setScore(d[0], d[1], 20);
						GameMID.sc.ob.gameData[data[0]][data[1]+1]=0;
						GameMID.sc.ob.gameData[data[0]+1][data[1]]=0;
						GameMID.sc.ob.gameData[data[0]+1][data[1]+1]=0;
					}else if(GameMID.sc.ob.isFourBody(data[0], data[1])==2){
						d=new int[]{GameMID.sc.ob.startx+GameMID.sc.ob.elementGridW*(data[1]-1),
								position[0][1]=GameMID.sc.ob.starty+GameMID.sc.ob.elementGridH*(data[0]-GameMID.sc.ob.selectBuoy),
								-GameMID.sc.ob.gameData[data[0]][data[1]-1]};
						GameMID.sc.ob.setScore(d[0], d[1], 20);
						GameMID.sc.ob.gameData[data[0]][data[1]-1]=0;
						GameMID.sc.ob.gameData[data[0]+1][data[1]]=0;
						GameMID.sc.ob.gameData[data[0]+1][data[1]-1]=0;
					}else{
						d=new int[]{GameMID.sc.ob.startx+GameMID.sc.ob.elementGridW*data[1],
								position[0][1]=GameMID.sc.ob.starty+GameMID.sc.ob.elementGridH*(data[0]-GameMID.sc.ob.selectBuoy),
								-GameMID.sc.ob.gameData[data[0]][data[1]]};
						GameMID.sc.ob.setScore(d[0], d[1], 5);
					}
					Vparm.addElement(d);
					GameMID.sc.ob.gameData[data[0]][data[1]]=0;
				}
				// A row is counted whether or not it held a cell.
				eNum--;
			}
			break;
		case BAO_TYPE:
			for(int i=1;i<data.length;i++){
				data[i]-=100;
			}
			speedParm++;
			// speedParm reaches 6 on the sixth call, so the bomb lasts six frames.
			if(speedParm>5){
				return true;
			}
			break;
		}
		return false;
	}
}
