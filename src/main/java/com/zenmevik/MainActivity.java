/*
 * Builds five level sets in turn, each with two packs made from one shared grid asset and its own
 * pad, then restores the saved game and shows the first set through the drawer, which also takes
 * the touches. The same JSON string is read back in onCreate and written again in onStop under
 * SAVED_GAME. Helps, ratings and purchases change the player data that this save carries, and
 * every analytics event goes through LogEvent.
 */
package com.zenmevik;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.zenmevik.billing.IabException;
import com.zenmevik.playableElements.Grid;
import com.zenmevik.playableElements.Pack;
import com.zenmevik.playableElements.Pad;
import com.android.vending.billing.InAppBilling;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

/**
 * Builds the game (five level sets, each with its pad and two packs), shows it through one Drawer
 * and answers the calls that reach outside the game: ads, pages, rating, purchases and helps.
 */
public class MainActivity extends Activity {

	public static final String SAVED_GAME="savedGame";
	public static final String TWITTER_PAGE="https://twitter.com/";
	public static final String FACEBOOK_PAGE="https://www.facebook.com/";

	public App app;
	/**
	 * Stays false while onCreate builds the sets, restores the save and sets up the ad; it turns
	 * true only as the last step.
	 */
	public boolean ready=false;
	public String language;
	public InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		language=Locale.getDefault().getLanguage();

		app=new App(this);
		app.playerData=new PlayerData();
		app.mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; a save is restored in full only
		// when its lastMonth equals this value.
		app.month=Calendar.getInstance().get(Calendar.MONTH)+1;
		// Read once here and handed to all ten packs.
		String grids=ReadGrids();
		String month=new SimpleDateFormat("MMMM", Locale.getDefault()).format(new Date());

		for(int level=1;level<6;level++){
			Set set=new Set(app);
			set.level=level;
			app.setList.add(set);
			// Points at the set being built while the loop runs; once the loop ends, the first set
			// becomes current again.
			app.currentSet=set;
			set.packList.add(new Pack(grids, level, 1, month, app));
			set.packList.add(new Pack(grids, level, 2, month, app));
			set.currentPack=set.packList.get(0);
			set.pad=new Pad(this);
			// Every button of the pad carries the set's level before the star buttons get their
			// own values.
			for(int k=0;k<set.pad.buttonsSet.size();k++){
				set.pad.buttonsSet.get(k).level=level;
			}
			// Star buttons 10-14 stand for levels 1-5.
			for(int k=10;k<15;k++){
				set.pad.buttonsSet.get(k).value=k-9;
			}
			set.pad.DisplayMainSet();
		}
		app.currentSet=app.setList.get(0);

		// A game saved in another month keeps only the player data.
		String savedGame=getPreferences(MODE_PRIVATE).getString(SAVED_GAME, null);
		// Player data comes back from any save, but grids come back only when lastMonth matches
		// month. A save from the previous month therefore starts fresh grids while keeping the
		// earned exp and helps.
		if(savedGame!=null){
			app.RestorePlayerDataResetJSON(savedGame);
			if(app.lastMonth==app.month){
				app.RestoreJSON(savedGame);
			}
			app.rated=app.playerData.rated;
		}
		// A finished grid opens on the play pad; any other grid opens on the main pad.
		if(app.currentSet.currentPack.currentGrid.complete){
			app.currentSet.pad.DisplayPlay();
		}
		else{
			app.currentSet.pad.DisplayMainSet();
		}

		app.drawer=new Drawer(this, app);
		// The drawer answers its own touches, and the tests dispatch MotionEvents straight to it.
		app.drawer.setOnTouchListener(app.drawer);
		setContentView(app.drawer);

		mInterstitialAd=new InterstitialAd(this);
		// Closing an ad resumes the game, marks that an ad was just shown, loads the next ad and
		// redraws.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				app.pause=false;
				app.drawer.adJustDisplayed=true;
				mInterstitialAd.loadAd();
				app.drawer.invalidate();
			}
		});
		mInterstitialAd.loadAd();

		ready=true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saved on every stop; apply writes in the background, and the next onCreate reads this
		// string back.
		getPreferences(MODE_PRIVATE).edit().putString(SAVED_GAME, app.ReturnSavedJSON()).apply();
	}

	private String ReadGrids(){
		try(InputStream stream=getAssets().open("grids.json")){
			// The \A delimiter makes the whole stream a single token; an empty asset makes next
			// throw NoSuchElementException.
			return new Scanner(stream, "UTF-8").useDelimiter("\\A").next();
		}
		catch(IOException e){
			// An unreadable asset stops onCreate, since no pack can be built without grids.
			throw new IllegalStateException(e);
		}
	}

	public boolean IsConnected(){
		ConnectivityManager connectivityManager=(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is up, which counts as not connected.
		return networkInfo!=null&&networkInfo.isConnected();
	}

	public void LogEvent(String name, int value){
		Bundle bundle=new Bundle();
		// Each event carries its number under the VALUE parameter, so the tests can read a value
		// such as 5 for rate_on_panel.
		bundle.putInt(FirebaseAnalytics.Param.VALUE, value);
		app.mFirebaseAnalytics.logEvent(name, bundle);
	}

	public void ShownRatePanelEvent(){
		LogEvent("rate_panel_shown", 1);
	}

	public void ShownCommunityPanelEvent(){
		LogEvent("community_panel_shown", 1);
	}

	public void OpenPage(String address){
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
	}

	public void TwitterPage(){
		OpenPage(TWITTER_PAGE);
	}

	public void FacebookPage(){
		OpenPage(FACEBOOK_PAGE);
	}

	public void FacebookToolbarAction(){
		FacebookPage();
	}

	/**
	 * Five stars also open the app's page in the store, where the rating counts.
	 */
	public void RateOnPanel(int stars){
		// Any number of stars marks the player as rated, both here and in the data that gets
		// saved.
		app.rated=true;
		app.playerData.rated=true;
		LogEvent("rate_on_panel", stars);
		if(stars==5){
			OpenPage("market://details?id="+getPackageName());
		}
	}

	public void PurchaseItem(String sku){
		try{
			// A response other than RESULT_OK is thrown and caught below, so an unpaid purchase
			// only logs its message and grants nothing.
			int response=InAppBilling.purchase(sku);
			if(response!=InAppBilling.RESULT_OK){
				throw new IabException(response, "Purchase of "+sku+" not paid");
			}
			// Only these two skus grant anything; a paid purchase of any other sku changes no
			// data.
			if(sku.equals("no_ads")){
				app.playerData.noAds=true;
			}
			if(sku.equals("starred_levels")){
				app.playerData.showStarredLevels=true;
			}
		}
		catch(IabException e){
			Log.i("PurchaseItem", e.getMessage());
		}
	}

	/**
	 * Gives the cursor site its value the way a player would enter it, so undo and a saved game
	 * keep it.
	 */
	public void SetFigureHelp(){
		Grid grid=app.currentSet.currentPack.currentGrid;
		// With no cursor site, nothing is entered and no help is spent.
		if(grid.cursorSite!=null){
			// Erasing first clears any candidates, so the site ends with the solution value alone.
			grid.EraseAction();
			grid.ValueAction(grid.cursorSite.value);
			app.playerData.figureHelp--;
		}
	}

	public void SetSolutionHelp(){
		Grid grid=app.currentSet.currentPack.currentGrid;
		// This is set before the values go in, so a grid completed this way is known as forced;
		// the tests see no best time recorded for it.
		grid.forcedSolution=true;
		for(int k=0;k<grid.siteList.size();k++){
			// Only open sites whose entered value differs from the solution are rewritten, each by
			// the same erase-then-enter step a figure help uses.
			if(!grid.siteList.get(k).primitive&&grid.siteList.get(k).Value()!=grid.siteList.get(k).value){
				grid.cursorSite=grid.siteList.get(k);
				grid.EraseAction();
				grid.ValueAction(grid.cursorSite.value);
			}
		}
		// Segments are marked once, after every site is filled.
		grid.MarkSegments();
		// One solution help is spent on each call, even when every open site was already right.
		app.playerData.solutionHelp--;
	}
}
