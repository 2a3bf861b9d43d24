/*
 * Renders the whole game screen as a custom Android View and passes its touches to App. Each
 * onDraw pass first updates state (chronometers, one-time handling of a completed grid that picks
 * an interstitial, rate panel or community panel, animations, pad button labels), then paints
 * through DrawSet back to front. Sizes come from the canvas via ReturnH, and DrawGridShapeInRect
 * stores each site's cell size and corner for the site drawers that run after it. Paints, Rects
 * and the Path are shared scratch objects reset per use. onTouch forwards down and up events while
 * unpaused and invalidates the view.
 */
package com.zenmevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.zenmevik.playableElements.Grid;
import com.zenmevik.playableElements.gridElements.Chronometer;
import com.zenmevik.playableElements.gridElements.Site;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Drawer extends View implements View.OnTouchListener {
	App app = null;
	/**
	 * True while the completion animation runs. StartAnimation sets it, and onDraw clears it once
	 * the current grid is no longer complete. While it is true, onDraw skips marking or unmarking
	 * segments, and DrawSet draws the animation layer.
	 */
	boolean animated = false;
	/**
	 * Recomputed on every DrawAnimation call as the opposite of playerData.newLevel. DrawSnow
	 * reads it to choose between a colour keyed to each flake's value and a random colour per
	 * frame.
	 */
	public boolean regularRain = false;
	
	/**
	 * Scratch label for DrawQuestionMarkButton, holding either "x" plus the help count or the
	 * no-help text. It is overwritten on every call, so its value between frames is just the last
	 * one drawn.
	 */
	public String text;
	/**
	 * These strings are scratch buffers that the draw methods overwrite each frame (DrawTopText,
	 * DrawGARAM, DrawNoAds, DrawPackButton and the panels). None of them is read before being
	 * assigned in the same call, so they hold no state that carries over between frames.
	 */
	public String chrono;
	public String displayedExp;
    public String exp;
    public String month;
    public String time;
    public String str;
    public String str1;
    public String str2;
    
    /**
     * Reusable geometry objects that save allocating inside onDraw. Every method that borrows one
     * sets or resets it before drawing. Any value kept in them is lost on the next call that
     * shares the same object, for example DrawRect and DrawBackground both use globalRect.
     */
    private Path globalPath = new Path();
    private Rect globalRect = new Rect();
    private Rect boundRect = new Rect();
    private Rect siteRect = new Rect();
    private Rect rectBorder = new Rect();
    private Rect magicRect = new Rect();
    
    /**
     * Feeds DrawSnow, which draws one random index from 0 to 9 for every flake on every frame.
     * Non-regular flakes therefore get a new colour each time they are painted.
     */
    public Random rand = new Random();
    
    /**
     * One-shot request checked at the end of onDraw, after the frame is painted. It is cleared at
     * once and the game is paused while an interstitial is shown. If no ad is loaded, the pause is
     * lifted again in the same pass.
     */
    public boolean adTrigger = false;
    /**
     * Gate for the completion animation. The no-ad branch of the completion handling in onDraw
     * sets it, and the check after that block clears it as it calls StartAnimation, so each time
     * it is raised the animation starts once.
     */
    public boolean adJustDisplayed = false;

    /**
     * Fill colour for the screen and both pad areas. It is also used as the letter colour on the
     * grey community and share squares, so the glyphs look cut out of the square.
     */
    public int bgColor = Color.parseColor("#f8f8f8");
    public int bgClickedColor = Color.parseColor("#75f1ff");
    /**
     * Created and started in onDraw when a completed grid qualifies for an interstitial, with
     * launched set before start(). It is set back to null when the completion animation is
     * started.
     */
    public AdLauncher adLauncher = null;
    /**
     * Highlight colour read at draw time by every blinking element (help sites, tutorial buttons,
     * eraser, play, the star button). It is public so that code outside this class can change it
     * between frames.
     */
    public int blinkingYellow = Color.parseColor("#ffff00");
    /**
     * Tutorial cue flags. Each one turns a particular button yellow when it is set and the game is
     * not paused. If any of them is set, onDraw starts the tutorial animation, and it drops the
     * animation only once all of them and HelpSpotted are false.
     */
    public boolean showLevelTransition = false;
    public boolean showEraser = false;
    public boolean showPlay = false;
    public boolean showRate = false;
    public boolean showStarPlus = false;
    

	/**
	 * Letters of the level-up banner. DrawAnimation clears and refills it on every frame, so it
	 * only holds the text for the level being shown.
	 */
	public List<String> levelAnim = new ArrayList<String>();
	public RatePanelDisplayer ratePanelDisplayer = null;
	public JoinCommunityPanelDisplayer joinCommunityPanelDisplayer = null;
	/**
	 * Completion animation. It is non-null only between StartAnimation and the next frame in which
	 * the grid is incomplete. DrawAnimation reads its startTime and snowFlakes.
	 */
	Animation animation;
	/**
	 * Active while help cues are showing. DrawGridShapeInRect uses blinking colours only when this
	 * is non-null, and tutorialAnimated prevents a second one from being started on each frame.
	 */
	public TutorialAnimation tutorialAnimation;
	public boolean tutorialAnimated;
   
    
    /**
     * One Paint for each kind of shape, allocated in the constructor and reused. Each draw method
     * sets colour, style and stroke before it draws. Typeface, however, is only changed when a
     * bold or italic flag asks for it, so the previous setting carries over on the shared text
     * paints.
     */
    public Paint globalPainter;
    private Paint figurePainter;
    private Paint rectBorderPainter;
    private Paint drawRectBorderPainter; 
    private Paint drawRectPainter; 
    private Paint drawBackGroundPainter; 
    private Paint drawPadBackGroundPainter; 
    private Paint drawTopPadBackGroundPainter; 
    private Paint drawGridShapeInRectPainter; 
    private Paint shortLinePainter; 
    private Paint drawStarPainter; 
    private Paint drawRubberPainter;
    private Paint drawbackArrowPainter;
    private Paint drawMagicIconPainter; 
    private Paint drawTrianglePainter; 
    private Paint drawReverseTrianglePainter; 
    private Paint drawCharPainter; 
    private Paint drawTextPainter;

	/**
	 * Keeps the App reference that every draw step reads from and allocates all the painters up
	 * front. Nothing here depends on canvas size; all layout is worked out per frame in onDraw.
	 */
	public Drawer(Context context, App app) {
		super(context);     
		this.app = app;
		regularRain = false;
        this.globalPainter = new Paint();
        figurePainter = new Paint();
        rectBorderPainter = new Paint();
        drawRectBorderPainter = new Paint();
        drawRectPainter = new Paint();
        drawBackGroundPainter = new Paint();
        drawPadBackGroundPainter = new Paint();
        drawTopPadBackGroundPainter = new Paint();
        drawGridShapeInRectPainter = new Paint(); 
        shortLinePainter = new Paint(); 
        drawStarPainter = new Paint(); 
        drawRubberPainter = new Paint();
        drawbackArrowPainter = new Paint();
        drawMagicIconPainter = new Paint(); 
        drawTrianglePainter = new Paint(); 
        drawReverseTrianglePainter = new Paint(); 
        drawCharPainter = new Paint(); 
        drawTextPainter = new Paint();
        adJustDisplayed = false;

	} 
	/**
	 * Does the same setup as the other constructor. The extra int parameter is not read.
	 */
	public Drawer(Context context, App app, int version) {
		super(context);
		this.app = app;
		regularRain = false;
        this.globalPainter = new Paint();
        figurePainter = new Paint();
        rectBorderPainter = new Paint();
        drawRectBorderPainter = new Paint();
        drawRectPainter = new Paint();
        drawBackGroundPainter = new Paint();
        drawPadBackGroundPainter = new Paint();
        drawTopPadBackGroundPainter = new Paint();
        drawGridShapeInRectPainter = new Paint(); 
        shortLinePainter = new Paint(); 
        drawStarPainter = new Paint(); 
        drawRubberPainter = new Paint();
        drawbackArrowPainter = new Paint();
        drawMagicIconPainter = new Paint(); 
        drawTrianglePainter = new Paint(); 
        drawReverseTrianglePainter = new Paint(); 
        drawCharPainter = new Paint(); 
        drawTextPainter = new Paint(); 
	} 
	
	/**
	 * Each frame mutates game state (chronometers, completion handling, flags, pad button data)
	 * before any painting. The drawing therefore reflects the state as it stands after these
	 * updates.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		
		// Makes the toolbar visible again on every pass, before the checks below can switch parts
		// of the pad to other states.
		app.currentSet.pad.ShowToolBar();
		
		// Stops the chronometers of packs 0 and 1 in all five sets, so at most the current grid's
		// clock runs afterwards. App needs at least five sets, each with at least two packs, or
		// get() throws.
		for(int index = 0; index < 5; index++) {
			app.setList.get(index).packList.get(0).currentGrid.chrono.Stop();
			app.setList.get(index).packList.get(1).currentGrid.chrono.Stop();
		}
	    // Restarts the current clock only when the grid is unfinished and was stopped, which is
	    // the case after the loop above. A finished grid keeps its clock stopped, and pause
	    // overrides both below.
	    if((app.currentSet.currentPack.currentGrid.complete == false) && app.currentSet.currentPack.currentGrid.chrono.stopped == true) {
	    	app.currentSet.currentPack.currentGrid.chrono.Start();
	    }
	    else if(app.currentSet.currentPack.currentGrid.complete == true) {
	    	app.currentSet.currentPack.currentGrid.chrono.Stop();
	    }
	    if(app.pause == true) {
	    	app.currentSet.currentPack.currentGrid.chrono.Stop();
	    }
	    
	    // A finished grid shows the pad's play state on every frame, not only on the frame in
	    // which it completes.
	    if(app.currentSet.currentPack.currentGrid.complete == true) {
	    	app.currentSet.pad.DisplayPlay();
	    }
	    
	    // Runs once per completion: justComplete is reset a few lines below, so later frames skip
	    // the ad and panel choice even though complete stays true.
	    if(app.currentSet.currentPack.currentGrid.complete == true && app.currentSet.currentPack.currentGrid.justComplete == true) { 
			// Refreshes player info first, because the newLevel flag read here and in the ad
			// condition comes from this call. A new level also gives one more figure hint.
			app.playerData.SetPlayerInfo();
			if (app.playerData.newLevel == true) {
				app.currentSet.currentPack.newLevel = true;
				app.playerData.figureHelp+=1;
			} 
			// Marks button 32 as clicked, which makes DrawGARAM switch from the title text to the
			// level and experience lines.
			app.currentSet.pad.buttonsSet.get(32).clicked = true;
			app.currentSet.currentPack.currentGrid.justComplete = false;
			// Adds up pack-0 and pack-1 positions across the five sets. Their total decides when
			// the rate panel takes the place of an ad: for example classic 12 plus times tables 7
			// gives 19, and 19 % 10 == 9 triggers the rate case when the game is unrated and
			// online.
			int sumClassic = app.setList.get(0).packList.get(0).position + app.setList.get(1).packList.get(0).position + app.setList.get(2).packList.get(0).position + app.setList.get(3).packList.get(0).position + app.setList.get(4).packList.get(0).position;
			int sumTimesTables = app.setList.get(0).packList.get(1).position + app.setList.get(1).packList.get(1).position + app.setList.get(2).packList.get(1).position + app.setList.get(3).packList.get(1).position + app.setList.get(4).packList.get(1).position;
			// An interstitial needs all of the following: the solution was not forced, ads are not
			// disabled, there is no new level, an ad is loaded, and either classic progress is
			// above 1 or the player level is above 2. The clause at the end excludes the
			// rate-panel case, so the two never happen in the same completion.
			if (app.currentSet.currentPack.currentGrid.forcedSolution == false && app.playerData.noAds == false && app.playerData.newLevel == false  && app.mainActivity.mInterstitialAd.isLoaded() 
				  	    && (((sumClassic) > 1) || (app.playerData.level > 2)) && !(app.rated == false && (sumClassic + sumTimesTables)%10 == 9 && app.mainActivity.IsConnected() == true)) {
			    //Interstitial.
				adLauncher = new AdLauncher(app);
				adLauncher.launched = true;
				adLauncher.start();
			}
			else {
				// No ad in this completion, so the animation gate is opened right away. The rate
				// panel is tried first; only if it does not apply is the community panel offered.
				adJustDisplayed = true;
				if (app.rated == false && (sumClassic + sumTimesTables)%10 == 9 && app.mainActivity.IsConnected() == true) {
					ratePanelDisplayer = new RatePanelDisplayer(app);
				}
				else if (app.playerData.newLevel == true && ((app.playerData.level > 12 && app.playerData.communityPanelShown == false) || app.playerData.level == 17)) {	
					// Shown on a new level above 12 if it has not been shown yet, and on level 17
					// regardless of that flag. Setting communityPanelShown prevents a repeat at
					// levels 13 to 16 and above 17.
					joinCommunityPanelDisplayer = new JoinCommunityPanelDisplayer(app);
					app.playerData.communityPanelShown = true;
					app.mainActivity.ShownCommunityPanelEvent();
				}
			}
	    }
	    
	    // Starts the completion animation at most once: it requires that no animation exists yet,
	    // and it clears adJustDisplayed. Forced solutions never get the animation.
	    if (app.currentSet.currentPack.currentGrid.complete == true && animation == null && app.currentSet.currentPack.currentGrid.forcedSolution == false && adJustDisplayed == true) {
	    	adJustDisplayed = false;
	    	adLauncher = null;
    		StartAnimation();
	    }

	    // Returning to an unfinished grid discards the old animation, so the next completion can
	    // start a fresh one.
	    if (app.currentSet.currentPack.currentGrid.complete == false) {
	    	animation = null;
	    	animated = false;
	    }
	    
	    // A tutorial animation starts when any help or cue flag is raised, none is running yet,
	    // and the game is not paused. While paused with a cue still raised, neither branch runs
	    // and the current animation is left as it is.
	    if((app.currentSet.currentPack.currentGrid.HelpSpotted() == true  || showEraser == true || showLevelTransition == true || showPlay == true || showRate == true || showStarPlus == true) && tutorialAnimated == false && app.pause == false) {
	    	this.StartTutorialAnimation();
	    }
	    else if(app.currentSet.currentPack.currentGrid.HelpSpotted() == false  && showEraser == false && showLevelTransition == false && showPlay == false && showRate == false && showStarPlus == false){
	    	// Dropped only after every cue has cleared, so tutorialAnimation becomes null and
	    	// DrawGridShapeInRect goes back to plain white cells.
	    	tutorialAnimation = null;
	    	tutorialAnimated = false;
	    }
	    
    	// Button 34 shows the current pack's month and its one-based position; position 41 is
    	// displayed as 42. Buttons 15 and 16 get the same data for packs 0 and 1.
    	app.currentSet.pad.buttonsSet.get(34).value = app.currentSet.currentPack.position+1;
		app.currentSet.pad.buttonsSet.get(34).data = app.currentSet.currentPack.month;
		for (int index = 0; index < 2; index++) {
			app.currentSet.pad.buttonsSet.get(15+index).data = app.currentSet.packList.get(index).month;
			app.currentSet.pad.buttonsSet.get(15+index).value = app.currentSet.packList.get(index).position + 1;
		}
		// Marks the pack button that matches the current pack id; pack id 1 maps to button 15.
		app.currentSet.pad.buttonsSet.get(14+app.currentSet.currentPack.id).clicked = true;
		
	    // Segment marks are rebuilt on every frame except during the completion animation. Pad id
	    // 3 removes them and any other pad adds them.
	    if(animated == false) {
	    	if (app.currentSet.pad.id == 3) {
	    		app.currentSet.currentPack.currentGrid.UnmarkSegments();
	    	}
	    	else {
	    		app.currentSet.currentPack.currentGrid.MarkSegments();
	    	}
	    }
	    // Pad state is brought up to date before DrawSet, which then places and paints the buttons
	    // from that state.
	    app.currentSet.UpdatePad();
	    this.DrawSet(app.currentSet, canvas);
	    
	    // Handled after painting, so the finished frame is on screen before the interstitial is
	    // shown.
	    if(adTrigger == true) {
	    	adTrigger = false;
	    	app.pause = true;
	    	if (app.mainActivity.mInterstitialAd.isLoaded()) {
	    		app.mainActivity.mInterstitialAd.show();
	    	}
	    	else {
	    		app.pause = false;
	    	}
	    	
	    }
	    
	}

	/**
	 * Paints back to front: background, grid, buttons 10 to 14, animation, then pad backgrounds.
	 * The pads are opaque, so falling animation text disappears behind them. After that come the
	 * bottom strip, the panels, and last every other visible button on top.
	 */
	public void DrawSet(Set set, Canvas canvas) {
		// Pad height h, worked out once per frame. With a 1080x1920 canvas, ReturnH returns 534,
		// which is used below for the grid box and the pads.
		int hPixel = ReturnH(canvas);
		// Button positions and sizes must be set before any DrawButton call, because every button
		// drawer reads tlcX, tlcY, w and h.
		set.pad.PlaceAllButtons(canvas);

		this.DrawBackground(canvas, bgColor); 
		this.DrawGrid(app.currentSet.currentPack.currentGrid, canvas, hPixel);
		
		// Buttons 10 to 14 are drawn before the animation and the pad backgrounds, so both are
		// painted over them. The final loop skips these indices so they are not drawn twice.
		for(int index = 10; index < 15; index++) {
			if(set.pad.buttonsSet.get(index).visible == true) {
				this.DrawButton(canvas, set.pad.buttonsSet.get(index));
			}
		}
		if(animation != null && animated == true) {
			DrawAnimation(canvas);
		} 
		
		// Top pad height is 95% of h/3: (19*534/3)/20 = 169 for h=534. It stops just short of the
		// grid box, which starts at border + h/3.
		this.DrawTopPadBackground(canvas, (19*hPixel/3)/20, bgColor);
		// Bottom pad height is 2h/3 (356 for h=534). The grid box in DrawGrid ends exactly border
		// pixels above this pad.
		this.DrawPadBackground(canvas, 2*hPixel/3, bgColor);
		
		// While the grid is unfinished, a white strip covering four fifths of the width is drawn
		// on the lowest h/3 of the screen. At 1080x1920 that is x 0 to 864, y 1742 to 1920.
		if(app.currentSet.currentPack.currentGrid.complete == false) {
			this.DrawRectBorder(canvas, 0, canvas.getHeight()-hPixel/3, canvas.getWidth()/5*4, hPixel/3, 1, Color.WHITE);
		}
		
		// Panels are drawn after the pads and before the main button pass, so the panel's own
		// buttons sit on top of the coloured band.
		if(app.currentSet.currentPack.displayRatePanel == true) {
			DrawRatePanel(canvas);
		}
		if(app.currentSet.currentPack.displayJoinCommunityPanel == true) {
			DrawJoinCommunityPanel(canvas);
		}
		if(app.currentSet.currentPack.displayTimesTablesPanel == true) {
			DrawTimesTable(canvas);
		}
		
		// Draws every visible button except 10 to 14, in list order, so buttons later in the list
		// cover earlier ones where they overlap.
		for(int index = 0; index < set.pad.buttonsSet.size(); index++) {
			if(set.pad.buttonsSet.get(index).visible == true) {
				if(index != 10 && index != 11 && index != 12 && index != 13 && index != 14) {
				this.DrawButton(canvas, set.pad.buttonsSet.get(index));
				}
			}
		}
		
		
	}

	/**
	 * Fits the grid into a box inset by width/50 between the pads. It draws operators first, then
	 * figures, then the cursor. Nothing is drawn on the cells when playClicked is set.
	 */
	public void DrawGrid(Grid grid, Canvas canvas, int hPixel) {
		
		int border = 0;
		border = canvas.getWidth()/50;
		// Box for 1080x1920 with h=534: border 21, so left 21, top 199, right 1059, bottom
		// 1920-21-534+178 = 1543.
		boundRect.set(border, border + hPixel/3, canvas.getWidth()-border, canvas.getHeight()-border-hPixel+hPixel/3);
		DrawGridShapeInRect(canvas, grid, boundRect);
		
		// Operators are all drawn before any figure, so figures in neighbouring cells paint over
		// operator strokes where they meet.
		if (grid.playClicked == false) {
			for(int index = 0; index < grid.siteList.size(); index++) {
				DrawSiteOperators(canvas, grid.siteList.get(index), Color.BLACK, Color.BLACK);
			}
			for(int index = 0; index < grid.siteList.size(); index++) {
				// In solution view, only primitive sites keep their digit. Every other site shows
				// a grey "?" centred in its cell.
				if(app.currentSet.currentPack.displaySolution == false) {
					this.DrawSiteFigure(canvas, grid.siteList.get(index), true);
				}
				
				else {
					if (grid.siteList.get(index).primitive == true) {
						this.DrawSiteFigure(canvas, grid.siteList.get(index), true);
					}
					else {
						this.DrawChar(canvas, grid.siteList.get(index).tlcX + grid.siteList.get(index).c*0.5f, grid.siteList.get(index).tlcY + grid.siteList.get(index).c*0.5f, 
									  grid.siteList.get(index).c, Color.GRAY, "?", true, true);
					}
				}
			} 
			// The cursor cell is overpainted with a filled square and its candidates are drawn
			// again in white, so it stands out from the grey candidates drawn in the loop.
			if(grid.cursorSite != null) {
				DrawCursor(canvas, grid.cursorSite, Color.parseColor("#45f1ff")); 
				DrawCursorSiteFigure(canvas, grid.cursorSite, true); 
			}
		} 		
	}  
	
	/**
	 * Draws the operator on a site's right edge (hOp) and on its bottom edge (vOp). Codes: 0 none,
	 * 1 equals, 2 plus, 3 times, 4 minus. Any other code draws nothing.
	 */
	public void DrawSiteOperators(Canvas canvas, Site site, int horizontalOpColor, int verticalOpColor) {
		 
		// The horizontal operator is centred at (tlcX + c, tlcY + c/2), the midpoint of the right
		// edge. With c=148 it sits 148 px right of the corner and 74 px down.
		switch (site.hOp) { 
		   case 0: break;   
		   case 1: this.DrawEqual(canvas, site.tlcX + site.c, site.tlcY + 0.5f*site.c, site.c, 0.29f, 0.05f, horizontalOpColor); break;  
		   case 2: this.DrawPlus(canvas, site.tlcX + site.c, site.tlcY + 0.5f*site.c, site.c, 0.29f, 0.05f, horizontalOpColor); break;  
		   case 3: this.DrawTimes(canvas, site.tlcX + site.c, site.tlcY + 0.5f*site.c, site.c, 0.29f, 0.05f, horizontalOpColor); break;  
		   case 4: this.DrawMinus(canvas, site.tlcX + site.c, site.tlcY + 0.5f*site.c, site.c, 0.29f, 0.05f, horizontalOpColor); break;  
		}
		
		// The vertical operator is centred at (tlcX + c/2, tlcY + c), the midpoint of the bottom
		// edge, shared with the site below.
		switch (site.vOp) { 
		   case 0: break;   
		   case 1: this.DrawEqual(canvas, site.tlcX + 0.5f*site.c, site.tlcY + site.c, site.c, 0.29f, 0.05f, verticalOpColor); break;  
		   case 2: this.DrawPlus(canvas, site.tlcX + 0.5f*site.c, site.tlcY + site.c, site.c, 0.29f, 0.05f, verticalOpColor); break;  
		   case 3: this.DrawTimes(canvas, site.tlcX + 0.5f*site.c, site.tlcY + site.c, site.c, 0.29f, 0.05f, verticalOpColor); break;  
		   case 4: this.DrawMinus(canvas, site.tlcX + 0.5f*site.c, site.tlcY + site.c, site.c, 0.29f, 0.05f, verticalOpColor); break;  
		} 
	     
	}
	
	/**
	 * A given value, or any site once the grid is complete, shows one black digit. Otherwise it
	 * shows the candidates: several as a small grey grid, one as a full-size grey digit, none as
	 * nothing or a help "?".
	 */
	public void DrawSiteFigure(Canvas canvas, Site site, boolean draft) {	
		// Once the grid is complete, non-primitive sites show site.value instead of their
		// candidates.
		if(site.primitive == true || app.currentSet.currentPack.currentGrid.complete == true) {
			this.DrawFigure(canvas, site.tlcX + 0.5f*site.c, site.tlcY + 0.5f*site.c, site.c, site.value, Color.BLACK);
		}
		else {
			// draft selects orderedStrains instead of strains. Every caller shown passes true.
			List<Integer> strains =  site.strains;
			if (draft == true) {
				strains = site.orderedStrains;
			}	
			// Layout switches at 7 candidates: 2 to 6 use a 2x3 block and 7 or more use 3x3. The
			// loop stops at 9, so any candidates past the ninth are not drawn.
			if(strains.size() > 1) {		
				for(int index = 0; index < strains.size() && index < 9; index++) {
					if (strains.size() < 7) {
						this.DrawSmallFigure(canvas, 2, 3, site.tlcX + 0.5f*site.c, site.tlcY + 0.5f*site.c, (int)(0.67f*site.c), strains.get(index), Color.GRAY, index);
					
					}
					else {
						this.DrawSmallFigure(canvas, 3, 3, site.tlcX + 0.5f*site.c, site.tlcY + 0.5f*site.c, (int)(0.67f*site.c), strains.get(index), Color.GRAY, index);

					}
				}
			}
			else if (strains.size() == 1){
				this.DrawFigure(canvas, site.tlcX + 0.5f*site.c, site.tlcY + 0.5f*site.c, site.c, strains.get(0), Color.GRAY);
			}
			// The white "?" appears only on help sites with no value and at most one candidate, so
			// it never covers a candidate grid.
			if (site.help == true && site.Value() == -1 && strains.size() < 2) {
				this.DrawChar(canvas, site.tlcX + 0.5f*site.c, site.tlcY + 0.5f*site.c, site.c, Color.WHITE, "?", true, true);
			} 
		}
	}
	
	/**
	 * Same candidate layout as DrawSiteFigure but white, for painting over the cursor square.
	 * Primitive sites draw nothing here, because their black digit from the first pass stays
	 * visible.
	 */
	public void DrawCursorSiteFigure(Canvas canvas, Site site, boolean draft) {	
		if(site.primitive == false) {
			List<Integer> strains =  site.strains;
			if (draft == true) {
				strains = site.orderedStrains;
			}
			if(strains.size() > 1) {
				for(int index = 0; index < strains.size() && index < 9; index++) {
					if (strains.size() < 7) {
						this.DrawSmallFigure(canvas, 2, 3, site.tlcX + 0.5f*site.c, site.tlcY + 0.5f*site.c, (int)(0.67f*site.c), strains.get(index), Color.WHITE, index);
					}
					else {
						this.DrawSmallFigure(canvas, 3, 3, site.tlcX + 0.5f*site.c, site.tlcY + 0.5f*site.c, (int)(0.67f*site.c), strains.get(index), Color.WHITE, index);
					}
				}
			}
			else if (strains.size() == 1){
				this.DrawFigure(canvas, site.tlcX + 0.5f*site.c, site.tlcY + 0.5f*site.c, site.c, strains.get(0), Color.WHITE);
			}
		}
	}
	
	/**
	 * The cursor square is 70% of the cell and centred on it. With c=148 that is (int)103.6 = 103
	 * wide, placed at ±51 px around the centre.
	 */
	public void DrawCursor(Canvas canvas, Site site, int colorId) {
		this.DrawRect(canvas, site.tlcX+site.c/2, site.tlcY+site.c/2, (int)(0.7f*site.c), (int)(0.7f*site.c), colorId);
	}
	
	/**
	 * Places the baseline so a digit of text size 0.8*s sits roughly centred on (xCenter,
	 * yCenter).
	 */
	public void DrawFigure(Canvas canvas, float xCenter, float yCenter, int siteSize, int figure, int color) {
		
		float size = siteSize;
		// The offsets reduce to 0.27s and 0.77s. Together with the -0.5s below, the text starts at
		// xCenter - 0.23s with its baseline at yCenter + 0.27s. For s=148 that is 34 px left and
		// 40 px below the centre, at text size 118.
		float xOffset = 0.5f*size - 0.5f*size + 0.27f*size;
		float yOffset = 0.5f*size + 0.5f*size - 0.23f*size;
		
		figurePainter.setAntiAlias(true);
		figurePainter.setColor(color);
		figurePainter.setTypeface(Typeface.create("Arial", Typeface.BOLD));
		figurePainter.setTextSize((int)(0.8f*size)); 
		
		String text = Integer.toString(figure);
		// Text size is 80% of siteSize and is truncated to int before it is set.
		canvas.drawText(text, xCenter+xOffset-size*0.5f, yCenter+yOffset-size*0.5f, figurePainter);
	}
	/**
	 * Variant for times-table cells. A value counts as one digit at 9 or below; a one-digit value
	 * gets a leading space and a fixed 17 px offset, while larger values are shifted by 0.13*size.
	 */
	public void DrawTimesTableFigure(Canvas canvas, float xCenter, float yCenter, int siteSize, int figure, int color) {
		
		float size = siteSize;
		// Counts up to two digits. The table only reaches 81 (9x9), so two is enough for every
		// value it passes.
		int digitNumber = 1;
		if (figure > 9) { digitNumber++; }
		
		float xOffset = 0;
		float yOffset = 0.5f*size + 0.5f*size - 0.23f*size;
		float textSize = 0.65f*size;
		// Both branches keep textSize at 65% of the cell. Only the horizontal offset differs by
		// digit count.
		if (digitNumber == 1) {
			textSize = 0.65f*size;
			xOffset = 0.5f*size - 0.5f*size + 17;
		}
		else {
			xOffset = 0.5f*size - 0.5f*size + 0.13f*size;
		}
		
		figurePainter.setAntiAlias(true);
		figurePainter.setColor(color); 
		figurePainter.setTypeface(Typeface.create("Arial", Typeface.BOLD)); 
		figurePainter.setTextSize((int)(textSize)); 
		
		String text = Integer.toString(figure);
		// The leading space shifts a single digit right by one space width, on top of the 17 px
		// offset, to centre it in the cell.
		if(digitNumber == 1) {
			text = " " + text;
		}
		
		canvas.drawText(text, xCenter+xOffset-size*0.5f, yCenter+yOffset-size*0.5f, figurePainter);
	}
	
	/**
	 * Lays candidate currentPosition out in a rows x columns block filling parentSize, reading
	 * left to right then top to bottom. Position 4 in a 2x3 block is row 1, column 1.
	 */
	public void DrawSmallFigure(Canvas canvas, int rowNumber, int columnNumber, float xParent, float yParent, int parentSize, int figure, int color, int currentPosition) {
		// Integer division and modulo give the row and column. For 3 columns, position 7 is row 2,
		// column 1.
		int verticalPosition = currentPosition/columnNumber;
		int horizontalPosition = currentPosition%columnNumber;
		int siteWidth = parentSize/columnNumber;
		int siteHeight = parentSize/rowNumber;
		int size = parentSize/rowNumber;
		// Uses the cell width as the glyph size when cells are much wider than they are tall
		// (height*3 < width*2). For the 2x3 and 3x3 blocks used here this never holds.
		if(siteHeight*3 < siteWidth*2) {
			size = siteWidth;
		}
		// The 3x3 case (3+3 == 6) enlarges the glyph by 1.5. With parentSize 99, cells are 33 px
		// and the glyph grows to 49.
		if(rowNumber + columnNumber == 6) {
			size = (int)(size*1.5f);
		}
		
		// The 2x3 case (2*3 == 6) enlarges by 1.2 instead. With parentSize 99, cells are 33x49 and
		// the glyph is 58, centred on the cell; position 4 lands on (xParent, yParent+24).
		if (rowNumber*columnNumber == 6) {
			this.DrawFigure(canvas, xParent - 0.5f*parentSize + horizontalPosition*siteWidth + 0.5f*siteWidth,
					yParent - 0.5f*parentSize + verticalPosition*siteHeight + 0.5f*siteHeight, (int)(size*1.2f), figure, color);
		}
		else {
			this.DrawFigure(canvas, xParent - 0.5f*parentSize + horizontalPosition*siteWidth + 0.5f*siteWidth,
					yParent - 0.5f*parentSize + verticalPosition*siteHeight + 0.5f*siteHeight, size, figure, color);
		}
	}
	
	/**
	 * Fills the rectangle and then strokes a grey outline. The stroke is centred on the edge, so
	 * half of borderWidth falls outside the given bounds.
	 */
	public void DrawRectBorder(Canvas canvas, int left, int top, int w, int h, int borderWidth, int backgroundColor) {
		Paint paint = rectBorderPainter;
		Rect rect = rectBorder;
		
		rect.set(left, top, left + w, top + h);
		paint.setStyle(Style.FILL);
		paint.setColor(backgroundColor);
		canvas.drawRect(rect, paint);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(borderWidth);
		canvas.drawRect(rect, paint);
	}

	/**
	 * Same as the overload above, but the outline colour is passed in. Used with an equal fill and
	 * border colour to draw plain bands.
	 */
	public void DrawRectBorder(Canvas canvas, int left, int top, int w, int h, int borderWidth, int backgroundColor, int borderColor) {
		Paint paint = rectBorderPainter;
		Rect rect = rectBorder;
		
		rect.set(left, top, left + w, top + h);
		paint.setStyle(Style.FILL);
		paint.setColor(backgroundColor);
		canvas.drawRect(rect, paint);
		paint.setStyle(Style.STROKE);
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		canvas.drawRect(rect, paint);
	}
	
	/**
	 * Centres a w x h box on the point. Odd sizes lose one pixel from integer halving: w=95 gives
	 * ±47, so the box is 94 wide.
	 */
	public void DrawRectBorderCenter(Canvas canvas, int xCenter, int yCenter, int w, int h, int borderWidth, int backgroundColor, int borderColor) {		
		Rect rect = rectBorder;
		// Writes the shared rectBorder, the same object DrawRectBorder uses. Both finish drawing
		// before they return, so one never sees the other's bounds.
		rect.set(xCenter-w/2, yCenter-h/2, xCenter+w/2, yCenter+h/2);
		
		Paint paint = drawRectBorderPainter;
		paint.setColor(backgroundColor);
		paint.setStyle(Style.FILL);
		canvas.drawRect(rect, paint);
		paint.setStyle(Style.STROKE);
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		canvas.drawRect(rect, paint);
	}
	
	/**
	 * Filled box with no outline, centred the same way as DrawRectBorderCenter and with the same
	 * one-pixel loss on odd sizes.
	 */
	public void DrawRect(Canvas canvas, int xCenter, int yCenter, int w, int h, int colorId) {		
		Rect rect = globalRect;
		rect.set(xCenter-w/2, yCenter-h/2, xCenter+w/2, yCenter+h/2);
		
		Paint paint = drawRectPainter;
		paint.setColor(colorId);
		paint.setStyle(Style.FILL);
		canvas.drawRect(rect, paint);
	}
	
	/**
	 * Full-canvas fill. Painted first in DrawSet so it covers the previous frame.
	 */
	public void DrawBackground(Canvas canvas, int colorId) {		
		Rect rect = globalRect;
		rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
		
		Paint paint = drawBackGroundPainter;
		paint.setColor(colorId);
		paint.setStyle(Style.FILL);
		canvas.drawRect(rect, paint);
	}	
	
	/**
	 * Fills the bottom hPad pixels across the full width.
	 */
	public void DrawPadBackground(Canvas canvas, int hPad, int colorId) {		
		Rect rect = globalRect;
		rect.set(0, canvas.getHeight() - hPad, canvas.getWidth(), canvas.getHeight());	
		
		Paint paint = drawPadBackGroundPainter;
		paint.setColor(colorId);
		paint.setStyle(Style.FILL);
		canvas.drawRect(rect, paint);
	}
	
	public void DrawTopPadBackground(Canvas canvas, int hTopPad, int colorId) {		
		Rect rect = globalRect;
		// Starts 3 px beyond the left, top and right edges and runs down to hTopPad.
		rect.set(-3, -3, canvas.getWidth()+3, hTopPad);	
		
		Paint paint = drawTopPadBackGroundPainter;
		paint.setColor(colorId);
		paint.setStyle(Style.FILL);
		canvas.drawRect(rect, paint);
	}
	
	/**
	 * The clicked state swaps both the fill and the digit colour to the button's clicked colours.
	 * The border stays grey in both states.
	 */
	public void DrawFigureButton(Canvas canvas, Button button) {
		if(button.clicked == true) {
			this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, button.backgroundClickedColor, Color.GRAY);
			this.DrawFigure(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), button.h, button.value, button.figureClickedColor);
		}
		else { 
			this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, button.backgroundColor, Color.GRAY);
			this.DrawFigure(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), button.h, button.value, button.figureColor);
		}
	}
	
	/**
	 * Computes one square cell size that fits sizeX by sizeY cells in rect, centres the block, and
	 * stores each site's corner and size for later drawing. Each cell is filled by state: blinking
	 * or solid yellow for help, red when wrong, a warning colour when almost wrong, one shared
	 * colour once complete.
	 */
	public void DrawGridShapeInRect(Canvas canvas, Grid grid, Rect rect) {
		Paint paint = drawGridShapeInRectPainter;
		
		// Takes the smaller of the width-limited and height-limited cell. Box 1038x1344 with a 7x9
		// grid gives 148 and 149, so 148 is used.
		int maxCellHeight = (rect.bottom - rect.top)/grid.sizeY;
		int cellSize = (rect.right - rect.left)/grid.sizeX;
		if (cellSize >= maxCellHeight) {
			cellSize = maxCellHeight;
		}
		// Centring leftovers: (1344-9*148)/2 = 6 and (1038-7*148)/2 = 1.
		int yOffset = (rect.bottom - rect.top - grid.sizeY*cellSize)/2;
		int xOffset = (rect.right - rect.left - grid.sizeX*cellSize)/2;
		
		for(int index = 0; index < grid.siteList.size(); index++) {
			Site site = grid.siteList.get(index);
			int color = Color.WHITE;
			// Help and last-help sites are highlighted only while the tutorial animation exists;
			// otherwise they stay white unless they are wrong.
			if ((site.help == true || site.lastHelp == true) && tutorialAnimation != null) {
				color = blinkingYellow;
				Site cursorSite = app.currentSet.currentPack.currentGrid.cursorSite;
				// Tutorial grids: sites linked to the selected one stay plain yellow instead of blinking.
				if (app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 1 && app.currentSet.currentPack.id == 1) {
					if (cursorSite != null && cursorSite.help == true && cursorSite.Value() == -1) {
						color = Color.YELLOW;
					}
					else {
						color = blinkingYellow;
						// Specific pairs of a help site index and a cursor position turn solid
						// yellow on this grid. The indices and positions are fixed to this pack's
						// layout.
						if (grid.siteList.get(10).help == true && cursorSite != null && (cursorSite.position == 14 || cursorSite.position == 20)) {
							color = Color.YELLOW;
						}
						if (grid.siteList.get(29).help == true && cursorSite != null && (cursorSite.position == 34 || cursorSite.position == 38)) {
							color = Color.YELLOW;
						}
						if (grid.siteList.get(36).help == true && cursorSite != null && (cursorSite.position == 26 || cursorSite.position == 41)) {
							color = Color.YELLOW;
						}
						if (grid.siteList.get(37).help == true && cursorSite != null && (cursorSite.position == 33 || cursorSite.position == 43)) {
							color = Color.YELLOW;
						}
					}
				}
				// Second tutorial grid, with the same solid-yellow rule and its own index and
				// position pairs.
				if (app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 2 && app.currentSet.currentPack.id == 1) {
					if (cursorSite != null && cursorSite.help == true && cursorSite.Value() == -1) {
						color = Color.YELLOW;
					}
					else {
						color = blinkingYellow;
						if (grid.siteList.get(6).help == true && cursorSite != null && (cursorSite.position == 0 || cursorSite.position == 15)) {
							color = Color.YELLOW;
						}
						if (grid.siteList.get(7).help == true && cursorSite != null && cursorSite.position == 7) {
							color = Color.YELLOW;
						}
						if (grid.siteList.get(40).help == true && cursorSite != null && cursorSite.position == 40) {
							color = Color.YELLOW;
						}
					}
				}
				// Third tutorial grid, where only site 7 with the cursor on position 7 gets the
				// extra solid-yellow case.
				if (app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 3 && app.currentSet.currentPack.id == 1) {
					if (cursorSite != null && cursorSite.help == true && cursorSite.Value() == -1) {
						color = Color.YELLOW;
					}
					else {
						color = blinkingYellow;
						if (grid.siteList.get(7).help == true && cursorSite != null && cursorSite.position == 7) {
							color = Color.YELLOW;
						}
					}
				}
			}
			// Red for wrong is applied after the help colouring, so it wins over any yellow.
			if (site.wrong == true) {
				color = Color.RED;
			}
			// The warning colour applies only when the site is not also wrong, so red always stays
			// on top.
			if (site.almostWrong == true && site.wrong == false) {
				color = Color.parseColor("#ffaa00");
			}
			// A complete grid ignores every per-site colour and fills all cells the same.
			int fillColor = grid.complete == true ? Color.parseColor("#95f1ff") : color;
			
			// These three writes are what DrawSiteOperators, DrawSiteFigure and DrawCursor read.
			// Without this pass running first, those would draw at stale or zero positions.
			site.c = cellSize;
			site.tlcX = rect.left + xOffset + site.x*cellSize;
			site.tlcY = rect.top + yOffset + site.y*cellSize;
			this.DrawRectBorder(canvas, site.tlcX, site.tlcY, cellSize, cellSize, 2, fillColor);
		}
	}

	/**
	 * Chooses a drawer from the id. Ids below 10 are digit buttons, 10 to 14 star buttons, 15 to
	 * 20 pack buttons, and ids listed in the switch get their own icon. Ids 40 to 44 are rate
	 * stars, and any other id draws nothing.
	 */
	public void DrawButton(Canvas canvas, Button button) {
		// Only one range test can match, but the switch below still runs for every id. No id below
		// 21 has a case, so there is no double drawing.
		if (button.id < 10) {
			DrawMainFigureButton(canvas, button);
			
		}
		if (button.id > 9 && button.id < 15) {
			DrawStarButton(canvas, button);
			
		}
		
		if (button.id > 14 && button.id < 21) {
			DrawPackButton(canvas, button);
		}
		
		switch (button.id) {
	        case 21 : 
	        	// Id 21 is a grey star that takes the level colour when clicked, with a white star
	        	// at 35% punched into its middle.
	        	DrawStar(canvas, (button.tlcX+button.w*0.5f), (button.tlcY+button.h*0.5f), (int)(Math.min(button.w, button.h)*0.85f), (button.clicked == false) ? Color.GRAY : LevelColor(button.level));
	        	DrawStar(canvas, (button.tlcX+button.w*0.5f), (button.tlcY+button.h*0.5f), (int)(Math.min(button.w, button.h)*0.35f), Color.WHITE);
	        break;
	        case 22 : 
	        	DrawRect(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int)(Math.min(button.w, button.h)*0.95f), 
	        			(int)(Math.min(button.w, button.h)*0.95f), showLevelTransition == true && app.pause == false ? blinkingYellow : Color.TRANSPARENT);
	        	DrawMagicStars(canvas, (button.tlcX+button.w*0.5f), button.tlcY+button.h*0.5f, (int)(Math.min(button.w, button.h)*0.66f), false);
			
	        break;
	        case 23 :
	        	DrawPlayButton(canvas, button);
	        break;
	        case 24 : 
	        	DrawQuestionMarkButton(canvas, button, true);
	        break;
	        case 25 :
	        	DrawQuestionMarkButton(canvas, button, false);
	        break;
	        case 26 :
	        break; 
	        case 27 : 
	        break; 
	        case 28: 
	        	DrawRubberButton(canvas, button);
	        break;
	        case 29 :
	        	DrawBackArrowButton(canvas, button);
	        break;
	        case 30 :
	        	DrawChar(canvas, (button.tlcX+button.w*0.5f), (button.tlcY+button.h*0.5f), (int)(Math.min(button.w, button.h)*0.8f), Color.BLUE, "+", true, false);
	        break;
	        case 31 :
	        	DrawChar(canvas, (button.tlcX+button.w*0.5f), (button.tlcY+button.h*0.5f), (int)(Math.min(button.w, button.h)*0.8f), Color.BLUE, "f", true, false);
	        
	        break; 
	        case 32 :
	        	DrawGARAM(canvas, button);
	        break;
	        case 33 : 
	        break;
	        case 34: 
	        	DrawTopText(canvas, button);
        	break; 
	        case 35: 
	        	DrawMiddleText(canvas, button);
	    	break;
	        case 36 : 
	        	DrawHelpBackButton(canvas, button);
	        break;
	        case 37 : 
	        	DrawStarRateButton(canvas, button);
	        break;
	        case 38 :
	        	 DrawNoAds(canvas, button);
	        break;
	        case 45:
	        	DrawTimesTableButton(canvas, button);
	        break;
	        case 46:
	        	// Id 46 draws its white cross only while button 44 holds 0 or the community panel
	        	// is shown. In every other case it leaves its area blank.
	        	if (app.currentSet.pad.buttonsSet.get(44).value == 0 || app.currentSet.currentPack.displayJoinCommunityPanel == true) {
	        		DrawTimesIcon(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, 2*Math.min(button.w, button.h), 0.29f, 0.05f, Color.WHITE);
	        	}
	        break;
	        case 47: 
	        	DrawTwitterCommunityButton(canvas, button);
	        break;
	        case 48:
	        	DrawFacebookCommunityButton(canvas, button);
	        break;
		} 
		
		// Ids 41 to 44 fall through the switch with no case and are drawn as rate stars here.
		if (button.id < 45 && button.id > 39) {
			DrawRateStarsButton(canvas, button);
		}
	}
	
	/**
	 * Level-coloured star that turns grey when clicked.
	 */
	private void DrawStarMagicButton(Canvas canvas, Button button) {
		int color = LevelColor(button.level);
		if (button.clicked == true) { color = Color.GRAY;} 
		DrawStar(canvas, (button.tlcX+button.w*0.5f), (button.tlcY+button.h*0.5f), (int)(Math.min(button.w, button.h)*0.66f), color);
	}
	
	/**
	 * Draws the chronometer above and "+remaining / max" experience below. Each line is shifted
	 * left by 0.2*size for every character past the first, to centre it roughly around the
	 * button's middle.
	 */
	public void DrawCentralInfo(Canvas canvas, Button button) {
		String timer = app.currentSet.currentPack.currentGrid.chrono.TimerString();
		String expRemaining = "+" + Integer.toString(app.currentSet.currentPack.currentGrid.remainingExp) 
								+ " / " + Integer.toString(app.currentSet.currentPack.currentGrid.maxExp);
		
		int bigSize = (int)(button.h*0.5f);
		int smallSize = (int)(button.h*0.4f);
		// For an 8-character timer at size 50, the shift is 0.2*50*7 = 70 px left of centre.
		DrawText(canvas, (button.tlcX+button.w/2) - (bigSize*0.2f)*(timer.length()-1), (button.tlcY+button.h/2) - button.h/4, bigSize, Color.GRAY, timer, true, true);
		DrawText(canvas, (button.tlcX+button.w/2) - (smallSize*0.2f)*(expRemaining.length()-1) - smallSize*0.1f, (button.tlcY+button.h/2) + button.h/4, smallSize, Color.GRAY, expRemaining, true, false);
	}
	
	/**
	 * The star size comes from the canvas width, not from the button: for a 1080 px width,
	 * 1080*2/9*2/3 = 160 px. A white star at 2/5 of that size is laid in its centre.
	 */
	public void DrawStarRateButton(Canvas canvas, Button button) {
		int w = canvas.getWidth()*2/9*2/3;
		DrawStar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), w, Color.LTGRAY);
		DrawStar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), 2*w/5, Color.WHITE);
	}
	
	/**
	 * Grey rounded-off square at 64% of two ninths of the width, with a large "f" offset right and
	 * down inside it.
	 */
	public void DrawFacebookShareButton(Canvas canvas, Button button) {
		int size = 2*(canvas.getWidth()/9);
		size = (int)(0.8f*size);
		int squareSize = (int)(0.8f*size);
		this.DrawRectBorderCenter(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, squareSize, squareSize, 1, Color.LTGRAY, Color.LTGRAY);
		this.DrawChar(canvas, (button.tlcX+button.w*0.5f) + 0.16f*size, (button.tlcY+button.h*0.5f) + 0.15f*size, (int)(size*1.25f), bgColor, "f", true, false); 
	}
	
	/**
	 * White square with a level-coloured "t" centred in it. The sizes come from the canvas width
	 * as in the share button.
	 */
	public void DrawTwitterCommunityButton(Canvas canvas, Button button) {
		int size = 2*(canvas.getWidth()/9);
		size = (int)(0.8f*size);
		int squareSize = (int)(0.8f*size);
		this.DrawRectBorderCenter(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, squareSize, squareSize, 1, Color.WHITE, Color.WHITE);
		this.DrawChar(canvas, (button.tlcX+button.w*0.5f), (button.tlcY+button.h*0.5f), (int)(size*1.25f), LevelColor(button.level), "t", true, false); 
	}
	
	/**
	 * White square with a level-coloured "f", offset right and down by 0.16 and 0.15 of the size.
	 */
	public void DrawFacebookCommunityButton(Canvas canvas, Button button) {
		int size = 2*(canvas.getWidth()/9);
		size = (int)(0.8f*size);
		int squareSize = (int)(0.8f*size);
		this.DrawRectBorderCenter(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, squareSize, squareSize, 1, Color.WHITE, Color.WHITE);
		this.DrawChar(canvas, (button.tlcX+button.w*0.5f) + 0.16f*size, (button.tlcY+button.h*0.5f) + 0.15f*size, (int)(size*1.25f), LevelColor(button.level), "f", true, false); 
	}
	
	/**
	 * Grey square with both letters, "t" set left of centre and "f" right of and below it.
	 */
	public void DrawCommunityButton(Canvas canvas, Button button) {
		int size = 2*(canvas.getWidth()/9);
		size = (int)(0.8f*size);
		int squareSize = (int)(0.8f*size);
		this.DrawRectBorderCenter(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, squareSize, squareSize, 1, Color.LTGRAY, Color.LTGRAY);
		this.DrawChar(canvas, (button.tlcX+button.w*0.5f) - 0.12f*size, (button.tlcY+button.h*0.5f), (int)(size*1.0f), bgColor, "t", true, false);
		this.DrawChar(canvas, (button.tlcX+button.w*0.5f) + 0.25f*size, (button.tlcY+button.h*0.5f) + 0.15f*size, (int)(size*1.0f), bgColor, "f", true, false);
	}
	
	/**
	 * Grey square at 0.64 of two ninths of the width. Its text depends on the device language:
	 * three short French lines or two English lines, in bgColor.
	 */
	public void DrawNoAds(Canvas canvas, Button button) {
		int size = 2*(canvas.getWidth()/9);
		size = (int)(0.8f*size);
		size = (int)(size*0.8f);
		this.DrawRectBorderCenter(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, size, size, 1, Color.LTGRAY, Color.LTGRAY);
		
		// The French branch is the only one that sets str. The English branch leaves str as
		// whatever the last frame stored.
		if (app.mainActivity.language.equals("fr") == true) {
			str = "PAS";
			str1 = "DE";
			str2 = "PUB";
			DrawChar(canvas, (button.tlcX+button.w/2) + button.w/14, (button.tlcY+button.h/2)-button.h/5, button.w/7, bgColor, str, true, true);
			DrawChar(canvas, (button.tlcX+button.w/2) + button.w/12, (button.tlcY+button.h/2), button.w/7, bgColor, str1, true, true);
			DrawChar(canvas, (button.tlcX+button.w/2) + button.w/14, (button.tlcY+button.h/2)+button.h/5, button.w/7, bgColor, str2, true, true);
		}
		else {
			str1 = "NO";
			str2 = "ADS";
			DrawChar(canvas, (button.tlcX+button.w/2) + button.w/12 - button.w/20, (button.tlcY+button.h/2)-button.h/8, button.w/7, bgColor, str1, true, true);
			DrawChar(canvas, (button.tlcX+button.w/2) + button.w/14 - button.w/20, (button.tlcY+button.h/2)+button.h/8, button.w/7, bgColor, str2, true, true);
		}	
	}
	
	/**
	 * The square is 0.8*fullW. The letter is 1.25*fullW, so it overhangs the square and is pushed
	 * right and down to sit inside it.
	 */
	public void DrawFacebookIcon(Canvas canvas, int xCenter, int yCenter, int fullW, int faceColor, int backColor) {
		int width = (int) (0.8f*fullW);
		this.DrawRectBorderCenter(canvas, xCenter, yCenter, width, width, 1, backColor, backColor);
		this.DrawChar(canvas, (xCenter) + 0.16f*fullW, (yCenter) + 0.15f*fullW, (int)(fullW*1.25f), faceColor, "f", true, false); 
	}
	
	/**
	 * Left-pointing triangle in the level colour, sized to the smaller button side.
	 */
	public void DrawHelpBackButton(Canvas canvas, Button button) {
		int size = Math.min(button.w, button.h);
		int clickedColor = Color.parseColor("#75f1ff");
		DrawReverseTriangle(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), size, LevelColor(button.level));
	}
	
	/**
	 * Shows "GARAM" with ":level" while unclicked, and "LEVEL: n" over "visible / remaining" while
	 * clicked. Player info is refreshed on each call.
	 */
	public void DrawGARAM1(Canvas canvas, Button button) {
		app.playerData.SetPlayerInfo();
		int levelNumber = app.playerData.level;
		String expRemaining = Integer.toString(app.playerData.visibleExp) 
								+ " / " + Integer.toString(app.playerData.remainingExp);
		
		int size = (int)(Math.min(button.w, button.h)*0.8f);
		if (button.clicked == false) {
			DrawText(canvas, (button.tlcX) + (int)(size*0.5f), (button.tlcY+button.h*0.5f), size, LevelColor(button.level), "GARAM", true, true);	
			DrawText(canvas, (button.tlcX) + (int)((size*0.7f)*0.5f)*10, (button.tlcY+button.h*0.5f) + button.h*0.08f, (int)(size*0.7f), LevelColor(button.level), ":" + Integer.toString(levelNumber), true, true);	
		}
		else {
			DrawText(canvas, (button.tlcX) + (int)((size*0.7f)*0.5f), (button.tlcY+button.h*0.5f) - button.h*0.25f, (int)(size*0.7f), LevelColor(button.level), "LEVEL: " + Integer.toString(levelNumber), true, true);			
			DrawText(canvas, (button.tlcX) + (int)((size*0.6f)*0.5f)*5, (button.tlcY+button.h*0.5f) + button.h*0.25f, (int)(size*0.5f), Color.GRAY, expRemaining, true, true);
		}
	}
	
/**
 * Live version of the level label. It sizes text from the canvas width, width/9*0.8 (96 px at
 * 1080), and adds the current grid's experience to the clicked state.
 */
public void DrawGARAM(Canvas canvas, Button button) {
	    
	    // SetPlayerInfo runs on every frame this button is drawn, so level and experience follow
	    // the latest state without waiting for a completion.
	    app.playerData.SetPlayerInfo();
	    int levelNumber = app.playerData.level;
	    // Builds "visible / remaining" first and then appends " (+exp)". Visible 40, remaining 120
	    // and a 15 gain give "40 / 120 (+15)".
	    displayedExp = Integer.toString(app.playerData.visibleExp) + " / " + Integer.toString(app.playerData.remainingExp);
	    
	    if(app.currentSet.currentPack.currentGrid.complete == false) {
	    	exp = "+" + Integer.toString(app.currentSet.currentPack.currentGrid.remainingExp);
	    }
	    else {
	    	// A complete grid shows its saved gain when one was stored. -1 marks that no saved
	    	// gain exists, so the live remainingExp is shown instead.
	    	if (app.currentSet.currentPack.currentGrid.savedRemainingExp == -1) {
	    		exp = "+" + Integer.toString(app.currentSet.currentPack.currentGrid.remainingExp);
	    	}
	    	else {
	    		exp = "+" + Integer.toString(app.currentSet.currentPack.currentGrid.savedRemainingExp);
	    	}
	    }
        
	    displayedExp = displayedExp + " (" + exp + ")";
	    
	    int size = (int)(canvas.getWidth()/9*0.8f);
	    // Unclicked shows the title and ":level" on one line. The level part starts about
	    // (size*0.35)*10 px in, 330 px at size 96, after the title.
	    if (button.clicked == false) {
	      DrawText(canvas, (button.tlcX) + (int)(size*0.5f), (button.tlcY+button.h*0.5f), size, LevelColor(button.level), "GARAM", true, true);  
	      DrawText(canvas, (button.tlcX) + (int)((size*0.7f)*0.5f)*10, (button.tlcY+button.h*0.5f) + button.h*0.08f, (int)(size*0.7f), LevelColor(button.level), ":" + Integer.toString(levelNumber), true, true);  
	    }
	    else {  
	      DrawText(canvas, (button.tlcX) + (int)((size*0.7f)*0.5f), (button.tlcY+button.h*0.5f) - size*0.25f, (int)(size*0.7f), LevelColor(button.level), "LEVEL: " + Integer.toString(levelNumber), true, true);      
	      DrawText(canvas, (button.tlcX) + (int)((size*0.6f)*0.5f)*(2), (button.tlcY+button.h*0.5f) + button.h*0.25f, (int)(size*0.5f), Color.GRAY, displayedExp, true, true);
	    }
	 }

	public void DrawGARAM_no_exp_(Canvas canvas, Button button) {
		app.playerData.SetPlayerInfo();
		
		int size = (int)(Math.min(button.w, button.h)*0.8f);
		DrawText(canvas, (button.tlcX) + (int)(size*0.5f), (button.tlcY+button.h*0.5f), size, LevelColor(button.level), "GARAM", true, true);	
	}
	
	/**
	 * Unclicked shows a grey "?". Clicked draws a level-coloured square at 80% and a white "?" on
	 * it.
	 */
	public void DrawTopQuestionMark(Canvas canvas, Button button) {
		int size = (int)(Math.min(button.w, button.h)*0.8f);
		if (button.clicked == false) {
			DrawQuestionMark(canvas, button.tlcX+button.w*0.5f, button.tlcY+button.h*0.5f, Math.min(button.w, button.h), Color.GRAY);
		}
		else {
			DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), size, size, 1, LevelColor(button.level), LevelColor(button.level));
			DrawQuestionMark(canvas, button.tlcX+button.w*0.5f, button.tlcY+button.h*0.5f, Math.min(button.w, button.h), Color.WHITE);
		}	
	}
	
	/**
	 * The square behind the icon appears only when clicked. The icon itself goes white when
	 * clicked and coloured when not.
	 */
	public void DrawTopMagicIcon(Canvas canvas, Button button) {
		int size = (int)(Math.min(button.w, button.h)*0.8f);
		if (button.clicked == true) {
			DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), size, size, 1, LevelColor(button.level), LevelColor(button.level));
		}
		DrawMagicIcon(canvas, button.tlcX+button.w*0.5f, button.tlcY+button.h*0.5f, (int)(Math.min(button.w, button.h)*0.66f), button.clicked);
	}
	
	/**
	 * Pack sizes here are 20 by default and 30 when unlockState is 2. Position 25 in a 30 pack
	 * shows "26/30", and its best time is looked up at index 25.
	 */
	public void DrawTopText1(Canvas canvas, Button button) {
		String dataText = button.data;
		String valueText = Integer.toString(button.value) + "/" + 30;
		int unlockState = app.currentSet.currentPack.unlockState;
		int packSize = 20;
		switch (unlockState) {
		case 2:	 packSize = 30; break;
		}
		// A best time below 1 means none is recorded, and the time slot then shows an empty
		// string.
		int bestTime = app.currentSet.currentPack.bestTimes.get(app.currentSet.currentPack.position%packSize);
		String presetTimeText = (bestTime < 1) ? "" : Chronometer.TimeToString(bestTime);
		String monthText = app.currentSet.currentPack.month;
		String positionLines = Integer.toString(app.currentSet.currentPack.position%packSize+1) + "/" + Integer.toString(packSize);
		
		int size = Math.min(button.w, button.h);
		DrawText(canvas, (button.tlcX) + button.w/8, (button.tlcY+button.h/2) - button.h/4, (int)(button.h*0.6f), Color.BLACK, monthText, true, false);
		DrawText(canvas, (button.tlcX) + button.w/8, (button.tlcY+button.h/2) + button.h/4, (int)(button.h*0.45f), Color.BLACK, positionLines, true, false);
		DrawText(canvas, (button.tlcX) + button.w/8 + ((int)(button.h*0.45f))*2.5f, (button.tlcY+button.h/2) + button.h/4, (int)(button.h*0.45f), LevelColor(button.level), presetTimeText, true, false);
		
	}
	
	/**
	 * Title line "month #k/200" and, when the chronometer is visible, the running time plus the
	 * best time. Position 41 shows "#42/200", and its best time comes from bestTimes index 41.
	 */
	public void DrawTopText(Canvas canvas, Button button) {
		// Indexing with position % 200 keeps the lookup within the first 200 entries even for
		// positions 200 and above. bestTimes must hold at least 200 entries or as many as the
		// highest position below 200.
		int bestTime = app.currentSet.currentPack.bestTimes.get(app.currentSet.currentPack.position%200);
		if (bestTime < 1) {
			time = ""; 
		}
		else {
			time = Chronometer.TimeToString(bestTime);
		}
		chrono = app.currentSet.currentPack.currentGrid.chrono.TimerString();
		month = app.currentSet.currentPack.month; 
		// Pack id 2 gets a white-star character in front of the month, which marks it apart from
		// pack 1 in the title.
		if (app.currentSet.currentPack.id == 2) { month = "\u2606" + month;} 
		str1 = month + " #" + Integer.toString(app.currentSet.currentPack.position%200+1) + "/" + Integer.toString(200);
		str2 = chrono;
		
		// The first grid of pack 1 at level 1 replaces the clock with a localized "Tutorial" label
		// and blanks chrono, so the length checks below see an empty string.
		if (app.currentSet.currentPack.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0) {
			str2 = "Tutorial"; if (app.mainActivity.language.equals("fr") == true) {str2 = "Tutoriel"; }
			chrono = "";
		}
		 
		// Text size base is 95% of a ninth of the width, computed in int before scaling: 1080/9 =
		// 120, times 0.95 gives 114.
		int size = (int)(canvas.getWidth()/9*0.95f);
		
		// With the clock hidden outside the tutorial, the title is drawn alone at mid-height.
		// Otherwise it moves up a quarter size to leave room for the second line. Positions 200
		// and above use dark grey instead of black.
		if (app.playerData.visibleChrono == false && (app.currentSet.currentPack.level != 1 || app.currentSet.currentPack.id != 1 || app.currentSet.currentPack.position != 0)) {
			if (app.currentSet.currentPack.position > 199) {
				DrawText(canvas, button.tlcX + button.w*0/18, button.tlcY+button.h/2, (int)(size*0.55f), Color.DKGRAY, str1, true, false);
			}
			else {
				DrawText(canvas, button.tlcX + button.w*0/18, button.tlcY+button.h/2, (int)(size*0.55f), Color.BLACK, str1, true, false);
			}	
		}
		else {
			if (app.currentSet.currentPack.position > 199) {
				DrawText(canvas, button.tlcX + button.w*0/18, button.tlcY+button.h/2 - size/4, (int)(size*0.55f), Color.DKGRAY, str1, true, false);
			}
			else {
				DrawText(canvas, button.tlcX + button.w*0/18, button.tlcY+button.h/2 - size/4, (int)(size*0.55f), Color.BLACK, str1, true, false);
			}
		}
		
		// The second line appears only when the chronometer is visible. The best time is added
		// next to the clock outside the tutorial and when one exists.
		if (app.playerData.visibleChrono == true) {
			if (time.length() != 0 && (app.currentSet.currentPack.level != 1 || app.currentSet.currentPack.id != 1 || app.currentSet.currentPack.position != 0)) {
				// Timer strings of 6 or more characters push the clock slightly left and the best
				// time further right, so the two do not overlap.
				if (chrono.length() < 6) {	
					DrawText(canvas, button.tlcX + 0*button.w/18, button.tlcY+button.h/2 + button.h/4, (int)(size*0.5f), Color.GRAY, str2, true, false);
					DrawText(canvas, button.tlcX + button.w/4 + button.w/6, button.tlcY+button.h/2 + button.h/4, (int)(size*0.5f), LevelColor(button.level), time, true, false);
				}
				else {
					DrawText(canvas, button.tlcX + 0*button.w/18 - button.w/30, button.tlcY+button.h/2 + button.h/4, (int)(size*0.5f), Color.GRAY, str2, true, false);
					DrawText(canvas, button.tlcX + button.w/4 + button.w/4, button.tlcY+button.h/2 + button.h/4, (int)(size*0.5f), LevelColor(button.level), time, true, false);
				}
			}
			else {
				if (chrono.length() < 6) {
					DrawText(canvas, button.tlcX + button.w/8, button.tlcY+button.h/2 + button.h/4, (int)(size*0.5f), Color.GRAY, str2, true, false);
				}
				else {
					DrawText(canvas, button.tlcX + button.w/16, button.tlcY+button.h/2 + button.h/4, (int)(size*0.5f), Color.GRAY, str2, true, false);
				}
			}
		}
	}
	
	public void DrawMiddleText(Canvas canvas, Button button) {
		
	}
	
	
	/**
	 * Pack button with a 20- or 30-grid size. A locked pack shows one of three lower lines: the
	 * counter, an icon (state 2), or a price label (state 3).
	 */
	public void DrawPackButton1(Canvas canvas, Button button) {
		int unlockState = app.currentSet.currentPack.unlockState;
		int packSize = 20;
		switch (unlockState) {
		case 2:	 packSize = 30; break;
		}
		int packLocked = 0;
		// Value is one-based across packs. (value-1) % packSize + 1 maps 21 to 1 for 20-grid
		// packs, shown as "1/20".
		String line = Integer.toString((button.value-1)%packSize+1) + "/" + Integer.toString(packSize);
				
		// Button ids 15 and up map to packList indices 0 and up, so the list must hold an entry
		// for every pack button drawn.
		if (app.currentSet.packList.get(button.id-15).locked == true) {
			if (button.level == 1 && button.id == 17) {
				packLocked = 2;
			}
			if (button.level > 1 && button.id == 16) {
				packLocked = 2;
			}
			if (button.level > 1 && button.id == 17) {
				packLocked = 3;
			}
		}	
		
		int size = Math.min(button.w, button.h);
		int color = LevelColor(button.level); 
		int textColor = Color.WHITE;
		if (button.clicked == false) { color = Color.WHITE; textColor = Color.DKGRAY;}
		
		this.DrawRectBorderCenter(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int)(button.w*0.95f), (int)(button.h*0.95f), 1, color, Color.GRAY);
		
		if (packLocked == 0) {
			DrawText(canvas, (button.tlcX) + button.w/8, (button.tlcY+button.h/2) - button.h/4, (int)(button.h*0.5f), textColor, button.data, true, false);
			DrawChar(canvas, (button.tlcX) + button.w/2 + button.w/6, (button.tlcY+button.h/2) + button.h/4, (int)(button.h*0.45f), textColor, line, true, false);
		}
		if (packLocked == 2) {
			DrawText(canvas, (button.tlcX) + button.w/8, (button.tlcY+button.h/2) - button.h/4, (int)(button.h*0.5f), textColor, button.data, true, false);
			DrawFacebookIcon(canvas, (button.tlcX) + button.w/2 + button.w/6, (button.tlcY+button.h/2) + button.h/4, (int)(button.h*0.5f), Color.WHITE, Color.GRAY); 
		}
		if (packLocked == 3) {
			DrawText(canvas, (button.tlcX) + button.w/8, (button.tlcY+button.h/2) - button.h/4, (int)(button.h*0.5f), textColor, button.data, true, false);
			DrawChar(canvas, (button.tlcX) + button.w/2 + button.w/6, (button.tlcY+button.h/2) + button.h/4, (int)(button.h*0.5f), textColor, "$0.59", true, true);
		}
	}
	
	/**
	 * Current pack button: month in the top line, star count for the level, "k/200" or a lock
	 * label, and a marker for locked packs 16 and 17.
	 */
	public void DrawPackButton(Canvas canvas, Button button) {
		int packSize = 200;
		int packLocked = 0;
		// value 201 gives (200 % 200) + 1 = 1, so the counter wraps back to "1/200".
		str = Integer.toString((button.value-1)%packSize+1) + "/" + Integer.toString(packSize);
				
		// Lock state for a locked pack: id 17 gets state 2 at levels 1 and 2 and state 3 from
		// level 3. Id 16 gets state 2 from level 2. Any other locked case stays 0 and shows the
		// counter.
		if (app.currentSet.packList.get(button.id-15).locked == true) {
			if (button.level == 1 && button.id == 17) {
				packLocked = 2;
			}
			if (button.level > 1 && button.id == 16) {
				packLocked = 2;
			}
			if (button.level > 1 && button.id == 17) {
				packLocked = 3;
			}
			// Checked after the level > 1 test, so at level 2 it turns the state 3 set just above
			// back into 2.
			if (button.level == 2 && button.id == 17) {
				packLocked = 2;
			}
		}	
		
		int size = Math.min(button.w, button.h);
		int color = LevelColor(button.level); 
		int textColor = Color.WHITE;
		if (button.clicked == false) { color = Color.WHITE; textColor = Color.DKGRAY;}
		
		this.DrawRectBorderCenter(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int)(button.w*0.95f), (int)(button.h*0.95f), 1, color, Color.GRAY);
		
		// The month text is a third of the button height, and the lower line is 0.3 or a third
		// depending on the lock state.
		float smallFactor = 0.33f; 
		if (packLocked == 0) {
			DrawText(canvas, (button.tlcX) + button.w/8, (button.tlcY+button.h/2) - button.h/4, (int)(button.h*smallFactor), textColor, button.data, true, false);
			DrawChar(canvas, (button.tlcX) + button.w/2 + button.w/4, (button.tlcY+button.h/2) + button.h/4, (int)(button.h*0.3f), textColor, str, true, false);
		}
		
		if (packLocked == 2) {
			DrawText(canvas, (button.tlcX) + button.w/8, (button.tlcY+button.h/2) - button.h/4, (int)(button.h*smallFactor), textColor, button.data, true, false);
			DrawFacebookIcon(canvas, (button.tlcX) + button.w/2 + button.w/4, (button.tlcY+button.h/2) + button.h/4 + button.h/16, (int)(button.h*0.4f), Color.WHITE, Color.GRAY); 
		}
		if (packLocked == 3) {
			DrawText(canvas, (button.tlcX) + button.w/8, (button.tlcY+button.h/2) - button.h/4, (int)(button.h*smallFactor), textColor, button.data, true, false);
			DrawChar(canvas, (button.tlcX) + button.w/2 + button.w/4, (button.tlcY+button.h/2) + button.h/4, (int)(button.h*smallFactor), textColor, "$€¥", true, true);
		}
		
		// Locked packs 16 and 17 also show a fixed "/20" or "/30" marker on the lower left,
		// alongside whatever lock label was chosen above.
		if (button.id == 16 && app.currentSet.packList.get(button.id-15).locked == true) {
			DrawChar(canvas, (button.tlcX) + button.w/2 - button.w/4, (button.tlcY+button.h/2) + button.h/4, (int)(button.h*0.25f), textColor, "/20", true, false);
		}
		if (button.id == 17 && app.currentSet.packList.get(button.id-15).locked == true) {
			DrawChar(canvas, (button.tlcX) + button.w/2 - button.w/4, (button.tlcY+button.h/2) + button.h/4, (int)(button.h*0.25f), textColor, "/30", true, false);
		}
		
		
		//Stars.
		for(int index = 0; index < button.level; index++) {
			// One star for each level, each 0.15*h wide and placed edge to edge from one sixth of
			// the width. Level 3 on a 120 px button gives stars at x offsets 20, 38 and 56.
			DrawStar(canvas, (button.tlcX) + button.w/6 + (int)(button.h*0.15f)*index, (button.tlcY+button.h/2), (int)(button.h*0.15f), textColor);
		}
	}
	
	
	
	/**
	 * Digit button 0 to 9. Clicked draws a filled box and a white digit. Unclicked draws a
	 * level-coloured digit, plus a yellow box on the first tutorial grid when this digit is the
	 * expected entry.
	 */
	public void DrawMainFigureButton(Canvas canvas, Button button) {
		int clickedColor = Color.parseColor("#75f1ff");
		int color = LevelColor(button.level);
		// The digit size is a ninth of the canvas width rather than the button height, so every
		// digit button uses the same font size.
		int h = canvas.getWidth()/9;
		int fontH = h;
		// Button 0 turns grey when the cursor sits on a site for which IsMain is true.
		if (button.id == 0 && app.currentSet.currentPack.currentGrid.cursorSite != null) {
			if (app.currentSet.currentPack.currentGrid.cursorSite.IsMain() == true) {
				color = Color.GRAY; 
			}
		}
		
		if (button.clicked == true) {
			// The box height averages the button height and width/9, then takes 95%. For h=150 and
			// width 1080: (150+120)/2 = 135, drawn as 128.
			this.DrawRect(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(0.95f*((button.h+h)/2)), clickedColor);
			this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), fontH, Color.WHITE, Integer.toString(button.id), true, true);
		}
		else { 
			// Tutorial cues on the first grid of pack 1 at level 1. Digit 7 blinks when the cursor
			// is on help site 2 or 7, and digits 8 and 4 blink under extra almost-wrong conditions
			// on sites 43 and 33.
			if (button.id == 7 && app.currentSet.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0) {
				if (app.currentSet.currentPack.currentGrid.cursorSite != null && app.currentSet.currentPack.currentGrid.cursorSite.position == 2) {
					if (app.currentSet.currentPack.currentGrid.siteList.get(2).help == true) {
						this.DrawRect(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), blinkingYellow);
					}
				}
				if (app.currentSet.currentPack.currentGrid.cursorSite != null && app.currentSet.currentPack.currentGrid.cursorSite.position == 7) {
					if (app.currentSet.currentPack.currentGrid.siteList.get(7).help == true) {
						this.DrawRect(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), blinkingYellow);
					}
				}
			}
			// Digit 8 is cued only while the grid is almost wrong, the cursor is on 43, site 43 is
			// empty and help, and site 33 is empty or holds 4.
			if (button.id == 8 && app.currentSet.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0) {
				if (app.currentSet.currentPack.currentGrid.almostWrong == true && app.currentSet.currentPack.currentGrid.cursorSite != null && app.currentSet.currentPack.currentGrid.cursorSite.position == 43) {
					if ((app.currentSet.currentPack.currentGrid.siteList.get(33).Value() == -1 || app.currentSet.currentPack.currentGrid.siteList.get(33).Value() == 4) 
								&& app.currentSet.currentPack.currentGrid.siteList.get(43).Value() == -1) {
						if (app.currentSet.currentPack.currentGrid.siteList.get(43).help == true) {
							this.DrawRect(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), blinkingYellow);
						}
					}
				}
			}
			if (button.id == 4 && app.currentSet.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0) {
				if (app.currentSet.currentPack.currentGrid.almostWrong == true && app.currentSet.currentPack.currentGrid.cursorSite != null && app.currentSet.currentPack.currentGrid.cursorSite.position == 33) {
					if (app.currentSet.currentPack.currentGrid.siteList.get(33).Value() == -1) {
						if (app.currentSet.currentPack.currentGrid.siteList.get(33).help == true) {
							this.DrawRect(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), blinkingYellow);
						}
					}
				}
			}
			
			this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), fontH, color, Integer.toString(button.id), true, true);
		}
	}
	
	/**
	 * Bordered variant of the digit button whose size follows the button height. White fill with a
	 * black digit, or the clicked colour with a white digit.
	 */
	public void DrawMainFigureButton2(Canvas canvas, Button button) {
		int clickedColor = Color.parseColor("#75f1ff");
		
		if (button.clicked == true) {
			this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, clickedColor, Color.GRAY);
			this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), button.h, Color.WHITE, Integer.toString(button.id), true, true); 
		}
		else { 
			this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, Color.WHITE, Color.GRAY);
			this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), button.h, Color.BLACK, Integer.toString(button.id), true, true); 
		}
	}
	
	/**
	 * Star colour comes from button.value, not from level. Button 11 blinks during a level
	 * transition while the game is not paused.
	 */
	public void DrawStarButton(Canvas canvas, Button button) {
		int size = Math.min(button.w, button.h);
		DrawStar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(size*0.95f), (button.id == 11 && showLevelTransition == true && app.pause == false) ? blinkingYellow : LevelColor(button.value));
		// For pack id 2, the star matching the current level (button id 9+level, so 11 at level 2)
		// gets a white centre.
		if (app.currentSet.currentPack.id == 2 && button.id == (9+button.level)) {
			DrawStar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(size*0.4f), Color.WHITE);
		}
	}
	
	/**
	 * A rate star is white until selected and yellow once its value is nonzero.
	 */
	public void DrawRateStarsButton(Canvas canvas, Button button) {
		int size = Math.min(button.w, button.h);
		DrawStar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(size*0.95f), (button.value == 0) ? Color.WHITE : Color.YELLOW);
	}
	
	
	/**
	 * Full-width band of height width/2, centred on the screen's vertical middle. It shows one of
	 * three localized two-line messages.
	 */
	public void DrawRatePanel(Canvas canvas) {
		this.DrawRectBorder(canvas, 0, canvas.getHeight()/2 - canvas.getWidth()/4, canvas.getWidth(), canvas.getWidth()/2, 1, LevelColor(app.currentSet.level), LevelColor(app.currentSet.level));  
		 
		if (app.mainActivity.language.equals("fr") == true) {
			// Button 44 holding 1 takes priority over button 40 holding 1. If neither holds 1, the
			// request message is shown.
			if (app.currentSet.pad.buttonsSet.get(44).value == 1) {
				str1 = "MERCI ! Notez aussi";
				str2 = "sur le Play Store svp !";
				 
				// DrawText anchors on the left, so each line's x fraction is tuned to its string
				// length to look centred. Changing a message means retuning its fraction.
				this.DrawText(canvas, canvas.getWidth()*0.17f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 - canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str1, true, true);
				this.DrawText(canvas, canvas.getWidth()*0.15f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 + canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str2, true, true);
			}
			else if (app.currentSet.pad.buttonsSet.get(40).value == 1) {
				str1 = "Merci d'avoir noté";
				str2 = "mon application !";
				
				this.DrawText(canvas, canvas.getWidth()*0.21f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 - canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str1, true, true);
				this.DrawText(canvas, canvas.getWidth()*0.22f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 + canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str2, true, true);
			}
			else {
				str1 = "Pourriez-vous noter";
				str2 = "mon application svp ?";
				
				this.DrawText(canvas, canvas.getWidth()*0.17f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 - canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str1, true, true);
				this.DrawText(canvas, canvas.getWidth()*0.15f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 + canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str2, true, true);
			}
		}
		else {
			if (app.currentSet.pad.buttonsSet.get(44).value == 1) {
				str1 = "THANKS ! Please rate";
				str2 = "on the Play Store !";
				 
				this.DrawText(canvas, canvas.getWidth()*0.13f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 - canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str1, true, true);
				this.DrawText(canvas, canvas.getWidth()*0.2f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 + canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str2, true, true);
			}
			else if (app.currentSet.pad.buttonsSet.get(40).value == 1) {
				str1 = "Thanks for rating";
				str2 = "my app !";
				
				this.DrawText(canvas, canvas.getWidth()*0.21f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 - canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str1, true, true);
				this.DrawText(canvas, canvas.getWidth()*0.38f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 + canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str2, true, true);
			}
			else {
				str1 = "Could you please";
				str2 = "rate my app ?";
				
				this.DrawText(canvas, canvas.getWidth()*0.23f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 - canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str1, true, true);
				this.DrawText(canvas, canvas.getWidth()*0.3f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 + canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str2, true, true);
			}
		}	
	}
	
	/**
	 * Same band as the rate panel, with a localized two-line invitation. The x fractions are tuned
	 * to each string as in DrawRatePanel.
	 */
	public void DrawJoinCommunityPanel(Canvas canvas) {
		this.DrawRectBorder(canvas, 0, canvas.getHeight()/2 - canvas.getWidth()/4, canvas.getWidth(), canvas.getWidth()/2, 1, LevelColor(app.currentSet.level), LevelColor(app.currentSet.level));  
		 
		if (app.mainActivity.language.equals("fr") == true) {
			str1 = "Rejoignez-nous sur";
			str2 = "Twitter ou Facebook !";
			 
			this.DrawText(canvas, canvas.getWidth()*0.18f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 - canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str1, true, true);
			this.DrawText(canvas, canvas.getWidth()*0.15f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 + canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str2, true, true);
			
		}
		else {
			str1 = "Follow us on";
			str2 = "Twitter or Facebook !";
			 
			this.DrawText(canvas, canvas.getWidth()*0.3f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 - canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str1, true, true);
			this.DrawText(canvas, canvas.getWidth()*0.15f, canvas.getHeight()/2 - canvas.getWidth()/8 + canvas.getWidth()/32 + canvas.getWidth()/20, canvas.getWidth()/10, Color.WHITE, str2, true, true);
			
		}	
	}
	
	
	/**
	 * The triangle spans two ninths of the canvas width whatever the button size. Unclicked, the
	 * background blinks only while showPlay is set, the game is not paused and no rate cue is
	 * active; otherwise it is white.
	 */
	public void DrawPlayButton(Canvas canvas, Button button) {
		int triangleSize = 2*(canvas.getWidth()/9);
		int blinkingColor = blinkingYellow;
		if (showPlay == false || app.pause == true || showRate == true) {
			blinkingColor = Color.WHITE;
		}
		int clickedColor = Color.parseColor("#75f1ff");
		
		if (button.clicked == true) {
			this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, clickedColor, Color.GRAY);
			this.DrawTriangle(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, triangleSize, Color.WHITE);
		}
		else {
			this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, blinkingColor, Color.GRAY);
			this.DrawTriangle(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, triangleSize, LevelColor(button.level));
		}
	}
	
	/**
	 * "?" hint button. Its label is "x" plus figureHelp, or the level-up text when none are left.
	 * It turns grey when there is no cursor site, and placeLevel false gives a plain
	 * level-coloured "?".
	 */
	public void DrawQuestionMarkButton(Canvas canvas, Button button, boolean placeLevel) {
		int h = canvas.getWidth()/9;
		int fontH = h;
		int clickedColor = Color.parseColor("#75f1ff");
		int color = LevelColor(button.level);
		boolean noHelp = false;
		// A count of 0 or below counts as no help and switches to the smaller raised "?" with the
		// level-up label.
		int figureHelp =  app.playerData.figureHelp;
		if (figureHelp>0) {
			text = "x" + Integer.toString(figureHelp);
		}
		else {
			noHelp = true;
			text = "LEVEL+1";
		}
		boolean justEmpty = false;
		// No cursor means no site to help with, so the button is drawn grey whatever its clicked
		// state.
		if(app.currentSet.currentPack.currentGrid.cursorSite == null) {
			justEmpty = true;
		}
		
		// The clicked highlight needs a cursor and placeLevel. The nested justEmpty checks below
		// are always false on this path.
		if (justEmpty == false) {
			if (placeLevel == true) {
				if (noHelp == false) {
					if (button.clicked == true && justEmpty == false) {
						this.DrawRect(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int)(button.w*0.95f), (int)(button.h*0.95f), clickedColor);
						this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), fontH, Color.WHITE, "?", true, true); 
						if (text.length() == 2) {
							DrawText(canvas, (button.tlcX + button.w/2) + button.w/7, button.tlcY + button.h/2 - fontH/4, fontH/3, Color.WHITE, text, true, true);
						}	
						else {
							DrawText(canvas, (button.tlcX + button.w/2) + button.w/7, button.tlcY + button.h/2 - fontH/4, fontH/3, Color.WHITE, text, true, true);
						}	
					}
					else {
						if (justEmpty == true) {
							color = Color.GRAY;
						}
						this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), fontH, color, "?", true, true);
						if (text.length() == 2) {
							DrawText(canvas, (button.tlcX + button.w/2) + button.w/7, button.tlcY + button.h/2 - fontH/4, fontH/3, Color.GRAY, text, true, true);
						}
						else {
							DrawText(canvas, (button.tlcX + button.w/2) + button.w/7, button.tlcY + button.h/2 - fontH/4, fontH/3, Color.GRAY, text, true, true);
						}
					}
				}
				else {
					this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2) + fontH/6, (int)(fontH*0.66f), Color.GRAY, "?", true, true);
					DrawText(canvas, (button.tlcX + button.w/2) - button.w/5 + button.w/55, button.tlcY + button.h/2 - fontH/4, fontH/3, Color.GRAY, text, true, false);
				}
			}
			else {
				this.DrawChar(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, fontH, LevelColor(button.level), "?", true, true);
			}
		}
		else {
			// Without a cursor, the no-help case still shows the level-up label. Labels longer
			// than two characters move left by w/30.
			if(noHelp == true) {	
				this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2) + fontH/6, (int)(fontH*0.66f), Color.GRAY, "?", true, true);
				DrawText(canvas, (button.tlcX + button.w/2) - button.w/5 + button.w/55, button.tlcY + button.h/2 - fontH/4, fontH/3, Color.GRAY, text, true, false);
			}
			else {
				this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), fontH, Color.GRAY, "?", true, true);
				if (text.length() == 2) {
					DrawText(canvas, (button.tlcX + button.w/2) + button.w/7, button.tlcY + button.h/2 - fontH/4, fontH/3, Color.GRAY, text, true, true);
				}
				else {
					DrawText(canvas, (button.tlcX + button.w/2) + button.w/7 - button.w/30, button.tlcY + button.h/2 - fontH/4, fontH/3, Color.GRAY, text, true, true);
				}
			}
		}
	}
	
	/**
	 * Bordered variant of the hint button. When help runs out it shows a price label at a smaller
	 * "?" size instead of the count.
	 */
	public void DrawQuestionMarkButton2(Canvas canvas, Button button, boolean placeLevel) {
		int clickedColor = Color.parseColor("#75f1ff");
		int color = LevelColor(button.level);
		boolean noHelp = false;
		String text;
		int figureHelp =  app.playerData.figureHelp;
		if (figureHelp>0) {
			text = "x" + Integer.toString(figureHelp);
		}
		else {
			noHelp = true;
			text = "$€¥⇨x10"; 
		}
		
		if (placeLevel == true) {
			if (noHelp == false) {
				if (button.clicked == true) {
					this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, clickedColor, Color.GRAY);
					this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), button.h, Color.WHITE, "?", true, true); 
					if (text.length() == 2) {
						DrawText(canvas, (button.tlcX + button.w/2) - button.w/3, button.tlcY + button.h/2 - button.h/4, button.h/3, Color.WHITE, text, true, true);
					}	
					else {
						DrawText(canvas, (button.tlcX + button.w/2) - button.w/3 - button.w/30, button.tlcY + button.h/2 - button.h/4, button.h/3, Color.WHITE, text, true, true);
					}	
				}
				else {
					this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, Color.WHITE, Color.GRAY);
					this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), button.h, color, "?", true, true);
					if (text.length() == 2) {
						DrawText(canvas, (button.tlcX + button.w/2) - button.w/3, button.tlcY + button.h/2 - button.h/4, button.h/3, Color.GRAY, text, true, true);
					}
					else {
						DrawText(canvas, (button.tlcX + button.w/2) - button.w/3 - button.w/30, button.tlcY + button.h/2 - button.h/4, button.h/3, Color.GRAY, text, true, true);
					}
				}
			}
			else {
				if (button.clicked == true) {
					this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, clickedColor, Color.GRAY);
					this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), Color.WHITE, "?", true, true);
					DrawText(canvas, (button.tlcX + button.w/2) - button.w/3 + button.w/55, button.tlcY + button.h/2 - button.h/4, button.h/3, Color.WHITE, text, true, false);
				}
				else {
					this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, Color.WHITE, Color.GRAY);
					this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), Color.GRAY, "?", true, true);
					DrawText(canvas, (button.tlcX + button.w/2) - button.w/3 + button.w/55, button.tlcY + button.h/2 - button.h/4, button.h/3, Color.GRAY, text, true, false);
				}
			}
		}
		else {
			this.DrawChar(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, button.h, LevelColor(button.level), "?", true, true);
		}
	}
	
	/**
	 * Solution hint drawn as three question marks. The clicked label shows the count after
	 * spending one: solutionHelp 3 shows "x2".
	 */
	public void DrawQuestionMarkSquareButton(Canvas canvas, Button button, boolean placeLevel) {
		int clickedColor = Color.parseColor("#75f1ff");
		int color = LevelColor(button.level);
		boolean noHelp = false;
		String text;
		// A count of 0 or below shows the refill text and a small icon instead of the count.
		int solutionHelp =  app.playerData.solutionHelp; 
		if (solutionHelp>0) {
			text = "x" + Integer.toString(solutionHelp);
			if (button.clicked == true) {
				text = "x" + Integer.toString(solutionHelp -1);
			}
		}
		else { 
			noHelp = true;
			text = "⇨ x3";
		}
		
		if (placeLevel == true) {
			if (noHelp == false) {
				if (button.clicked == true) {
					this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, clickedColor, Color.GRAY);
					this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), button.h, Color.WHITE, "?", true, true); 
					this.DrawChar(canvas, (button.tlcX+button.w/2) + button.w/4, (button.tlcY+button.h/2) - button.h/6, (int)(button.h*0.66f), Color.WHITE, "?", true, true); 
					this.DrawChar(canvas, (button.tlcX+button.w/2) - button.w/4, (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), Color.WHITE, "?", true, true); 
					DrawText(canvas, (button.tlcX + button.w/2) - button.w/3, button.tlcY + button.h/2 - button.h/4, button.h/3, Color.WHITE, text, true, true);
				}
				else {
					this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, Color.WHITE, Color.GRAY);
					this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), button.h, color, "?", true, true);
					this.DrawChar(canvas, (button.tlcX+button.w/2) + button.w/4, (button.tlcY+button.h/2) - button.h/6, (int)(button.h*0.66f), color, "?", true, true); 
					this.DrawChar(canvas, (button.tlcX+button.w/2) - button.w/4, (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), color, "?", true, true); 
					DrawText(canvas, (button.tlcX + button.w/2) - button.w/3, button.tlcY + button.h/2 - button.h/4, button.h/3, Color.GRAY, text, true, true);
				}
			}
			else {
				if (button.clicked == true) {
					this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, clickedColor, Color.GRAY);
					this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), Color.WHITE, "?", true, true);
					this.DrawChar(canvas, (button.tlcX+button.w/2) + button.w/4, (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), Color.WHITE, "?", true, true); 
					this.DrawChar(canvas, (button.tlcX+button.w/2) - button.w/4, (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), Color.WHITE, "?", true, true); 
					DrawText(canvas, (button.tlcX + button.w/2), button.tlcY + button.h/2 - button.h/4, button.h/3, Color.WHITE, text, true, false);
					this.DrawFacebookIcon(canvas, (button.tlcX + button.w/2) - button.w/6, button.tlcY + button.h/2 - button.h/4, button.h/3, clickedColor, Color.WHITE);
				}
				else {
					this.DrawRectBorderCenter(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(button.w*0.95f), (int)(button.h*0.95f), 1, Color.WHITE, Color.GRAY);
					this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), Color.GRAY, "?", true, true);
					this.DrawChar(canvas, (button.tlcX+button.w/2) + button.w/4, (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), Color.GRAY, "?", true, true); 
					this.DrawChar(canvas, (button.tlcX+button.w/2) - button.w/4, (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), Color.GRAY, "?", true, true); 
					DrawText(canvas, (button.tlcX + button.w/2), button.tlcY + button.h/2 - button.h/4, button.h/3, Color.GRAY, text, true, false);
					this.DrawFacebookIcon(canvas, (button.tlcX + button.w/2) - button.w/6, button.tlcY + button.h/2 - button.h/4, button.h/3, Color.WHITE, Color.GRAY);
				}
			}
		}
		else {
			this.DrawChar(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), button.h, LevelColor(button.level), "?", true, true);
			this.DrawChar(canvas, (button.tlcX+button.w/2) + button.w/4, (button.tlcY+button.h/2) - button.h/6, (int)(button.h*0.66f), LevelColor(button.level), "?", true, true); 
			this.DrawChar(canvas, (button.tlcX+button.w/2) - button.w/4, (button.tlcY+button.h/2) + button.h/6, (int)(button.h*0.66f), LevelColor(button.level), "?", true, true);
		}
	}
	 
	
	public void DrawAskForSolution() {
		
	}

	/**
	 * Maps levels 0 to 5 to colours. Any other level, including negatives and 6 and up, falls back
	 * to the level-0 grey.
	 */
	public int LevelColor(int level) {
		int color = Color.parseColor("#e0e0e0"); 
		switch (level) {
		case 0: color = Color.parseColor("#e0e0e0");  break;
		case 1: color = Color.GREEN;  break;
		case 2: color = Color.parseColor("#00DDFF");  break;
		case 3: color = Color.parseColor("#0070FF");  break;
		case 4: color = Color.MAGENTA;  break;
		case 5: color = Color.RED;  break;
		}
		return color;
	}
	
	/**
	 * Ten colours keyed by 0 to 9, used for the table's tens digit and for falling digits.
	 * Out-of-range values fall back to white.
	 */
	public int SnowColor(int value) {
		int color = Color.parseColor("#ffffff"); 
		switch (value) {
		case 0: color = Color.parseColor("#ffffff");  break;
		case 1: color = Color.parseColor("#aaffaa");  break;
		case 2: color = Color.parseColor("#00ffff");  break;
		case 3: color = Color.parseColor("#0000ff");  break;
		case 4: color = Color.parseColor("#ff00ff");  break;
		case 5: color = Color.parseColor("#ff0000");  break;
		case 6: color = Color.parseColor("#888888");  break;
		case 7: color = Color.parseColor("#ffff00");  break;
		case 8: color = Color.parseColor("#ffA500");  break;
		case 9: color = Color.parseColor("#791CF8");  break;
		}
		return color;
	}
	
	public void SetButtonBitmap(int clientMode) {
		
	}
	
	public void ResizeButtonBitmap(Button button) {
		
	}
	
	/**
	 * Draws an 11x11 table: row and column 0 are grey headers 0 to 9, the corner is a cross, and
	 * the inner cells show products coloured by their tens digit.
	 */
	public void DrawTimesTableShapeInRect(Canvas canvas, int left, int right, int top, int bottom) {
		Paint paint = drawGridShapeInRectPainter;
		
		// Cells are sized as if 12 fit, which leaves half a cell of margin on each side around the
		// 11 drawn. Width 1080 and height 1386 give min(90, 115) = 90.
		int maxCellHeight = (bottom - top)/12;
		int maxCellWidth = (right - left)/12;
		int cellSize = Math.min(maxCellWidth,  maxCellHeight);
		// Centres the 11-cell block: x offset (1080 - 990)/2 = 45, and y offset (1386 - 990)/2 =
		// 198 below top.
		int yOffset = ((bottom - top)-11*cellSize)/2;
		int xOffset = (right - left - 11*cellSize)/2 + left;
		
		// The cross sits in the corner cell at (0,0), which the loop below leaves empty.
		this.DrawTimesIcon(canvas, xOffset + cellSize/2, top + yOffset + cellSize/2, 2*cellSize, 0.29f, 0.05f, Color.WHITE);
		
		// i is the column and j the row. Headers show j-1 down the left side and i-1 along the
		// top, so both run from 0 to 9.
		for (int i = 0; i < 11; i++) {
			for (int j = 0; j < 11; j++) {
				if (i == 0) {
					if (j != 0) {
						int xIJ = xOffset + i*cellSize;
						int yIJ = top + yOffset + j*cellSize;
						this.DrawRectBorder(canvas, xIJ, yIJ, cellSize, cellSize, 2, Color.GRAY, Color.WHITE);
						this.DrawTimesTableFigure(canvas, xIJ + cellSize/2, yIJ + cellSize/2, cellSize, j-1, Color.WHITE);
					}
				}
				else {
					if (j == 0) {
						if (i != 0) {
							int xIJ = xOffset + i*cellSize;
							int yIJ = top + yOffset + j*cellSize;
							this.DrawRectBorder(canvas, xIJ, yIJ, cellSize, cellSize, 2, Color.GRAY, Color.WHITE);
							this.DrawTimesTableFigure(canvas, xIJ + cellSize/2, yIJ + cellSize/2, cellSize, i-1, Color.WHITE);
						}
					}
					else {
						int xIJ = xOffset + i*cellSize;
						int yIJ = top + yOffset + j*cellSize;
						this.DrawRectBorder(canvas, xIJ, yIJ, cellSize, cellSize, 2, Color.LTGRAY, Color.WHITE);
						// Products go up to 9*9 = 81. Cell i=8, j=7 shows 7*6 = 42 in
						// SnowColor(4).
						int xyProduct = (i-1)*(j-1);
						this.DrawTimesTableFigure(canvas, xIJ + cellSize/2, yIJ + cellSize/2, cellSize, xyProduct, SnowColor(xyProduct/10));
					}
				}
			}
		}
	}
	
	/**
	 * The grey square's side is canvas height minus h (1386 at 1920 tall), starting h/3 down. The
	 * table is fitted between h/3 and the bottom pad.
	 */
	public void DrawTimesTable(Canvas canvas) {
    	int h = ReturnH(canvas);
    	int timesTableTop = h/3;
		
    	this.DrawRectBorder(canvas, 0, timesTableTop, canvas.getHeight()-h, canvas.getHeight()-h, 1, Color.parseColor("#dddddd"), Color.parseColor("#dddddd"));
		
    	
    	DrawTimesTableShapeInRect(canvas, 0, canvas.getWidth(), timesTableTop, canvas.getHeight()-h*2/3);
	}
	
	/**
	 * On the first grid of pack 1 at level 1 the button is drawn in a fixed grey and ignores the
	 * clicked state. Otherwise clicked shows a filled background and a white cross.
	 */
	public void DrawTimesTableButton(Canvas canvas, Button button) {
		
		if (app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 1 && app.currentSet.currentPack.id == 1) {
			this.DrawRect(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int)(button.w*0.95f), (int)(button.h*0.95f), Color.WHITE);
			this.DrawTimesIcon(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), 2*Math.min(button.w, button.h), 0.29f, 0.05f, Color.parseColor("#aaaaaa"));
		}
		else {
			if (button.clicked == false) {
				this.DrawRect(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int)(button.w*0.95f), (int)(button.h*0.95f), Color.WHITE);
				this.DrawTimesIcon(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), 2*Math.min(button.w, button.h), 0.29f, 0.05f, LevelColor(app.currentSet.level));
			}
			else {
				this.DrawRect(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int)(button.w*0.95f), (int)(button.h*0.95f), bgClickedColor);
				this.DrawTimesIcon(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), 2*Math.min(button.w, button.h), 0.29f, 0.05f, Color.WHITE);
			}
		}
	}
	
	
	
	/**
	 * Draws one stroke of length w through the centre. Alignment 0 and any unlisted value give a
	 * horizontal line, 2 a vertical line, 1 a falling diagonal and 4 a rising one. hPixel here is
	 * a thickness, scaled by 1.3 into the stroke width.
	 */
	public void DrawShortLine(Canvas canvas, float xCenter, float yCenter, int alignment, float w, float hPixel, int colorId) {
		float horizontal = 0.7f;
		float vertical = 0.0f;
		// The diagonals use 0.7 on both axes, so the line's length is about 0.7*√2*w ≈ 0.99w,
		// close to the straight ones.
		switch (alignment) {
		   case 1: vertical = 0.7f; break;  
		   case 2: vertical = 1.0f; horizontal = 0; break;  
		   case 4: vertical = -0.7f; break;  
		   default: horizontal = 1.0f; break;
		}
		float x1 = xCenter + 0.5f*w*horizontal;
		float y1 = yCenter + 0.5f*w*vertical;
		float x2 = xCenter - 0.5f*w*horizontal;
		float y2 = yCenter - 0.5f*w*vertical;

		Paint paint = shortLinePainter;
		// This painter's stroke cap is not set here. The line ends exactly at its endpoints in the
		// length given.
		paint.setStrokeWidth(1.3f*hPixel);
		paint.setColor(colorId);
		
		canvas.drawLine(x1, y1, x2, y2, paint);
	}
	
	/**
	 * Draws each stroke twice: grey at 1.2x thickness first, then the given colour on top, which
	 * leaves a grey edge along the sides. For w=148, the length is 148*0.29*1.1 ≈ 47 and the
	 * coloured stroke is 1.3*7.4 ≈ 9.6 px wide.
	 */
	public void DrawPlus(Canvas canvas, float xCenter, float yCenter, int w, float shortLineLength, float hPixel, int colorId) {  
		DrawShortLine(canvas, xCenter, yCenter, 0, w*shortLineLength*1.1f, 1.2f*w*hPixel, Color.GRAY);	
		DrawShortLine(canvas, xCenter, yCenter, 2, w*shortLineLength*1.1f, 1.2f*w*hPixel, Color.GRAY);
		DrawShortLine(canvas, xCenter, yCenter, 0, w*shortLineLength*1.1f, w*hPixel, colorId); 
		DrawShortLine(canvas, xCenter, yCenter, 2, w*shortLineLength*1.1f, w*hPixel, colorId);
	} 
	
	/**
	 * Same grey-under-colour layering as DrawPlus, using the two diagonals.
	 */
	public void DrawTimes(Canvas canvas, float xCenter, float yCenter, int w, float shortLineLength, float hPixel, int colorId) {
		DrawShortLine(canvas, xCenter, yCenter, 1, w*shortLineLength*1.1f, 1.2f*w*hPixel, Color.GRAY);	
		DrawShortLine(canvas, xCenter, yCenter, 4, w*shortLineLength*1.1f, 1.2f*w*hPixel, Color.GRAY);
		DrawShortLine(canvas, xCenter, yCenter, 1, w*shortLineLength*1.1f, w*hPixel, colorId); 
		DrawShortLine(canvas, xCenter, yCenter, 4, w*shortLineLength*1.1f, w*hPixel, colorId);
	}
	
	/**
	 * Two coloured diagonals with no grey underlay, for icons on plain backgrounds.
	 */
	public void DrawTimesIcon(Canvas canvas, float xCenter, float yCenter, int w, float shortLineLength, float hPixel, int colorId) {
		DrawShortLine(canvas, xCenter, yCenter, 1, w*shortLineLength*1.1f, w*hPixel, colorId); 
		DrawShortLine(canvas, xCenter, yCenter, 4, w*shortLineLength*1.1f, w*hPixel, colorId);
	}
	
	public void DrawMinus(Canvas canvas, float xCenter, float yCenter, int w, float shortLineLength, float hPixel, int colorId) {
		DrawShortLine(canvas, xCenter, yCenter, 0, w*shortLineLength*1.1f, 1.2f*w*hPixel, Color.GRAY);
		DrawShortLine(canvas, xCenter, yCenter, 0, w*shortLineLength*1.1f, w*hPixel, colorId);
	}

	public void DrawEqual(Canvas canvas, float xCenter, float yCenter, int w, float shortLineLength, float hPixel, int colorId) {
		// The two bars sit at ±1.3*w*hPixel from the centre, ±9.6 px for w=148 and 0.05. That is
		// the same as one stroke width, so the bars are separated by a visible gap.
		float offset = 1.3f*w*hPixel;
		
		DrawShortLine(canvas, xCenter, yCenter+offset, 0, w*shortLineLength*1.1f, 1.2f*w*hPixel, Color.GRAY);
		DrawShortLine(canvas, xCenter, yCenter-offset, 0, w*shortLineLength*1.1f, 1.2f*w*hPixel, Color.GRAY);
		DrawShortLine(canvas, xCenter, yCenter+offset, 0, w*shortLineLength*1.1f, w*hPixel, colorId);
		DrawShortLine(canvas, xCenter, yCenter-offset, 0, w*shortLineLength*1.1f, w*hPixel, colorId);
	}
	
	/**
	 * Five-point star traced as a single pentagram path. The default winding fill also fills the
	 * inner pentagon. Points run from 0.5w above the centre to 0.45w below it and span ±0.5w
	 * across.
	 */
	public void DrawStar(Canvas canvas, float xCenter, float yCenter, int w, int color) {
		
		Path path = globalPath;
		// globalPath is shared with the other shape drawers, so it is reset before the star is
		// built.
		path.reset();
		Paint paint = drawStarPainter;
		 
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		
		path.moveTo(xCenter + 0.5f*w - w, yCenter + 0.84f*w - w);
		path.lineTo(xCenter + 1.5f*w - w, yCenter + 0.84f*w - w);
		path.lineTo(xCenter + 0.68f*w - w, yCenter + 1.45f*w - w);
		path.lineTo(xCenter +  1*w - w, yCenter + 0.5f*w - w);
		path.lineTo(xCenter + 1.32f*w - w, yCenter + 1.45f*w - w);
		path.lineTo(xCenter + 0.5f*w - w, yCenter + 0.84f*w - w);
		path.close();
		
		canvas.drawPath(path, paint);
	}
	
	/**
	 * Fills the star and then strokes it in black at 0.08w. The outline is added to the same path
	 * without a reset, so the stroke retraces the identical contour.
	 */
	public void DrawStarPlus(Canvas canvas, float xCenter, float yCenter, int w, int color) {
		
		Path path = globalPath;
		path.reset();
		Paint paint = drawStarPainter;
		 
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		
		path.moveTo(xCenter + 0.5f*w - w, yCenter + 0.84f*w - w);
		path.lineTo(xCenter + 1.5f*w - w, yCenter + 0.84f*w - w);
		path.lineTo(xCenter + 0.68f*w - w, yCenter + 1.45f*w - w);
		path.lineTo(xCenter +  1*w - w, yCenter + 0.5f*w - w);
		path.lineTo(xCenter + 1.32f*w - w, yCenter + 1.45f*w - w);
		path.lineTo(xCenter + 0.5f*w - w, yCenter + 0.84f*w - w);
		path.close();
		
		canvas.drawPath(path, paint);
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(w*0.08f); 
		
		path.moveTo(xCenter + 0.5f*w - w, yCenter + 0.84f*w - w);
		path.lineTo(xCenter + 1.5f*w - w, yCenter + 0.84f*w - w);
		path.lineTo(xCenter + 0.68f*w - w, yCenter + 1.45f*w - w);
		path.lineTo(xCenter +  1*w - w, yCenter + 0.5f*w - w);
		path.lineTo(xCenter + 1.32f*w - w, yCenter + 1.45f*w - w);
		path.lineTo(xCenter + 0.5f*w - w, yCenter + 0.84f*w - w);
		path.close();
		
		canvas.drawPath(path, paint);
	}
	
	

	public void DrawStarPlus2(Canvas canvas, float xCenter, float yCenter, int w, int color) {
		
		Path path = globalPath;
		path.reset();
		Paint paint = drawStarPainter;
		 
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		
		path.moveTo(xCenter + 0.5f*w - w, yCenter + 0.84f*w - w);
		path.lineTo(xCenter + 1.5f*w - w, yCenter + 0.84f*w - w);
		path.lineTo(xCenter + 0.68f*w - w, yCenter + 1.45f*w - w);
		path.lineTo(xCenter +  1*w - w, yCenter + 0.5f*w - w);
		path.lineTo(xCenter + 1.32f*w - w, yCenter + 1.45f*w - w);
		path.lineTo(xCenter + 0.5f*w - w, yCenter + 0.84f*w - w);
		path.close();
		
		canvas.drawPath(path, paint); 
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(w*0.08f); 
		
		path.moveTo(xCenter + 0.5f*w - w, yCenter + 0.84f*w - w);
		path.lineTo(xCenter + 1.5f*w - w, yCenter + 0.84f*w - w);
		path.lineTo(xCenter + 0.68f*w - w, yCenter + 1.45f*w - w);
		path.lineTo(xCenter +  1*w - w, yCenter + 0.5f*w - w);
		path.lineTo(xCenter + 1.32f*w - w, yCenter + 1.45f*w - w);
		path.lineTo(xCenter + 0.5f*w - w, yCenter + 0.84f*w - w);
		path.close();
		
		canvas.drawPath(path, paint);
	}
	
	/**
	 * Draws an angled eraser inside a w-wide box from integer-rounded points: a white body, its
	 * top face, and outline strokes of 0.03w. The bottom edge is drawn thicker, at 0.05w.
	 */
	public void DrawRubber(Canvas canvas, float xCenter, float yCenter, int w, int color) {  
		Path path = globalPath;
		path.reset();
		Paint paint = drawRubberPainter;
		  
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		 
		path.reset();
		path.moveTo((int) (xCenter - 0.5f * w), (int) (yCenter + 0.3f * w));
		path.lineTo((int) (xCenter - 0.1f * w), (int) (yCenter + 0.5f * w));
		path.lineTo((int) (xCenter + 0.5f * w), (int) (yCenter - 0.1f * w));
		path.lineTo((int) (xCenter + 0.1f * w), (int) (yCenter - 0.3f * w));
		path.lineTo((int) (xCenter - 0.5f * w), (int) (yCenter + 0.3f * w));
		path.close();
		
		paint.setColor(color);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(0.03f*w);
		
		path.reset();
		path.moveTo((int) (xCenter - 0.5f * w), (int) (yCenter + 0.3f * w));
		path.lineTo((int) (xCenter - 0.1f * w), (int) (yCenter + 0.5f * w));
		path.lineTo((int) (xCenter + 0.5f * w), (int) (yCenter - 0.1f * w));
		path.lineTo((int) (xCenter + 0.1f * w), (int) (yCenter - 0.3f * w));
		path.lineTo((int) (xCenter - 0.5f * w), (int) (yCenter + 0.3f * w));
		path.close();
		canvas.drawPath(path, paint); 
		
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		
		// White body hexagon filled over the area the outlines then trace.
		path.reset();
		path.moveTo((int) (xCenter + 0.1f * w), (int) (yCenter - 0.5f * w));
		path.lineTo((int)(xCenter - 0.5f*w), (int)(yCenter + 0.1f*w)); 
		path.lineTo((int)(xCenter - 0.5f*w), (int)(yCenter + 0.3f*w)); 
		path.lineTo((int)(xCenter - 0.1f*w), (int)(yCenter + 0.5f*w));
		path.lineTo((int)(xCenter + 0.5f*w), (int)(yCenter - 0.1f*w));
		path.lineTo((int)(xCenter + 0.5f*w), (int)(yCenter - 0.3f*w));
		path.lineTo((int)(xCenter + 0.1f*w), (int)(yCenter - 0.5f*w));
		path.close();
		
		canvas.drawPath(path, paint); 
		
		paint.setColor(color);
		paint.setStyle(Style.STROKE);
		
		// Top face is stroked and then filled white, which leaves its outline showing only where
		// the body strokes cross it.
		path.reset();
		path.moveTo((int)(xCenter - 0.5f*w), (int)(yCenter + 0.1f*w)); 
		path.lineTo((int)(xCenter - 0.1f*w), (int)(yCenter + 0.3f*w)); 
		path.lineTo((int)(xCenter + 0.5f*w), (int)(yCenter - 0.3f*w));
		path.lineTo((int)(xCenter + 0.1f*w), (int)(yCenter - 0.5f*w));
		path.lineTo((int)(xCenter - 0.5f*w), (int)(yCenter + 0.1f*w));
		path.close();
		 
		canvas.drawPath(path, paint); 
		paint.setStyle(Style.FILL);
		
		path.reset();
		path.moveTo((int)(xCenter - 0.5f*w), (int)(yCenter + 0.1f*w)); 
		path.lineTo((int)(xCenter - 0.1f*w), (int)(yCenter + 0.3f*w)); 
		path.lineTo((int)(xCenter + 0.5f*w), (int)(yCenter - 0.3f*w));
		path.lineTo((int)(xCenter + 0.1f*w), (int)(yCenter - 0.5f*w));
		path.lineTo((int)(xCenter - 0.5f*w), (int)(yCenter + 0.1f*w));
		path.close();
		 
		canvas.drawPath(path, paint); 
		paint.setColor(color);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(0.03f*w);
		// Vertical edges join the top face to the lower outline at three corners, which gives the
		// block its depth.
		canvas.drawLine(xCenter - 0.5f * w, yCenter + 0.1f * w, xCenter - 0.5f * w, yCenter + 0.3f * w, paint);
		canvas.drawLine(xCenter - 0.1f * w, yCenter + 0.3f * w, xCenter - 0.1f * w, yCenter + 0.5f * w, paint);
		canvas.drawLine(xCenter + 0.5f * w, yCenter - 0.1f * w, xCenter + 0.5f * w, yCenter - 0.3f * w, paint);
		paint.setStrokeWidth(0.05f*w);
		canvas.drawLine(xCenter - 0.1f * w, yCenter + 0.5f * w, xCenter + 0.5f * w, yCenter + 0.5f * w, paint);
		
	}
	
	/**
	 * Curved-back arrow: a filled left-pointing head, then an L-shaped shaft stroked 0.1w wide
	 * that runs right and then down.
	 */
	public void DrawBackArrow(Canvas canvas, float xCenter, float yCenter, int w, int color) {  
		Path path = globalPath;
		path.reset();
		Paint paint = drawbackArrowPainter;
		  
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		float strokeWidth = 0.1f*w;
		paint.setStrokeWidth(strokeWidth);
		 
		// The head is a triangle from 0.1w left of centre out to 0.5w left. Its top is at -0.5w
		// and its tip at -0.2w, where the shaft starts.
		path.reset();
		path.moveTo((int) (xCenter - strokeWidth), (int) (yCenter - 0.5f * w));
		path.lineTo((int) (xCenter - 0.5f * w), (int) (yCenter - 0.2f * w));
		path.lineTo((int) (xCenter - strokeWidth), (int) (yCenter + strokeWidth));
		path.lineTo((int) (xCenter - strokeWidth), (int) (yCenter - 0.5f * w));
		path.close();
		canvas.drawPath(path, paint);
		
		// Same painter switched to STROKE, so the shaft uses the 0.1w width set above.
		paint.setStyle(Style.STROKE);
		path.reset();
		path.moveTo((int) (xCenter - strokeWidth), (int) (yCenter - 0.2f * w));
		path.lineTo((int) (xCenter + 0.3f * w), (int) (yCenter - 0.2f * w));
		path.lineTo((int) (xCenter + 0.3f * w), (int) (yCenter + 0.5f * w));
		canvas.drawPath(path, paint); 
		
	}
	
	/**
	 * The eraser size is 80% of a ninth of the width, 86 px at 1080. Unclicked, the box blinks
	 * when the eraser cue is active, the game is not paused and a cursor exists, except on site 33
	 * while that site is not wrong.
	 */
	public void DrawRubberButton(Canvas canvas, Button button) {
		int clickedColor = Color.parseColor("#75f1ff");
		int w = canvas.getWidth()/9;
		
		if (button.clicked == false) {
			this.DrawRect(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int)(button.w*0.95f), (int)(button.h*0.95f), (showEraser == true && app.pause == false && app.currentSet.currentPack.currentGrid.cursorSite != null && 
					(app.currentSet.currentPack.currentGrid.cursorSite.position != 33 || app.currentSet.currentPack.currentGrid.cursorSite.wrong == true)) ? blinkingYellow : Color.TRANSPARENT);
			this.DrawRubber(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(w*0.8f), LevelColor(button.level));
		}		
		else {
			this.DrawRect(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int)(button.w*0.95f), (int)(button.h*0.95f), clickedColor);
			this.DrawRubber(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(w*0.8f), Color.WHITE);
		}
	}
	
	/**
	 * The back arrow is greyed out when fewer than two memory entries exist, and always on the
	 * first tutorial grid. Grey also overrides the clicked highlight.
	 */
	public void DrawBackArrowButton(Canvas canvas, Button button) {
		int clickedColor = Color.parseColor("#75f1ff");
		int w = canvas.getWidth()/9;
		
		boolean isGrey = false;
		if(app.currentSet.currentPack.currentGrid.memory.size() < 2 || (app.currentSet.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0)) {
			isGrey = true;
		}
		
		if (button.clicked == false || isGrey == true) {
			this.DrawBackArrow(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(w*0.8f), isGrey == true ? Color.parseColor("#aaaaaa"): LevelColor(button.level));
		}		
		else {
			this.DrawRect(canvas, button.tlcX+button.w/2, button.tlcY+button.h/2, (int)(button.w*0.95f), (int)(button.h*0.95f), clickedColor);
			this.DrawBackArrow(canvas, (button.tlcX+button.w/2), (button.tlcY+button.h/2), (int)(w*0.8f), Color.WHITE);
		}
	}
	 
	/**
	 * Four squares of 0.4w with a 0.2w gap between them, around the centre. White when white is
	 * true, and four different colours otherwise.
	 */
	public void DrawMagicIcon(Canvas canvas, float xCenter, float yCenter, int w, boolean white) {
		Paint paint = drawMagicIconPainter;  
		paint.setAntiAlias(true); 
		paint.setStyle(Style.FILL);
		if (white == true) {
			Rect rect = magicRect;

			paint.setColor(Color.WHITE);
			// Top-left square from (-0.5w,-0.5w) to (-0.1w,-0.1w). The others mirror it across
			// both axes.
			rect.set((int)(xCenter - 0.5f*w), (int)(yCenter - 0.5f*w), (int)(xCenter - 0.1f*w), (int)(yCenter - 0.1f*w));
			canvas.drawRect(rect, paint); 
			rect.set((int)(xCenter + 0.1f*w), (int)(yCenter - 0.5f*w), (int)(xCenter + 0.5f*w), (int)(yCenter - 0.1f*w));
			canvas.drawRect(rect, paint);
			rect.set((int)(xCenter + 0.1f*w), (int)(yCenter + 0.1f*w), (int)(xCenter + 0.5f*w), (int)(yCenter + 0.5f*w));
			canvas.drawRect(rect, paint);
			rect.set((int)(xCenter - 0.5f*w), (int)(yCenter + 0.1f*w), (int)(xCenter - 0.1f*w), (int)(yCenter + 0.5f*w));
			canvas.drawRect(rect, paint);
		}
		else {
			Rect rect = magicRect;
			
			paint.setColor(Color.CYAN);
			rect.set((int)(xCenter - 0.5f*w), (int)(yCenter - 0.5f*w), (int)(xCenter - 0.1f*w), (int)(yCenter - 0.1f*w));
			canvas.drawRect(rect, paint); 
			paint.setColor(Color.MAGENTA);
			rect.set((int)(xCenter + 0.1f*w), (int)(yCenter - 0.5f*w), (int)(xCenter + 0.5f*w), (int)(yCenter - 0.1f*w));
			canvas.drawRect(rect, paint);
			paint.setColor(Color.GREEN);
			rect.set((int)(xCenter + 0.1f*w), (int)(yCenter + 0.1f*w), (int)(xCenter + 0.5f*w), (int)(yCenter + 0.5f*w));
			canvas.drawRect(rect, paint);
			paint.setColor(Color.RED);
			rect.set((int)(xCenter - 0.5f*w), (int)(yCenter + 0.1f*w), (int)(xCenter - 0.1f*w), (int)(yCenter + 0.5f*w));
			canvas.drawRect(rect, paint);
		}
	}
	/**
	 * Four stars at ±0.3w around the centre, each 0.6w wide. The paint set up above is not used by
	 * DrawStar, which takes its own painter.
	 */
	public void DrawMagicStars(Canvas canvas, float xCenter, float yCenter, int w, boolean usePath) {
		Paint paint = drawMagicIconPainter;  
		paint.setAntiAlias(true); 
		paint.setStyle(Style.FILL);

		int size = (int)(w*0.6f);
		DrawStar(canvas, (xCenter - 0.3f*w), (yCenter - 0.3f*w), size, Color.CYAN);
		DrawStar(canvas, (xCenter + 0.3f*w), (yCenter - 0.3f*w), size, Color.MAGENTA);
		DrawStar(canvas, (xCenter + 0.3f*w), (yCenter + 0.3f*w), size, Color.GREEN);
		DrawStar(canvas, (xCenter - 0.3f*w), (yCenter + 0.3f*w), size, Color.RED);
	}
	
	/**
	 * Right-pointing triangle: tip 0.25w right of centre, base 0.15w left and spanning ±0.3w
	 * vertically, so the shape is pulled slightly right for its visual weight.
	 */
	public void DrawTriangle(Canvas canvas, float xCenter, float yCenter, int w, int color) {  
		Path path = globalPath;
		path.reset();
		Paint paint = drawTrianglePainter; 
		   
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		   
		path.reset();
		path.moveTo((int)(xCenter + 0.25f*w), (int)(yCenter));
		path.lineTo((int)(xCenter - 0.15f*w), (int)(yCenter - 0.3f*w)); 
		path.lineTo((int)(xCenter - 0.15f*w), (int)(yCenter + 0.3f*w)); 
		path.moveTo((int)(xCenter + 0.25f*w), (int)(yCenter));
		path.close();
		canvas.drawPath(path, paint); 
	
	}
	
	/**
	 * Mirror of DrawTriangle: tip 0.25w left of centre and base 0.15w right.
	 */
	public void DrawReverseTriangle(Canvas canvas, float xCenter, float yCenter, int w, int color) {  
		Path path = globalPath;
		path.reset();
		Paint paint = drawReverseTrianglePainter; 
		   
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		   
		path.reset();
		path.moveTo((int)(xCenter - 0.25f*w), (int)(yCenter));
		path.lineTo((int)(xCenter + 0.15f*w), (int)(yCenter - 0.3f*w)); 
		path.lineTo((int)(xCenter + 0.15f*w), (int)(yCenter + 0.3f*w)); 
		path.moveTo((int)(xCenter - 0.25f*w), (int)(yCenter));
		path.close();
		canvas.drawPath(path, paint); 
	
	}

	/**
	 * Renders "?" in bold only. Because italic is false, this call overwrites the typeface left on
	 * the shared character painter.
	 */
	public void DrawQuestionMark(Canvas canvas, float xCenter, float yCenter, int w, int color) {
		DrawChar(canvas, xCenter, yCenter, w, color, "?", true, false);
	}
	
	/**
	 * Draws a string centred roughly on the point, using the same baseline offsets as DrawFigure.
	 * Multi-character strings are shifted left by half of 0.66w per extra character.
	 */
	public void DrawChar(Canvas canvas, float xCenter, float yCenter, int w, int color, String c, boolean bold, boolean italic) {
		
		float size = w;
		float xOffset = 0.5f*size - 0.5f*size + 0.27f*size;
		float yOffset = 0.5f*size + 0.5f*size - 0.23f*size;
		
		Paint paint = drawCharPainter;
		paint.setAntiAlias(true);
		paint.setColor(color);
		// The typeface is only set when a flag is true. With both false, the painter keeps
		// whatever typeface the previous call left on it.
		if(bold == true) { paint.setTypeface(Typeface.create("Arial", Typeface.BOLD)); }
		if(italic == true) { paint.setTypeface(Typeface.create("Arial", Typeface.ITALIC)); }
		if(bold == true && italic == true) { paint.setTypeface(Typeface.create("Arial", Typeface.BOLD_ITALIC)); }
		paint.setTextSize((int)(0.8f*size)); 
		
		// For "12" at w=100, eps = 66, so the text starts 33 px further left than a single
		// character would.
		float eps = (c.length()-1)*w*0.66f;
		canvas.drawText(c, xCenter + xOffset - size*0.5f - eps*0.5f, yCenter + yOffset - size*0.5f, paint);
	}
	
	/**
	 * Like DrawChar but without the length shift. The text starts at xCenter - 0.23w, so callers
	 * pass a left edge rather than a true centre.
	 */
	public void DrawText(Canvas canvas, float xCenter, float yCenter, int w, int color, String c, boolean bold, boolean italic) {
		
		float size = w;
		float xOffset = 0.5f*size - 0.5f*size + 0.27f*size;
		float yOffset = 0.5f*size + 0.5f*size - 0.23f*size;
		
		Paint paint = drawTextPainter; 
		paint.setAntiAlias(true);
		paint.setColor(color);
		if(bold == true) { paint.setTypeface(Typeface.create("Arial", Typeface.BOLD)); }
		if(italic == true) { paint.setTypeface(Typeface.create("Arial", Typeface.ITALIC)); }
		if(bold == true && italic == true) { paint.setTypeface(Typeface.create("Arial", Typeface.BOLD_ITALIC)); }
		paint.setTextSize((int)(0.8f*size)); 
		
		canvas.drawText(c, xCenter + xOffset - size*0.5f, yCenter + yOffset - size*0.5f, paint);
	} 
	
	/**
	 * Four question marks placed at ±0.25w diagonally around the centre, each at full size w.
	 */
	public void DrawQuestionMarkSquare(Canvas canvas, float xCenter, float yCenter, int w, int color) {
		float eps = 0.25f*w;
		DrawQuestionMark(canvas, xCenter - eps, yCenter - eps, w, color);
		DrawQuestionMark(canvas, xCenter + eps, yCenter - eps, w, color);
		DrawQuestionMark(canvas, xCenter + eps, yCenter + eps, w, color);
		DrawQuestionMark(canvas, xCenter - eps, yCenter + eps, w, color);
	}
	
	public void DrawButton(Button button, Canvas canvas) {
		
	}
	
	public void DrawFaceBook(Canvas canvas, Button button) {
		
	}
	
	public void DrawTopStar(Canvas canvas, Button button) {
		
	}
	
	public void DrawStrechedBitmap(Bitmap bitmap, float xCenter, float yCenter, float widthRatio, float heightRatio, float sizeRatio1, float sizeRatio2, Canvas canvas) {
		
	}
	
	public void DrawUnstrechedBitmap(Bitmap bitmap, float xCenter, float yCenter, float maxW, float maxH, float sizeRatio, Canvas canvas) {
		
	}
	
	public void DrawString(String text, float xCenter, float yCenter, float w) {
		
	}
	
	public void DrawWhiteSquareWithBorders(float xCenter, float yCenter, float w, float h) {
		
	}
	
	public void DrawSiteSquare(Site site) {
		
	}
	
	/**
	 * Creates and starts a new animation each time it is called. onDraw guards the call with
	 * animation == null so only one is started per completion.
	 */
	public void StartAnimation() {
		animation = new Animation(this);
		animated = true;
		animation.start();
	}
	
	/**
	 * tutorialAnimated is set before start(), so onDraw's check blocks a second start on the next
	 * frame.
	 */
	public void StartTutorialAnimation() {
		tutorialAnimation = new TutorialAnimation(this);
		tutorialAnimated = true;
		tutorialAnimation.start();
	}
	
	/**
	 * Draws snowflakes unless a rate cue is active, then on a new level the "LEVEL n!" banner
	 * falling from a fifth of the height, with a grey shadow under coloured letters.
	 */
	public void DrawAnimation(Canvas canvas) {
		// The letter list is rebuilt from the current level on each frame.
		levelAnim.clear();
		levelAnim.add("L");
		levelAnim.add("E");
		levelAnim.add("V");
		levelAnim.add("E");
		levelAnim.add("L");
		// Only the tens and ones digits are added, so level 12 gives L,E,V,E,L,1,2,! and level 123
		// shows 23.
		if (app.playerData.level > 9) {
			levelAnim.add(Integer.toString((app.playerData.level/10)%10));
		}
		levelAnim.add(Integer.toString(app.playerData.level%10));
		levelAnim.add("!");
		
		// Letter size is a sixth of the width (180 at 1080), and letters advance 2/3 of that, 120
		// px.
		int size = canvas.getWidth()/6;
		// Falls at 0.2 widths per second. With a 1080x1920 canvas, after 2 s y = 384 + 0.2*2*1080
		// = 816.
		float y = canvas.getHeight()/5 + 0.2f*(System.currentTimeMillis() - animation.startTime)*0.001f*canvas.getWidth();
				
		// Snow colours follow each flake's value only when there is no new level; on a new level
		// they get random colours.
		if (app.playerData.newLevel == true) {
			regularRain = false;
		}
		else {
			regularRain = true;
		}
		
		
		// Needs animation non-null, because snowFlakes is read from it. DrawSet only calls this
		// method while animation exists.
		if(animated == true && animation != null && showRate == false) {
			for (int j = 0; j <  animation.snowFlakes.size(); j++) {
				DrawSnow(animation.snowFlakes.get(j).startTime, animation.snowFlakes.get(j).value, animation.snowFlakes.get(j).rx, canvas);
			}
		} 

		if (app.playerData.newLevel == true) {
			for (int i = 0; i < levelAnim.size(); i++) {
				float shadowShift = size*0.33f;
				// The shadow is offset left and down by a third of the size. Letter i falls at
				// (1+0.03i)*y, so later letters move slightly faster, and the modulo wraps them
				// back to the top.
				DrawChar(canvas, canvas.getWidth()/2 - levelAnim.size()*size*2/3/3 + i*size*2/3 - shadowShift, ((1+0.03f*i)*y + shadowShift)%canvas.getHeight(), size, Color.GRAY, levelAnim.get(i), true, true);
			}
			for (int i = 0; i < levelAnim.size(); i++) {
				// Centred start x: for 8 letters at size 180, 8*180*2/3/3 = 320, so the first
				// letter is at 540-320 = 220.
				DrawChar(canvas, canvas.getWidth()/2 - levelAnim.size()*size*2/3/3 + i*size*2/3, (1+0.03f*i)*y%canvas.getHeight(), size, LevelColor(app.currentSet.level), levelAnim.get(i), true, true);
			}
		} 
	}
	
	/**
	 * Flakes start a twelfth of the width above the top. Speed grows with value: value 5 gives a
	 * ratio of 1.5 and speed = 0.1*1.5*4.389 ≈ 0.66 widths per second. A value of -1 draws nothing.
	 */
	public void DrawSnow(long startTime, int value, float ratioX, Canvas canvas) {
		// Starting height is a twelfth of the width above the canvas (-90 at 1080), so flakes come
		// into view rather than appearing on screen.
		int y = -canvas.getWidth()/12;
		// A fresh random colour on each call. Without regular rain, a flake changes colour on
		// every frame.
		int bgLevelColor = SnowColor(rand.nextInt(10));
		int fgLevelColor = bgLevelColor;
		if (regularRain == true) {
			fgLevelColor = SnowColor(value);
		}
		
		float ratio = 1.0f + value*1.0f/10.0f;
		float speed = 0.1f*ratio*4.389f;
		float lastY;
		
		// Position grows linearly with elapsed time and is not wrapped. For value 0 and width
		// 1080, after 3 s lastY = -90 + 0.4389*3*1080 ≈ 1332.
		lastY = y + speed*(System.currentTimeMillis() - startTime)*0.001f*canvas.getWidth();
		if (value != -1) {
			if (regularRain == true) {
				this.DrawChar(canvas, canvas.getWidth()*ratioX, lastY, (int)(canvas.getWidth()*0.1f*ratio), fgLevelColor, Integer.toString(value), true, true);
			}
			else {
				this.DrawChar(canvas, canvas.getWidth()*ratioX, lastY, (int)(canvas.getWidth()*0.1f*ratio), fgLevelColor, Integer.toString(value), true, true);
			}	
		}		
	}
	
	
	/**
	 * Pad height: the larger of a third of the width and whatever height remains below a 9-row
	 * band of width/7 rows. 1080x1920 gives max(360, 1920 - 154*9) = max(360, 534) = 534.
	 */
	public int ReturnH(Canvas canvas) {
		return Math.max(canvas.getWidth()/3, canvas.getHeight()-(canvas.getWidth()/7)*9);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While paused, touches are ignored and the view is not redrawn here.
		if (app.pause == false) {
			// Only press and release are forwarded. Moves and other actions fall through but still
			// cause a redraw.
			switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					app.OnTouch(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_UP:
					app.OnUntouch(event.getX(), event.getY());
					break;
			}
			
			// Invalidation schedules onDraw, which runs the state updates and repaints with the
			// result of the touch.
			view.invalidate();
		}
			
		// Always returns true, so the view keeps receiving the rest of each gesture, including the
		// release after a press.
		return true;
	}
	
}
