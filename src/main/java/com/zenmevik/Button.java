/*
 * Models an on-screen rectangle with an id and decides what a tap on it does. Pads lay buttons out
 * with PlaceButtonInBounds, and touches reach OnClick and OnUnclick through the app. Each id, or
 * id range, maps to one action. The actions change the app's current Set and pack, toggle panels
 * and player flags, call activity actions for pages and purchases, and log Firebase events the
 * first time a level changes. The clicked flag links a press to its release. Ids 23 (play), 24 and
 * 26 (help) finish their work in OnUnclick. Erase, back and the rating stars start a
 * LongTouchManager on this button.
 */
package com.zenmevik;

import android.graphics.Color;
import android.os.Bundle;

import com.zenmevik.playableElements.Pad;
import com.zenmevik.tools.LongTouchManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Button {

	public boolean sensitive;
	public int id, state, tlcX, tlcY,w, h, floor;
	public static int figureClickedClr=Color.BLACK, figureClr= Color.BLACK;
	public int backgroundColor, figureColor;
	public int backgroundClickedColor, figureClickedColor;
	public int level;
	public LongTouchManager longTouchManager=null;
	public Pad pad;
	public boolean clicked=false;
	public MainActivity mainActivity;
	public boolean visible=true;
	public int value=0;
	public App app;
	public String data="October";
	public int touchW;
	public int touchH;
	public float weight=1;
	public Set currentSet;
	public FirebaseAnalytics mFirebaseAnalytics;


	public Button(){}

	/**
	 * Leaves colours and geometry at their defaults, so the caller must place the button before
	 * hit tests mean anything.
	 */
	public Button(int id, App app,Set currentSet, Pad pad, MainActivity mainActivity){
		this.id=id;
		this.value=0;
		this.level=1;
		this.app=app;
		this.pad=pad;
		this.mainActivity=mainActivity;
		this.currentSet=currentSet;
	}


	/**
	 * This constructor sets no mainActivity or currentSet, so it only suits buttons whose actions
	 * reach these through app.
	 */
	public Button(int id, App app, Pad pad){
		this.id=id;
		this.value=0;
		this.level=1;
		// The first pair of colours is overwritten right away: the final background is white and
		// the clicked background is the later hex value.
		this.backgroundColor=Color.parseColor("#d5f1ff");
		this.backgroundClickedColor=Color.parseColor("#75f1ff");
		this.backgroundColor=Color.WHITE;
		this.backgroundClickedColor=Color.parseColor("#49f7ff");
		this.figureColor=Color.BLACK;
		this.figureClickedColor=Color.WHITE;
		this.app=app;
		this.pad=pad;
	}

	/**
	 * Integer halving: a button at tlcX 10 with w 25 has its centre at 22.
	 */
	public int cX(){
		return tlcX+w/2;
	}
	public int cY(){
		return tlcY+h/2;
	}


	/**
	 * Strict comparisons leave the border itself outside the button.
	 */
	public boolean IsSpotted(float x, float y){
		boolean insideX= tlcX< x&& tlcX +w>x;
		boolean insideY= tlcY< y&& tlcY +h>y;
		return insideX&&insideY;
	}
	/**
	 * Splits the box into max equal columns and fills column position: x1 0, x2 300, max 3,
	 * position 1 gives mw 100, so tlcX is 100 and w is 100.
	 */
	public void PlaceButtonInBounds(float x1, float y1, float x2, float y2, int max, int position){
		float mw=(x2-x1)/max;
		tlcX=(int) (x1+mw*position);
		tlcY=(int) y1;
		w=(int) mw;
		h=(int) (y2-y1);
	}
	public boolean OnClick(float x, float y){


		if(visible&& IsSpotted(x, y)){






			// While the times-tables panel is open, a tap on any other button only closes the
			// panel and consumes the tap.
			if ( app.currentSet.currentPack.displayTimesTablesPanel ) {
				if (this.id != 45) {
					app.currentSet.currentPack.displayTimesTablesPanel = false;
					return true;
				}
			}


			// Id ranges: 0 to 9 enter figures, 10 to 14 pick a level star, 15 to 20 pick a pack,
			// and 40 to 44 are rating stars.
			if(id<10){
				FigureButtonOnClick();
			}
			if(id>9&&id<15){
				StarButtonOnClick();
			}
			if(id>14&&id<21){
				PackButtonOnClick();
			}

			switch (id){

				case 21:HoledStarButtonOnClick();break;
				case 22:TopStarButtonOnClick();break;
				// Erase and back act once now, then hand repeats to a LongTouchManager for a held
				// finger.
				case 28: currentSet.currentPack.currentGrid.EraseAction(); longTouchManager=new LongTouchManager(this); longTouchManager.start();break;

				case 30: pad.DisplayPacksSet(true);break;

				// The times-tables panel cannot be toggled on level 1, pack 1, position 0.
				case 45: if ( app.currentSet.currentPack.position!=0 || app.currentSet.currentPack.level!=1 || app.currentSet.currentPack.id!=1  )
					app.currentSet.currentPack.displayTimesTablesPanel=!app.currentSet.currentPack.displayTimesTablesPanel;  break;

				case 31: mainActivity.FacebookToolbarAction();  break;
				case 34: app.playerData.visibleChrono=!app.playerData.visibleChrono;  break;
				case 47: app.mainActivity.TwitterPage();  break;
				case 48: app.mainActivity.FacebookPage();  break;
				case 38:
					app.mainActivity.PurchaseItem("no_ads");
					;break;
				case 37:
					app.mainActivity.PurchaseItem("starred_levels");
					;break;
				case 46:app.currentSet.currentPack.displayRatePanel=false;

					app.currentSet.currentPack.displayJoinCommunityPanel=false;;break;

				case 27:pad.DisplayHelpSetButtons(true);currentSet.currentPack.currentGrid.cursorSite=null; break;
				case 29:currentSet.currentPack.currentGrid.BackAction();  longTouchManager=new LongTouchManager(this); longTouchManager.start();break;


				case 33:break;
				case 35: break;
				case 36:  pad.DisplayMainSet(); break;
				case 25:pad.DisplayHelpSetButtons(false); break;
				case 39: break;
				case 32:break;
				case 24: break;
				case 26:break;
				// Play stops the drawer's animation so its Animation thread ends. The grid change
				// itself waits for the release in OnUnclick.
				case 23: currentSet.currentPack.currentGrid.playClicked=true; app.drawer.animated=false;  app.currentSet.currentPack.displayRatePanel=false;  break;
			}
			if(id>39&&id<45){
				RateStarsButtonOnClick();
			}
			// Every handled tap flips clicked, and OnUnclick reads it.
			clicked=!clicked;
			return true;
		}
		else{
			return false;
		}

	}
	public boolean OnUnclick(float x, float y){
		if(visible){

			// Play is handled on release even when the finger has moved off the button, as long as
			// it was pressed.
			if(id==23){
				if(clicked){
					int packSize=20;
					switch (app.currentSet.currentPack.unlockState){
						case 2: packSize=30; break;
					}
					// Both indexes use position%packSize (30 when unlockState is 2, otherwise 20).
					currentSet.currentPack.consumedExpPoints.set(currentSet.currentPack.position%packSize, currentSet.currentPack.currentGrid.remainingExp  + currentSet.currentPack.consumedExpPoints.get(currentSet.currentPack.position%packSize));
					// The grid's remaining experience is added to the pack's slot before NewGrid
					// replaces the grid.
					currentSet.currentPack.NewGrid();
					clicked=false;
					currentSet.currentPack.currentGrid.playClicked=false;
					app.playerData.newLevel=false;
					currentSet.pad.DisplayMainSet();
					return true;
				}

			}
			// The help buttons act only when the finger is released over the same button that was
			// pressed. Figure help is also blocked while the solution is shown.
			if(IsSpotted(x, y)&&clicked){
				if(id==24&&!app.currentSet.currentPack.displaySolution){
					if(app.playerData.figureHelp>0)mainActivity.SetFigureHelp();

				}
				if(id==26&&app.playerData.solutionHelp>0){

					mainActivity.SetSolutionHelp();

				}

			}


		}
		// Every path except the play release returns false.
		return false;
	}
	public void PackButtonOnClick(){

			// Pack buttons 15 to 20 map to pack indexes 0 to 5, so id 16 selects pack 1.
			if(!currentSet.packList.get(id-15).locked){
				currentSet.currentPack=currentSet.packList.get(id-15);
			}else{
				// some locked packs stay unselectable depending on the level
				boolean unselectable=false;
				// On level 1 only id 17 stays blocked. On higher levels both 16 and 17 stay
				// blocked.
				if(level==1)
					if(id==17)unselectable=true;
				if(level>1)
					if(id==16)unselectable=true;
				if(level>1)
					if(id==17)unselectable=true;
				if(level==2)
					if(id==17)unselectable=true;
				if(!unselectable){
					currentSet.currentPack=currentSet.packList.get(id-15);
				}
			}


	}
	public void FigureButtonOnClick(){
		app.currentSet.currentPack.currentGrid.ValueAction(id);
	}
	public void StarButtonOnClick1(){

		// Id 10 is star level 1, which is set index 0.
		int starLevel=(id-10)+1;

		app.currentSet=app.setList.get(starLevel-1);
		app.currentSet.pad.DisplayPacksSet(false);
	}
	public void TopStarButtonOnClick(){
		// Cycles levels from 1 to 5: level 2 goes to 3, and level 5 wraps to 1.
		int nextLevel=app.currentSet.currentPack.level%5+1;
		int padId=app.currentSet.pad.id;
			app.currentSet=app.setList.get(nextLevel-1);
			// The change_level event is logged only before firstTransition is set, so at most once
			// per player data.
			if(!app.playerData.firstTransition){
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
				Bundle bundle = new Bundle();
				bundle.putInt("value", 1);
				mFirebaseAnalytics.logEvent("change_level",bundle);
			}
			app.playerData.firstTransition=true;
		// Pads 1 and 4 stay in game view and show play or the main set. Other pads return to the
		// pack list of the new set.
		if(padId==1||padId==4){
			if(app.currentSet.currentPack.currentGrid.complete)app.currentSet.pad.DisplayPlay();
			else{
				app.currentSet.pad.DisplayMainSet();
			}
		}

		else{
			app.currentSet.pad.DisplayPacksSet(false);
		}
	}
	public void HoledStarButtonOnClick(){
		// Pack index 2 minus id swaps packs: pack id 1 selects index 1, and id 2 selects index 0.
		app.currentSet.currentPack=app.currentSet.packList.get(2-app.currentSet.currentPack.id);
		if(app.currentSet.currentPack.currentGrid.complete)pad.DisplayPlay();
		else{
			pad.DisplayMainSet();
		}
		if(!app.playerData.secondTransition){
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
			Bundle bundle = new Bundle();
			bundle.putInt("value", 1);
			mFirebaseAnalytics.logEvent("change_level_2",bundle);
		}
		app.playerData.secondTransition=true;
	}
	public void StarButtonOnClick(){
		app.currentSet.pad.buttonsSet.get(32).clicked=true;
		int starLevel=(id-10)+1;
		int padId=app.currentSet.pad.id;
		// Compares the star's level with this button's level field. A different level counts as a
		// level change for analytics.
		if(id-10+1!=level){
			if(!app.playerData.firstTransition){
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
				Bundle bundle = new Bundle();
				bundle.putInt("value", 1);
				mFirebaseAnalytics.logEvent("change_level",bundle);
			}
			app.playerData.firstTransition=true;
		}
		// Tapping the current level's star while button 21 shows swaps packs within the set
		// instead of changing sets.
		if(id-10+1==level&&app.currentSet.pad.buttonsSet.get(21).visible){

			app.currentSet.currentPack=app.currentSet.packList.get(2-app.currentSet.currentPack.id);
			if(!app.playerData.secondTransition){
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
				Bundle bundle = new Bundle();
				bundle.putInt("value", 1);
				mFirebaseAnalytics.logEvent("change_level_2",bundle);
			}
			app.playerData.secondTransition=true;
		}

		else{
			app.currentSet=app.setList.get(starLevel-1);
		}

		app.currentSet.pad.buttonsSet.get(32).clicked=true;
			if(padId==1||padId==4){
				if(app.currentSet.currentPack.currentGrid.complete)app.currentSet.pad.DisplayPlay();
				else{
					app.currentSet.pad.DisplayMainSet();
				}
			}
			else{
				app.currentSet.pad.DisplayPacksSet(false);
			}

	}

	public void RateStarsButtonOnClick(){

		app.currentSet.pad.buttonsSet.get(32).clicked=true;
		// First clears all five rating stars, then marks 40 up to this id: tapping id 42 lights
		// 40, 41 and 42 with value 1.
		for (int k=40;k<45;k++){
			currentSet.pad.buttonsSet.get(k).clicked=false;
			currentSet.pad.buttonsSet.get(k).value=0;
			longTouchManager=null;
		}

		for (int k=40;k<id+1;k++){
			currentSet.pad.buttonsSet.get(k).clicked=true;
			currentSet.pad.buttonsSet.get(k).value=1;
		}
		longTouchManager=new LongTouchManager(this);
		longTouchManager.start();



	}



}
