/*
 * While the drawer's tutorial animation is on and this thread is its current animation, it pulses
 * the alpha of drawer.blinkingYellow 20 times a second. It requests a redraw only when the drawer
 * is not already animating.
 */
package com.zenmevik;

import android.graphics.Color;

public class TutorialAnimation extends Thread{

    int length = 50;
    int count = 0;
    int fps = 20;
    public long startTime = System.currentTimeMillis();
    public double freq = 2;
    public double sin = 0 ;
    public String str = "#ffff00";
    Drawer drawer;

    public TutorialAnimation(Drawer drawer){
        this.drawer = drawer;
    }

    @Override
    public synchronized void run() {
        while(drawer.tutorialAnimated && drawer.tutorialAnimation == this)
        {
            try{
                count ++;

                // With fps 20 and freq 2, the phase grows by 0.1 per frame. Squaring the sine
                // keeps alpha between 0 and 255 and gives a period of about 31 frames, roughly 1.6
                // seconds.
                sin = Math.sin(count*1.0/fps*freq);
                str = Integer.toHexString((int)(255*sin*sin));

                // Pads the hex alpha to two digits so the colour string is always "#", two
                // characters and "ffff00".
                switch (str.length()){
                    case (0) :
                        str = "00";
                        break;
                    case(1) : str = "0" + str;
                }

                drawer.blinkingYellow = Color.parseColor("#" + str + "ffff00") ;

                if(!drawer.animated){
                    drawer.postInvalidate();
                }

                Thread.sleep(1000/fps);


            }catch( InterruptedException e){}
        }
    }
}
