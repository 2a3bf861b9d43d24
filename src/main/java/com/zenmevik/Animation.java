/*
 * Background thread that drives a snowfall effect for the Drawer. It keeps a fixed pool of 30 Snow
 * records. About 30 times a second, it re-randomises one flake on some ticks and asks the drawer
 * to repaint. It runs only while the drawer is animated and still points at this thread, then
 * drops its flake list.
 */
package com.zenmevik;

import java.util.ArrayList;
import java.util.List;

public class Animation extends Thread{

	List<Snow> snowFlakes=new ArrayList<>();
	int length=30;
	int count=0;

	Drawer drawer;
	int fps=30;
	public long startTime=System.currentTimeMillis();
	float snowPace=1;


	public Animation(Drawer drawer){
	this.drawer=drawer;
		InitializeSnowList();

	}
	public void InitializeSnowList(){
		List<Snow> snows=new ArrayList<>();
		for(int k=0;k<length;k++){
			Snow snow=new Snow(-1);
			snows.add(snow);
		}
		snowFlakes=snows;
	}
	public synchronized void run(){

		Snow snow;
		// A replacement Animation assigned to drawer.animation ends this loop on its next pass.
		while(drawer.animated &&drawer.animation==this){
			try {
				// Resets happen every third tick on flake (count/5)%30: count 3 resets flake 0,
				// and count 6 resets flake 1.
				if(count%3==0){
					snow=snowFlakes.get((count/5)%length);
					snow.ResetSnow();
				}
				count++;
				// Wrapping at length*5 (150) keeps count/5 within the 0..29 flake indexes.
				count=count%(length*5);
				drawer.postInvalidate();
				sleep(1000/fps);




			}
			catch (InterruptedException e){}

		}
		snowFlakes=null;

	}
	public class Snow{
		long startTime=System.currentTimeMillis();
		int	value;
		float rx;
		public Snow(int v){
	
		}
		/**
		 * Restamps the start time and picks a value from 0 to 9 and a horizontal fraction rx in
		 * [0,1).
		 */
		public void ResetSnow(){

			startTime=System.currentTimeMillis();
			value=(int)(Math.random()*10);
			rx=(float) Math.random();

		}
	}
}
