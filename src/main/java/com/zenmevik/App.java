/*
 * Holds the game's shared state: the list of level Sets, the current Set, the drawers, player data
 * and the hosting activity. Touches and button ids are forwarded to the current Set. After each
 * touch, a delayed LastHelper is started or cancelled. Saving builds an AppToJSON snapshot of
 * every set, the player data, the current level and the month, and serialises it with Gson.
 * Restoring reverses this. The set list and playerData must already be filled before any restore.
 */
package com.zenmevik;

import android.os.Bundle;

import com.zenmevik.tools.AppToJSON;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class App {

	public int month=1;
	public int lastMonth=1;

	public List<Set> setList=new ArrayList<Set>();
	public Set currentSet;
	public Pulse pulse;
	public Drawer drawer, gridDrawer, animationDrawer, chronoDrawer;
	public MainActivity mainActivity;
	public boolean pause=false;
	public boolean rated=false;
	public PlayerData playerData;
	public FirebaseAnalytics mFirebaseAnalytics;

	public App(Bundle savedInstanceState) {

	}
	public App(MainActivity mainActivity) {
		this.mainActivity=mainActivity;
	}

	public synchronized void OnTouch(float x, float y){
		currentSet.OnTouch(x, y);
		// A helper is started only when the grid reports a last site (not -1), outside level 1,
		// pack 1, position 0, and when no last help is already showing.
		if(currentSet.currentPack.currentGrid.ReturnLastSitePosition()!=-1&& !(currentSet.level==1&&currentSet.currentPack.id==1&&currentSet.currentPack.position==0)){
			if(!currentSet.currentPack.currentGrid.lastHelp){
				currentSet.currentPack.currentGrid.lastHelper=new LastHelper(this, currentSet.currentPack.currentGrid);

			}
		}
		else{

			// Clearing the reference makes any pending LastHelper see it is stale and do nothing.
			currentSet.currentPack.currentGrid.lastHelper=null;
			currentSet.currentPack.currentGrid.EraseLastHelp();

		}
	}
	public synchronized void OnUntouch(float x, float y){
		currentSet.OnUntouch(x, y);
	}
	public void Set_SetList(){

	}
	/**
	 * The saved month goes to lastMonth, not month, so the caller can compare it with the current
	 * month. Sets are matched to saved entries by index.
	 */
	public void SetAppToJSON(AppToJSON appToJSON){
		lastMonth=appToJSON.month;
		for(int k=0;k<appToJSON.jSONsets.size();k++){
			currentSet=setList.get(k);
			setList.get(k).RestoreJSON(appToJSON.jSONsets.get(k));
		}
		playerData.RestoreJSON(appToJSON.playerJSONdata);

		// Saved level is 1-based: level 3 selects setList index 2.
		currentSet=setList.get(appToJSON.level-1);

	}
	/**
	 * Unlike SetAppToJSON, this leaves every Set's progress untouched and restores only the player
	 * data and last month.
	 */
	public void ResetAppToJSON(AppToJSON appToJSON){
		lastMonth=appToJSON.month;
		playerData.RestoreJSON(appToJSON.playerJSONdata);
	}
	public AppToJSON ReturnAppToJSON(){
		AppToJSON  appToJSON=new AppToJSON();
		appToJSON.jSONsets=new ArrayList<>();
		for(int k=0;k<setList.size();k++){
			appToJSON.jSONsets.add(setList.get(k).ReturnSavedJSON());
		}
		appToJSON.playerJSONdata=playerData.ReturnSavedJSON();
		// Restore relies on this level to choose currentSet again.
		appToJSON.level=currentSet.level;
		appToJSON.month=month;
		return appToJSON;
	}
	public void RestoreJSON(String string){
		Gson gson = new Gson();
		AppToJSON appToJSON=gson.fromJson(string, AppToJSON.class);
		SetAppToJSON(appToJSON);
	}
	public void RestorePlayerDataResetJSON(String string){
		Gson gson = new Gson();
		AppToJSON appToJSON=gson.fromJson(string, AppToJSON.class);
		ResetAppToJSON(appToJSON);
	}
	public String ReturnSavedJSON(){
		AppToJSON appToJSON=ReturnAppToJSON();
		Gson gson = new Gson();
		return gson.toJson(appToJSON);
	}
	public void ButtonClickAction(int id){
		currentSet.ButtonClickAction(id);
	}
	public void ButtonUnclickAction(int id){
		currentSet.ButtonUnclickAction(id);
	}
}
