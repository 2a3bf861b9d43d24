/*
 * Pauses the app, waits half a second, then sets the drawer's adTrigger and launched flags and
 * requests a redraw.
 */
package com.zenmevik;

public class AdLauncher extends Thread{
	App app;
	public boolean launched=false;
	public AdLauncher(App app){
		this.app=app;
	}
	public void run(){
		try {
			app.pause=true;

			sleep(500);
			app.drawer.adTrigger=true;
			launched=true;
			this.app.drawer.postInvalidate();
		}
		catch (Exception e){}
	}
}
