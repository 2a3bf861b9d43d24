/*
 * Holds the packs of one level and routes each touch to the pad's buttons first and then to the
 * current grid's sites. UpdatePad recomputes the buttons' clicked and visible states and the
 * drawer's flags from the current pack and grid. Saving turns every pack into its own JSON string
 * inside a SetToJSON, and restoring reverses this. pad and currentPack must be set before OnTouch,
 * OnUntouch or UpdatePad is called.
 */
package com.zenmevik;

import com.zenmevik.playableElements.Pack;
import com.zenmevik.playableElements.Pad;
import com.zenmevik.tools.SetToJSON;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Set {

    public int level;
    public App app;
    public Pad pad;
    /**
     * Order matters: saved packs are restored by index, and the current pack is found again as the
     * pack with index id minus one.
     */
    public List<Pack> packList = new ArrayList<>();
    public String jSONmemory;
    public Pack currentPack;
    public List<Button> buttonList;

    /**Constructeurs*/

    public Set() {

    }


    public Set(App app){
        this.app = app;
    }


    public Set(App app, Pad pad){
        this.app = app;
        this.pad = pad;

    }

    public void ResetButtonList(){}

    //-------------------------------------------------------------------------------------------------

    //Evenements globaux
    public void OnTouch(float x, float y){

        // The first button whose OnClick returns true takes the touch, and the grid is not
        // checked.
        for(int k=0; k<pad.buttonsSet.size(); k++)
        {
            if (pad.buttonsSet.get(k).OnClick(x, y))
            {
                return;//Un seul bouton
            }
        }

        // On the first site hit, pad mode 2 goes back to the main set, help mode 3 closes and
        // button 32 is released.
        for(int k=0; k<currentPack.currentGrid.siteList.size(); k++)
        {
            if (currentPack.currentGrid.siteList.get(k).OnTouch(x, y))//Si on a touche un site
            {
                if(pad.id==(2))
                {
                    pad.DisplayMainSet();
                }

                if(pad.id==(3))//En cliquant dans la grille, le mode aide disparait auto
                {
                    pad.DisplayHelpSetButtons(false);
                }

                if(pad.buttonsSet.get(32).clicked)
                {
                    pad.buttonsSet.get(32).clicked = false;
                }

                return;//Un seul site
            }
        }

        // Reached only when neither a button nor a site was hit. It closes the times-tables panel
        // and deselects the cursor site.
        if(currentPack.displayTimesTablesPanel){
                currentPack.displayTimesTablesPanel = false;
        }


        currentPack.currentGrid.cursorSite = null;


        // A tap outside the sites on a complete grid brings up the play display.
        if(currentPack.currentGrid.complete){//Si on clic sur la map lorsqu'elle est complete

            pad.DisplayPlay();

        }



    }


    public void OnUntouch(float x, float y) {
        for (int k = 0; k < pad.buttonsSet.size(); k++) {
            if (pad.buttonsSet.get(k).OnUnclick(x, y)) {
                //Un seul bouton
                return;
            }
        }

        // No button handled the release, so buttons 24, 26, 28 and 29 are released here and the
        // long-touch tracking of 24, 28 and 29 is dropped.
        pad.buttonsSet.get(24).clicked = false;
        pad.buttonsSet.get(26).clicked = false;
        pad.buttonsSet.get(28).clicked = false;
        pad.buttonsSet.get(29).clicked = false;
        pad.buttonsSet.get(24).longTouchManager = null;
        pad.buttonsSet.get(28).longTouchManager = null;
        pad.buttonsSet.get(29).longTouchManager = null;
    }

    //Evenements globaux
    public void ButtonClickAction(int buttonRank) {
    }

    public void ButtonUnclickAction(int buttonRank) {


    }

    public void HelpAction() {



    }

    //Sauvegarde et restauration des packs
    public void SetSetToJSON(SetToJSON memory) {

        // Each saved pack string goes into the pack at the same index, so packList must hold at
        // least as many packs as were saved.
        for(int k=0 ; k<memory.jSONpacks.size() ; k++)
        {
            this.packList.get(k).RestoreJSON(memory.jSONpacks.get(k));
        }


        // packPosition holds the saved current pack's id. For example, id 2 selects
        // packList.get(1).
        this.currentPack = this.packList.get(memory.packPosition -1);//id du pack courant
    }

    /**
     * The snapshot holds each pack's JSON string in list order, the level, and the current pack's
     * id.
     */
    public SetToJSON ReturnSetToJSON() {
        SetToJSON memory = new SetToJSON();

        memory.jSONpacks = new ArrayList<>();

        for(int k=0 ; k<this.packList.size() ; k++)
        {
            memory.jSONpacks.add(this.packList.get(k).ReturnSavedJSON());
        }

        memory.level = this.level;
        memory.packPosition = this.currentPack.id;//id du pack courant

        return memory;
    }

    /**
     * Inverse of ReturnSavedJSON. Gson parses the SetToJSON, then every pack and the current pack
     * are restored.
     */
    public void RestoreJSON(String savedMemoryJSON) {

        Gson gson = new Gson();

        SetToJSON memory = gson.fromJson(savedMemoryJSON, SetToJSON.class);

        this.SetSetToJSON(memory);

    }

    public String ReturnSavedJSON() {

        SetToJSON memory = this.ReturnSetToJSON();

        Gson gson = new Gson();

        return gson.toJson(memory);
    }



    /**
     * Recomputes every managed button and drawer flag from scratch on each call. Digit buttons 0
     * to 9 are cleared and then set for each entry of the cursor site's orderedStrains, whose
     * values are used directly as button indexes.
     */
    public void UpdatePad() {

        //0-9
        for(int k=0; k<10; k++){
            pad.buttonsSet.get(k).clicked =false;
        }

        if(currentPack.currentGrid.cursorSite != null) {
            for (int k = 0; k < currentPack.currentGrid.cursorSite.orderedStrains.size(); k++) {
                pad.buttonsSet.get(currentPack.currentGrid.cursorSite.orderedStrains.get(k).intValue()).clicked = true;
            }
        }



        //Mode contrainte
        if (pad.id == 2) {
            pad.buttonsSet.get(22).clicked = true;
        } else {
            pad.buttonsSet.get(22).clicked = false;
        }


        // Button 21 is clicked only for pack id 2.
        switch(currentPack.id){
        case(1) :
        pad.buttonsSet.get(21).clicked = false;
        break;
        case(2): {
        pad.buttonsSet.get(21).clicked = true;
        }
        break;
        default : pad.buttonsSet.get(21).clicked = false;
    }

    // The eraser is hidden by default. It is shown only on the first tutorial grid (level 1, pack
    // id 1, position 0), when the selected site's Value() differs from its value field and is not
    // -1, except for the two tutorial states checked below.
    app.drawer.showEraser = false;


    if (level == 1 && currentPack.position == 0 && currentPack.id == 1  && currentPack.currentGrid.cursorSite != null && currentPack.currentGrid.cursorSite.Value() != currentPack.currentGrid.cursorSite.value && currentPack.currentGrid.cursorSite.Value() != -1) {

        if (currentPack.currentGrid.cursorSite != null && currentPack.currentGrid.cursorSite.position == 43 && currentPack.currentGrid.cursorSite.almostWrong && !currentPack.currentGrid.cursorSite.wrong)
        {
            app.drawer.showEraser = false;
        } else if ((currentPack.currentGrid.cursorSite != null && (currentPack.currentGrid.cursorSite.position == 2 || currentPack.currentGrid.cursorSite.position == 7) && currentPack.currentGrid.cursorSite.help && currentPack.currentGrid.cursorSite.wrong)) {
            app.drawer.showEraser = false;
        }
        else {
            app.drawer.showEraser = true;
        }
    }


        // The level transition shows only when firstTransition is false, no site is selected, this
        // is pack id 1 of level 1 past its first grid, the first packs of sets 1 to 4 have
        // positions summing to 0, and the grid is incomplete. When the grid is complete, the flag
        // keeps its previous value.
        if(app.playerData.firstTransition == true){
            app.drawer.showLevelTransition = false;

        }else{//firstTransition == false

            if((currentPack.currentGrid.cursorSite == null)) {

                if (level == 1 && currentPack.position > 0 && currentPack.id == 1  && (app.setList.get(1).packList.get(0).position + app.setList.get(2).packList.get(0).position + app.setList.get(3).packList.get(0).position + app.setList.get(4).packList.get(0).position == 0)) {
                    if(currentPack.currentGrid.complete){ }
                    else
                        app.drawer.showLevelTransition = true;
                } else {
                    app.drawer.showLevelTransition = false;
                }
            }else {
                app.drawer.showLevelTransition = false;
            }
        }




        // Play shows on a complete grid when the drawer is not animating, and always on the first
        // tutorial grid. postInvalidate requests the redraw.
        if(currentPack.currentGrid.complete && (!app.drawer.animated || (currentPack.position == 0 && currentPack.id == 1 && level == 1))){
            app.drawer.showPlay = true;

            app.drawer.postInvalidate();

        }else{
            app.drawer.showPlay = false;
        }



        //Petites aides au jeu (premiere grille du tutoriel)
        if (level ==1) {
            if (currentPack.position == 0 && currentPack.id==1) {

                // EraseAction acts on the cursor site, so the cursor moves to site 33 for the
                // erase and then returns to 43. The block below does the same with the two sites
                // swapped. Site 33 is cleared unless it holds 4, and site 43 unless it holds 8.
                if (currentPack.currentGrid.cursorSite != null && currentPack.currentGrid.cursorSite.position == 43 && currentPack.currentGrid.siteList.get(43).almostWrong && currentPack.currentGrid.siteList.get(33).Value() != 4) {//On efface la case 33
                    currentPack.currentGrid.cursorSite = currentPack.currentGrid.siteList.get(33);
                    currentPack.currentGrid.EraseAction();


                    currentPack.currentGrid.cursorSite = currentPack.currentGrid.siteList.get(43);//On remet le cursorSite

                }
                if (currentPack.currentGrid.cursorSite != null && currentPack.currentGrid.cursorSite.position == 33 && currentPack.currentGrid.siteList.get(33).help && currentPack.currentGrid.siteList.get(43).Value() != 8) {//On efface la case 43


                    currentPack.currentGrid.cursorSite = currentPack.currentGrid.siteList.get(43);
                    currentPack.currentGrid.EraseAction();


                    currentPack.currentGrid.cursorSite = currentPack.currentGrid.siteList.get(33);//On remet le cursorSite

                }



                // On the first tutorial grid, a selected site marked almostWrong is deselected
                // after the erases.
                if (currentPack.currentGrid.cursorSite != null && currentPack.currentGrid.cursorSite.almostWrong) {
                    currentPack.currentGrid.cursorSite = null;
                }
            }
        }



        // The lastHelp marker is cleared on both the site and the grid once that site is selected.
        if(currentPack.currentGrid.cursorSite != null && currentPack.currentGrid.cursorSite.lastHelp) {
            currentPack.currentGrid.cursorSite.lastHelp = false;
            currentPack.currentGrid.lastHelp = false;
        }



        //Le rate panel
        if((!currentPack.currentGrid.complete) || pad.buttonsSet.get(23).clicked ){
            currentPack.displayRatePanel = false;
        }

        if((currentPack.displayRatePanel) || (!currentPack.currentGrid.complete) || (pad.buttonsSet.get(23).clicked)){
            currentPack.displayJoinCommunityPanel = false;
        }


        //Le panel de la table de multiplication
        pad.buttonsSet.get(45).clicked  = currentPack.displayTimesTablesPanel;


        // Buttons 37 and 38 are adjusted only while button 23 is visible: 37 hides when starred
        // levels are shown, and 38 hides when noAds is set.
        if(pad.buttonsSet.get(23).visible){
            pad.buttonsSet.get(37).visible = !app.playerData.showStarredLevels;
            pad.buttonsSet.get(38).visible = !app.playerData.noAds;
        }
    }


}
