/*
 * Runs on its own thread after a button press and fires the button's long-press action only if the
 * button still points to this manager when the wait ends. The wait depends on the id: 1300 ms for
 * 28 and 29, 2500 ms for 44, and 1800 ms for the rest.
 */
package com.zenmevik.tools;

import com.zenmevik.Button;

public class LongTouchManager extends Thread {

    public Button button;

    public LongTouchManager(Button button) {
        this.button = button;
    }

    @Override
    synchronized public void run() {

        try {

            switch (button.id) {

                case 28:
                    Thread.sleep(1300);
                    break;
                case 29:
                    Thread.sleep(1300);
                    break;
                case 44:
                    Thread.sleep(2500);
                    break;
                default:
                    Thread.sleep(1800);
            }

            // Replacing or clearing button.longTouchManager elsewhere cancels the action, and the
            // same check ends button 29's repeat loop.
            if (button.longTouchManager == this) {

                if (button.id == 28) {

                    //recommencer

                    button.app.currentSet.currentPack.currentGrid.EraseGrid();
                    // postInvalidate is used because this code runs off the UI thread.
                    button.app.drawer.postInvalidate();

                }

                // While held, button 29 calls BackAction every 100 ms; on the 14th pass it calls
                // ResetGrid and stops.
                if (button.id == 29) {

                    int i = 0;

                    while (true) {
                        if (button.longTouchManager != this) {
                            break;
                        }
                        i++;
                        button.app.currentSet.currentPack.currentGrid.BackAction();
                        button.app.drawer.postInvalidateDelayed(40);
                        Thread.sleep(100);
                        if (i > 13) {
                            button.app.currentSet.currentPack.currentGrid.ResetGrid();
                            button.app.drawer.postInvalidateDelayed(40);
                            break;
                        }
                    }
                }

                // Ids 40 to 44 are rating stars, and button.id - 39 passes 1 to 5 to RateOnPanel.
                if (button.id < 45 && button.id > 39)   {
                    //rate star
                    button.app.currentSet.currentPack.displayRatePanel = false;
                    button.app.drawer.postInvalidate();
                    button.app.mainActivity.RateOnPanel(button.id - 39);
                }




            }
        }
        catch (InterruptedException e) {}

    }

}
